/*
 * Contract for objects that expose a result ID and receive activity results.
 */
package com.meldedex.customViews;

import android.content.Intent;

public interface ResultListener
{
	public int getResultID();

	public void onActivityResult(int requestCode, int resultCode, Intent data);
 
}
