package com.meldedex.myproduct;

import android.widget.TextView;

/**
 * Lets ProductItem show its texts with the caller's font and text helpers.
 */
public interface productSetting {
	void setTypefaceanOther(TextView tv);

	String getText(String str);

	String getHtml(String str);
}
