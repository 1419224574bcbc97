package com.meldedex.view.menus;

import android.content.Context;
import android.view.Gravity;

import com.meldedex.customViews.AtextView;

/**
 * A row of the settings menu: its caption with its icon on the right.
 */
public class MenuTxtLayout extends AtextView {

	public MenuTxtLayout(Context context, String caption, int pic, int position) {
		super(context);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		setPadding(10, 10, 10, 10);
		setCompoundDrawablePadding(10);
		setdata(caption, pic, position);
	}

	public void setdata(String caption, int pic, int position) {
		setText(caption);
		setCompoundDrawablesWithIntrinsicBounds(0, 0, pic, 0);
	}
}
