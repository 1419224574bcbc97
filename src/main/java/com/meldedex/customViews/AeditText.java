/*
 * An EditText that applies the app's selected font and 17sp text size and converts its inflated
 * text once through statics.gettext.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meldedex.statics.setting.Settings;
import com.meldedex.statics.statics;

public class AeditText extends EditText {

	public AeditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AeditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AeditText(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTypeface(Settings.getSelectedFont());

		setTextSize(17);
		// Only this initial text is converted; unlike the button and text view variants, the
		// watcher below never calls gettext, so typed input stays as entered.
		setText(statics.gettext(getText() + ""));

		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				getSelectionEnd();
				removeTextChangedListener(this);
				addTextChangedListener(this);
			}
		});
	}

}
