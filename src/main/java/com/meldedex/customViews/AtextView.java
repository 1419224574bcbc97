/*
 * A TextView that applies the selected font, 17sp size and statics.gettext conversion to its text,
 * re-converting on every change, and turns black when its XML sets a text color.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meldedex.statics.setting.Settings;
import com.meldedex.statics.statics;

public class AtextView extends TextView {
	/**
	 * Raw textColor attribute value from the inflating XML, or null when none was given or the
	 * view was built from code; it is assigned before init, which reads it.
	 */
	String color;

	public AtextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		color = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
		init();
	}

	public AtextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		color = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
		init();
	}

	public AtextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setTypeface(Settings.getSelectedFont());

		setText(statics.gettext(getText() + ""));
		setTextSize(17);

		// Any XML text color, whatever its value, is replaced by black; views without one keep the
		// theme's color.
		if (color != null)
			setTextColor(Color.BLACK);

		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Detached so the nested setText does not re-enter this callback.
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
