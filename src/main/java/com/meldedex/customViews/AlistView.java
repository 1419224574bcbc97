/*
 * Extends ListView with the standard constructors; init is protected and empty, so a subclass
 * override runs from the super constructor before that subclass's fields are initialized.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AlistView extends ListView {

	public AlistView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AlistView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AlistView(Context context) {
		super(context);
		init();
	}

	protected void init() {
	}

}
