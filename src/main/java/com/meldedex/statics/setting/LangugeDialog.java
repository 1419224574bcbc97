/*
 * Dialog with two radio buttons that choose between an old Persian text mode needing reshaping and
 * normal Persian. It preselects the button from the stored LANG value. Every dismiss() call, from
 * the OK button or anywhere else, reads the buttons and stores both LANG and the reshape flag
 * before closing.
 */
package com.meldedex.statics.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import com.meldedex.Greatspeech.R;
import com.meldedex.sharedPreferences.MySharedPreferences;

public class LangugeDialog extends SettingDialog {
	

	public LangugeDialog(Context context, int theme) {
		super(context, theme);
		init();
	
	}
	

	protected LangugeDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public LangugeDialog(Context context) {
		super(context);
		init();
	}
	public static final String LANG="setting_lang1";
	public static final String LANG_show="lng_show";
	public void init() {
		setContentView(R.layout.langdialog);
		// A stored value of 1 selects the old mode. Any other value, including whatever is
		// returned for an unset key, checks the second button.
		int selectedlang=MySharedPreferences.getIntValue(LANG);
		if(selectedlang==1)
		{
			((RadioButton)findViewById(R.id.r_fa_old)).setChecked(true);
		}
		else 
		{
			((RadioButton)findViewById(R.id.r_fa_good)).setChecked(true);
		}
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saving happens in the overridden dismiss(), not here.
				dismiss();
			}
		});
	}
	
	@Override
	public void dismiss() {
	
		// 1 = old Persian (needs reshaping), 0 = normal Persian
		int selectedlang=0;
		if (((RadioButton)findViewById(R.id.r_fa_old)).isChecked()) {
			selectedlang=1;
		}
		else if (((RadioButton)findViewById(R.id.r_fa_good)).isChecked()) {
			selectedlang=0;
		}
		// LANG = 1 corresponds exactly to reshape = true, and both are persisted.
		Settings.setReshape(selectedlang==1);
		MySharedPreferences.setInt(LANG, selectedlang);
		showalert=true;
		super.dismiss();
	}
}
