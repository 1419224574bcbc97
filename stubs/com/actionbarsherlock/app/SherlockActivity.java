// Stand-in for the outside library ActionBarSherlock (its maker's variant), written for this app:
// hands the framework's options menu and its clicks on as the wrapped types.
package com.actionbarsherlock.app;

import android.app.Activity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class SherlockActivity extends Activity
{
	private Menu	menu;

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu frameworkMenu)
	{
		super.onCreateOptionsMenu(frameworkMenu);
		menu = new Menu(frameworkMenu);
		return onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item)
	{
		if(menu == null)
			menu = new Menu(null);
		return onOptionsItemSelected(menu.findItem(item));
	}

	/** Returns whether the menu is shown. */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	/** Returns whether the click was handled; false lets a sub-menu open. */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return false;
	}
}
