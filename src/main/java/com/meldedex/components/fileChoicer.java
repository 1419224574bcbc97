/*
 * Opens the system content picker for a given type and delivers the chosen file's path to
 * registered callbacks. showFileChooser picks a new request code, launches the picker through the
 * given Activity and registers with statics so the result reaches onActivityResult. That method
 * checks the code, turns the returned Uri into a path with getPath and passes the path to every
 * listener through setfile.
 */
package com.meldedex.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.meldedex.customViews.ResultListener;
import com.meldedex.statics.statics;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class fileChoicer implements ResultListener {

	public static final String TYPE_IMAGE = "image/*";
	public static final String TYPE_ALL = "*/*";

	public interface filechoiceLitener {

		public void fileSeleced(String path);

	}

	/**
	 * addfLiteners keeps duplicates out, so each callback fires once per selection.
	 */
	private ArrayList<filechoiceLitener> fLiteners = new ArrayList<fileChoicer.filechoiceLitener>();

	public void showFileChooser(String type, Activity rA) {
		// random request code so the result can be matched to this chooser
		FILE_SELECT_CODE = (int) (statics.getRandom().nextDouble() * Integer.MAX_VALUE);

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(type);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		try {
			rA.startActivityForResult(
					Intent.createChooser(intent, "Select a File to "),
					FILE_SELECT_CODE);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(statics.getContext(), "Please install a File Manager.",
					Toast.LENGTH_SHORT).show();
		}
		// Registered after launching so the result routed through statics reaches this chooser;
		// getResultID exposes the code it is matched against.
		statics.addResultListener(this);
	}

	private int FILE_SELECT_CODE;

	private void setfile(String filepath) {
		for (filechoiceLitener fl : fLiteners)
			fl.fileSeleced(filepath);

	}

	/**
	 * Only content and file schemes yield a path: content Uris are queried for the _data column
	 * and the first row's value is returned, and file Uris give their path part. Any other scheme,
	 * an empty cursor or an exception during the query returns null, which setfile passes on to
	 * listeners unchanged.
	 */
	public static String getPath(Context context, Uri uri)
			throws URISyntaxException {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	public fileChoicer addfLiteners(filechoiceLitener fLiteners) {
		if (!this.fLiteners.contains(fLiteners))
			this.fLiteners.add(fLiteners);
		return this;
	}

	public void removefLiteners(filechoiceLitener fLiteners) {
		this.fLiteners.remove(fLiteners);
	}

	public fileChoicer() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unregisters before checking the code, so this object handles at most one delivered
		// result per showFileChooser call.
		statics.removeResultListener(this);
		if (requestCode == FILE_SELECT_CODE)
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				try {
					String select_File = getPath(statics.getContext(), uri);
					setfile(select_File);

				} catch (URISyntaxException e) {
					statics.logException(e);
				}
			}
	}

	@Override
	public int getResultID() {
		return FILE_SELECT_CODE;
	}
}
