package com.meldedex.statics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Loads image files at about the screen's size.
 */
public class imagefactory {

	/**
	 * The image at path, halved in size as long as it stays at least as large as the screen; null
	 * when path is null or the file is no image.
	 */
	public static Bitmap decodeSampledBitmapFormsdcard(Context context, String path) {
		if (path == null)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= dm.widthPixels
				&& options.outHeight / (options.inSampleSize * 2) >= dm.heightPixels)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
