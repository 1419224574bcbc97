/*
 * Shows the app's name and installed version name in the about_us layout; the OK button dismisses
 * it.
 */
package com.meldedex.statics.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.customDialog;

/**
 * About us and the app: the app's name and version; OK closes it.
 */
public class AboutUsDialog extends customDialog {

	public AboutUsDialog(Context context) {
		super(context);
		// customDialog's constructor has already dropped the title bar, which has to come before
		// this call.
		setContentView(R.layout.about_us);
		// Stays empty if the package lookup throws, so the label shows without a number.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.textView1)).setText(context.getString(R.string.app_name) + "\n" + "نسخه " + version);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
