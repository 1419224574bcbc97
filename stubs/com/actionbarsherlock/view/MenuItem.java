// Stand-in for the outside library ActionBarSherlock (its maker's variant), written for this app:
// wraps a framework menu item and keeps an id of its own (SetId).
package com.actionbarsherlock.view;

public class MenuItem
{
	public static final int	SHOW_AS_ACTION_IF_ROOM	= android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM;
	public static final int	SHOW_AS_ACTION_ALWAYS	= android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

	final android.view.MenuItem	item;
	private Integer				id;

	MenuItem(android.view.MenuItem item)
	{
		this.item = item;
	}

	public MenuItem setIcon(int iconRes)
	{
		item.setIcon(iconRes);
		return this;
	}

	public void setShowAsAction(int actionEnum)
	{
		item.setShowAsAction(actionEnum);
	}

	public MenuItem SetId(int id)
	{
		this.id = id;
		return this;
	}

	/** The id SetId gave, else the framework item's id. */
	public int getId()
	{
		return id != null ? id : item.getItemId();
	}

	public int getItemId()
	{
		return item.getItemId();
	}

	public CharSequence getTitle()
	{
		return item.getTitle();
	}
}
