/*
 * Builds the left-side settings menu, attached in window mode. getContent() inflates a layout
 * once, fills its list with eight fixed rows, each a caption with an icon, and maps each clicked
 * position to an action. The actions are a dialog, a view intent built from the package name, a
 * share chooser, or deleting a stored help key. The constructor calls getContent() after super(),
 * so the activity and menu already exist when the list is built and the behind offset is reset.
 */
package com.meldedex.view.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meldedex.Greatspeech.R;
import com.meldedex.help.helpDialog;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.statics.setting.AboutDialog;
import com.meldedex.statics.setting.AboutUsDialog;
import com.meldedex.statics.setting.BgSelectionDialog;
import com.meldedex.statics.setting.FontSelectionDialog;
import com.meldedex.statics.setting.LangugeDialog;
import com.meldedex.statics.statics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SettingMenu extends Menubasic
{
	/**
	 * These are row positions. They must match the index order of captions and pics, because
	 * onItemClick switches on the clicked position.
	 */
	public static final int	MENU_FONT					= 0;
	public static final int	MENU_CHANGE_BG				= 1;
	public static final int	MENU_LANGUGE				= 2;
	public static final int	MENU_OPENION				= 3;
	public static final int	MENU_SEND_FRIEND			= 4;
	public static final int	MENU_OUR_PRODS				= 5;
	public static final int	MENU_ABOUT					= 6;
	public static final int	MENU_HELP					= 7;

	class myListUdapter extends BaseAdapter
	{
		private Context	context;

		/**
		 * captions and pics are parallel arrays. getCount() uses captions.length, so pics needs at
		 * least as many entries or indexing it throws.
		 */
		String[]	captions	= new String[] { "تنظیمات فونت", "تنظیمات نمایش", "تنظیمات زبان", "درباره برنامه نظر بدهید", "ارسال به دوستان", "سایر برنامه ها",
											"درباره ما و برنامه", "راهنما" };
		
		int[]		pics		= new int[] { R.drawable.menu_font, R.drawable.menu_change_bg, R.drawable.menu_languge,
											R.drawable.menu_openion, R.drawable.menu_send_friends, R.drawable.menu_our_prods, R.drawable.menu_about, R.drawable.menu_help };

		public myListUdapter(Context context)
		{
			setContext(context);
		}

		@Override
		public int getCount()
		{
			return captions.length;
		}

		@Override
		public Object getItem(int position)
		{
			// Each call builds a new row view rather than returning the one on screen.
			return new MenuTxtLayout(getContext(), captions[position], pics[position], position);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled view is refilled in place. The cast holds only while every row this list
			// hands back was created here as a MenuTxtLayout.
			if(convertView != null)
				((MenuTxtLayout)convertView).setdata(captions[position], pics[position], position);
			else
				convertView = new MenuTxtLayout(getContext(), captions[position], pics[position], position);

			return convertView;
		}

		public Context getContext()
		{
			return context;
		}

		public void setContext(Context context)
		{
			this.context = context;
		}
	}

	private ViewGroup	content;
	public ListView		menuList;

	public SettingMenu(Activity rootActivity)
	{
		super(rootActivity);
		
		getMenu().setMode(SlidingMenu.LEFT);
		getMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_WINDOW);
		getMenu().setMenu(getContent());
	}

	public ViewGroup getContent()
	{
		// Built lazily, so the list, its adapter and its click listener are set up only once, and
		// later calls return the cached view. A view passed to setContent() skips this setup.
		if(content == null)
		{
			content = (ViewGroup) View.inflate(getActivity(), R.layout.main_menu, null);

			menuList = (ListView) content.findViewById(R.id.menuList);

			menuList.setAdapter(new myListUdapter(getActivity()));

			menuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{

					switch(position)
					{
						case MENU_FONT:
							FontSelectionDialog fsd = new FontSelectionDialog(getActivity());
							fsd.show();
							break;
						case MENU_CHANGE_BG:
							BgSelectionDialog bgd = new BgSelectionDialog(getActivity());
							bgd.show();
							break;
						case MENU_LANGUGE:
							LangugeDialog ld = new LangugeDialog(getActivity());
							ld.show();
							break;
						case MENU_OPENION:
							// The URI ends with this app's package name, so the handler that opens
							// it is pointed at this app's own entry.
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id="
																				+ getActivity().getPackageName()));
							getActivity().startActivity(i);
							break;
						// This row opens AboutDialog, and MENU_ABOUT opens AboutUsDialog. Cases
						// are matched by value, so their order in the switch does not matter.
						case MENU_OUR_PRODS:
							AboutDialog ad = new AboutDialog(getActivity());
							ad.show();
							break;
						case MENU_SEND_FRIEND:
							// The share text embeds the same package-based URI as the rating row.
							String shareBody = "سلام،" +
											   "خواستم تو هم بهترین و کاملترین و باحالترین برنامه ی اس ام اسی دنیا رو داشته باشی،این لینکشه:" + "\n" + "http://market.android.com/details?id="
											   + getActivity().getPackageName() + "\n" +
											   " منتظرم نظرتو درباره اش بهم بگی.";
							
							
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
							// The chooser lets the user pick the sending app. The toast appears as
							// soon as the chooser starts, not after anything is sent.
							getActivity().startActivity(Intent.createChooser(sharingIntent, "برنامه ای را انتخاب کنید."));
							statics.toast("از اینکه برنامه را به دوستان خود معرفی می کنید متشکریم");
							break;
						case MENU_ABOUT:
							AboutUsDialog ad2 = new AboutUsDialog(getActivity());
							ad2.show();
							break;
						case MENU_HELP:
							// This only deletes the helpDialog.helpID key from shared preferences.
							// No help is shown now; what happens next depends on the code that
							// reads that key.
							MySharedPreferences.deletekey(helpDialog.helpID);
							statics.toast("در اجرای بعدی برنامه راهنما نمایش داده خواهد شد.");
							break;
					}

				}

			});
			
			WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			int Screenw = wm.getDefaultDisplay().getWidth();

			// The content keeps 20% of the screen width visible. For example, at 1080 px wide the
			// offset is 216 px. This replaces the 200 set in init().
			getMenu().setBehindOffset((int)(Screenw*0.2));
		}
		return content;
	}

	public void setContent(ViewGroup content)
	{
		this.content = content;
	}

}
