/*
 * A Button that applies the app's selected font, a shared background drawable and 17sp text, and
 * keeps its label passed through statics.gettext.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;

import com.meldedex.Greatspeech.R;
import com.meldedex.statics.setting.Settings;
import com.meldedex.statics.statics;

public class Abutton extends Button {

	public Abutton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public Abutton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Abutton(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTypeface(Settings.getSelectedFont());
		setBackgroundResource(R.drawable.btn_bg);

		setTextSize(17f);

		// Text inflated from XML is converted once here; later changes are handled by the watcher
		// below.
		setText(statics.gettext(getText() + ""));

		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Detached while setting the converted text, because setText fires onTextChanged
				// again and would otherwise recurse without end.
				removeTextChangedListener(this);

				setText(statics.gettext(getText() + ""));

				addTextChangedListener(this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

}
