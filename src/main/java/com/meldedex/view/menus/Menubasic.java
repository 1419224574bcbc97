/*
 * Builds one SlidingMenu for an activity with shared defaults: margin touch mode, a shadow, a
 * fade, a fixed behind offset, and the panel on the left. The constructor stores the activity
 * before calling init(), because init() reads it to create the menu. Subclasses then change these
 * settings after super() returns.
 */
package com.meldedex.view.menus;

import android.app.Activity;

import com.meldedex.Greatspeech.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class Menubasic
{

	private Activity activity;
	SlidingMenu    menu;
	
	public Menubasic(Activity rootActivity)
	{
		// This must run before init(), which passes getActivity() to the SlidingMenu constructor.
		setActivity(rootActivity);
		init();
	}

	/*
	 * init the menu variables
	 */
	public void init()
	{
		
		menu = new SlidingMenu(getActivity());
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidth(31);
		menu.setShadowDrawable(R.drawable.spacer_ver);
		menu.setFadeDegree(0.35f);
		menu.setBehindOffset(200);
		menu.setMode(SlidingMenu.LEFT);
	}
	
	
	public Activity getActivity()
	{
		return activity;
	}

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public SlidingMenu getMenu()
	{
		return menu;
	}


	public void setMenu(SlidingMenu menu)
	{
		this.menu = menu;
	}
	
	
	
}
