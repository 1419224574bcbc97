package com.meldedex.customViews;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the app's dialogs: a Dialog without a title bar.
 */
public class customDialog extends Dialog {

	public customDialog(Context context) {
		super(context);
		init();
	}

	public customDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	protected customDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	private void init() {
		// Must come before any setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
