/*
 * A centered text view that serves as a row in the font list, showing a caption in a given
 * typeface at Settings.TEXT_BIG_SIZE. It implements Checkable so the ListView's checked state can
 * switch its background between a solid colour when checked and the drawable resource when
 * unchecked.
 */
package com.meldedex.statics.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;

import com.meldedex.customViews.AtextView;
import com.meldedex.myproduct.R;

public class FontTxtLayout  extends AtextView implements Checkable{
	public FontTxtLayout(Context context) {
		super(context);
		init();
	}

	public FontTxtLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FontTxtLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setdata(String caption, Typeface typeFace) {
		this.caption = caption;
		this.setText(caption);
		this.setTypeface(typeFace);
		// Reapplying the size keeps recycled rows the same size as new ones.
		this.setTextSize(mTextsize);
	}

	public FontTxtLayout(Context context, String caption, Typeface typeFace) {
		// Delegating here runs the field initializers and init() first, so mTextsize is already 20
		// below.
		this(context);
		this.caption = caption;
		this.setText(caption);
		this.setTypeface(typeFace);
		this.setTextColor(Color.BLACK);
		this.setTextSize(mTextsize);
		this.setBackgroundResource(R.drawable.abs__ab_solid_shadow_holo);
	}

	private String caption;
	private float mTextsize = Settings.TEXT_BIG_SIZE;

	private void init() {
		this.setGravity(Gravity.CENTER);
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	boolean checked=false;
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		if(checked)
		{
			// A flat colour marks the selected row, and unchecking restores the same drawable the
			// constructor set.
			this.setBackgroundColor(0x9935b0de);
		}
		else
		{
			this.setBackgroundResource(R.drawable.abs__ab_solid_shadow_holo);
		}
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}

}
