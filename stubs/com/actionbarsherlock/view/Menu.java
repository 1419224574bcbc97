// Stand-in for the outside library ActionBarSherlock (its maker's variant), written for this app:
// wraps a framework menu and maps its items back to the wrappers made for them.
package com.actionbarsherlock.view;

import java.util.IdentityHashMap;

public class Menu
{
	private final android.view.Menu										menu;
	private final IdentityHashMap<android.view.MenuItem, MenuItem>	items	= new IdentityHashMap<android.view.MenuItem, MenuItem>();

	public Menu(android.view.Menu menu)
	{
		this.menu = menu;
	}

	MenuItem wrap(android.view.MenuItem item)
	{
		MenuItem w = items.get(item);
		if(w == null)
			items.put(item, w = new MenuItem(item));
		return w;
	}

	public MenuItem add(CharSequence title)
	{
		return wrap(menu.add(title));
	}

	public MenuItem add(int groupId, int itemId, int order, CharSequence title)
	{
		return wrap(menu.add(groupId, itemId, order, title));
	}

	public SubMenu addSubMenu(CharSequence title)
	{
		return new SubMenu(this, menu.addSubMenu(title));
	}

	/** The wrapper made for this framework item (a new one if none was). */
	public MenuItem findItem(android.view.MenuItem item)
	{
		return wrap(item);
	}
}
