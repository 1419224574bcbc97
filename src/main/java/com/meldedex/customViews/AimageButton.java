/*
 * Extends ImageButton with the three standard view constructors, each of which calls an empty
 * private init.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class AimageButton extends ImageButton {

	public AimageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AimageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AimageButton(Context context) {
		super(context);
		init();
	}

	private void init() {

	}

}
