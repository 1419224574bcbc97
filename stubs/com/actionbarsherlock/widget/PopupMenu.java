// Stand-in for the outside library ActionBarSherlock (its maker's variant), written for this app:
// a framework popup menu whose clicks hand on the wrapped item (with its SetId id).
package com.actionbarsherlock.widget;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class PopupMenu
{
	public interface OnMenuItemClickListener
	{
		boolean onMenuItemClick(MenuItem item);
	}

	private final android.widget.PopupMenu	popup;
	private final Menu						menu;

	public PopupMenu(Context context, View anchor)
	{
		popup = new android.widget.PopupMenu(context, anchor);
		menu = new Menu(popup.getMenu());
	}

	public Menu getMenu()
	{
		return menu;
	}

	public void setOnMenuItemClickListener(final OnMenuItemClickListener listener)
	{
		popup.setOnMenuItemClickListener(listener == null ? null : item -> listener.onMenuItemClick(menu.findItem(item)));
	}

	public void show()
	{
		popup.show();
	}
}
