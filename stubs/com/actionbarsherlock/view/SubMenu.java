// Stand-in for the outside library ActionBarSherlock (its maker's variant), written for this app:
// wraps a framework sub-menu; its items are mapped through the menu that made it.
package com.actionbarsherlock.view;

public class SubMenu
{
	private final Menu					menu;
	private final android.view.SubMenu	sub;

	SubMenu(Menu menu, android.view.SubMenu sub)
	{
		this.menu = menu;
		this.sub = sub;
	}

	/** The item that opens this sub-menu. */
	public MenuItem getItem()
	{
		return menu.wrap(sub.getItem());
	}

	/** Adds an entry to this sub-menu. */
	public MenuItem addSubMenu(int groupId, int itemId, int order, CharSequence title)
	{
		return menu.wrap(sub.add(groupId, itemId, order, title));
	}
}
