/*
 * Turns the base sliding menu into a right-side search panel whose content is a SearchView. When
 * the view reports a search, each registered listener gets the setting's maximum and minimum SMS
 * counts, the search text and the selected group id. The menu then closes back to the content.
 */
package com.meldedex.view.menus;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.meldedex.Greatspeech.R;
import com.meldedex.view.SearchView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class SearchMenu extends Menubasic
{

	private ArrayList<SearchListener>	searchListeners_	= new ArrayList<SearchListener>();
	
	public interface SearchListener
	{
		public void Searched(int maxSms, int minSms, String txtSearch, int groupId);
	}
	
	public void removeSearchListeners(SearchListener l)
	{
		searchListeners_.remove(l);
	}
	
	public void addSearchListeners(SearchListener l)
	{
		// A duplicate add is ignored, so a listener is called only once per search.
		if(! searchListeners_.contains(l))
			searchListeners_.add(l);
	}
	
	
	
	
	/**
	 * Field initializers run after Menubasic's constructor returns, so getActivity() already holds
	 * the root activity here.
	 */
	public SearchView searchView = new SearchView(getActivity())
	{

		@Override
		public void searched(Setting setting, String searchTxt)
		{
			for(int i = 0; i < searchListeners_.size(); i++)
				searchListeners_.get(i).Searched(setting.getSmsCountMax(),setting.getSmsCountMin(),searchTxt, setting.getSelectedGroupId());
			// This runs after every listener has been notified, so listeners see the search before
			// the panel closes.
			SearchMenu.this.getMenu().showContent();
		}

	};

	public SearchMenu(Activity rootActivity)
	{
		super(rootActivity);

		getMenu().setMode(SlidingMenu.RIGHT); 
		// With TOUCHMODE_NONE, a swipe over the content does not open the panel.
		getMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		
		menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
		getMenu().setMenu(searchView);
		
		menu.setShadowDrawable(R.drawable.spacer_ver_over);

		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int Screenw = wm.getDefaultDisplay().getWidth();

		// The content keeps 40% of the screen width visible. For example, at 1080 px wide the
		// offset is 432 px, leaving 648 px for the panel. This replaces the 200 set in init().
		getMenu().setBehindOffset((int)(Screenw*0.4));
	}
	


}
