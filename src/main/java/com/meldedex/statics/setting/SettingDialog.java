package com.meldedex.statics.setting;

import android.content.Context;

import com.meldedex.customViews.customDialog;
import com.meldedex.statics.statics;

/**
 * Base of the settings dialogs. A subclass sets showalert after saving, and dismiss then tells the
 * user that the setting was saved.
 */
public class SettingDialog extends customDialog {
	public boolean showalert;

	public SettingDialog(Context context) {
		super(context);
	}

	public SettingDialog(Context context, int theme) {
		super(context, theme);
	}

	protected SettingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	public void dismiss() {
		if (showalert)
			statics.toast("تنظیمات ذخیره شد");
		super.dismiss();
	}
}
