/*
 * Static store for app preferences (sort order, background, font, font size, Persian reshaping and
 * fullscreen) backed by MySharedPreferences. Some values are cached in static fields. The getters
 * treat Integer.MIN_VALUE as "not stored" and substitute a default. Background and font are saved
 * as indices into bundled arrays, and an index outside the array means a user file whose path is
 * stored under a separate key.
 */
package com.meldedex.statics.setting;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.meldedex.Greatspeech.R;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.statics.imagefactory;
import com.meldedex.statics.statics;

public class Settings {
	/**
	 * This holds the last view passed to setbackGroud, so that setSelectedBg can repaint it.
	 */
	public static View mainView;
	public static final int SORT_BY_LIKES_ASC = 0;
	public static final int SORT_BY_LIKES_DESC = 1;
	public static final int SORT_BY_DATE_DESC = 2;
	public static final int SORT_BY_DATE_ASC = 3;

	public static String[] sortByStr = {"اس ام اس های محبوب بالا تر از همه نمایش داده شوند",
			"اس ام اس های محبوب آخر قرار بگیرند", 
			"اس ام اس های جدید بالاتر از همه نمایش داده شوند", 
			"اس ام اس های جدید پایین تر از همه نمایش داده شوند."};
	public static boolean ShowExitScreen = false;

	private static boolean reshape = false;

	public static int sortBy = -1;

	/**
	 * This stays -1 until loadSettings finds a stored value.
	 */
	private static int sorting = -1;

	public static String sortingSetting = "SorttingSetting";

	public static void loadSettings() {

		int i = MySharedPreferences.getIntValue(sortingSetting);
		if (i != Integer.MIN_VALUE)
			sorting = i;

		loadreshape();
	}
	public static int getSorting() {
		return sorting;
	}

	public static void setSorting(int sorting) {
		Settings.sorting = sorting;
		MySharedPreferences.setInt(sortingSetting, sorting);
	}

	public static final int[] backgroundResource = { R.drawable.bg_pattern,
			R.drawable.pattern_9, R.drawable.pattern_12, R.drawable.pattern_8,
			R.drawable.pattern_10, R.drawable.pattern_11, R.drawable.pattern_2,
			R.drawable.pattern_3, R.drawable.pattern_4, R.drawable.pattern_5,
			R.drawable.pattern_6, R.drawable.pattern_7, R.drawable.pattern_1 };

	public static int getBg(int position) {
		// The position must be within 0..12, or an ArrayIndexOutOfBoundsException is thrown.
		return backgroundResource[position];
	}

	public static final String BG_ID = "BG_ID";

	public static int getSelectedBg() {
		int i = MySharedPreferences.getIntValue(BG_ID);
		if (i == Integer.MIN_VALUE)
			i = 0;
		return i;

	}

	public static void setSelectedBg(int value) {
		
		MySharedPreferences.setInt(BG_ID, value);
		// This is a no-op if no view has been registered yet.
		setbackGroud(mainView);
	}
	public static final String BG_FILE_ID = "BG_FILE_ID";

	
	public static void setBgFile(String filePath) {

		// Passing null removes the key instead of storing null.
		if (filePath != null)
			MySharedPreferences.setString(BG_FILE_ID, filePath);
		else
			MySharedPreferences.deletekey(BG_FILE_ID);
	}

	public static void setbackGroud(View v) {
		if (v == null)
			return;
		mainView=v;
		int i = getSelectedBg();
		// With 13 patterns, index 13 or -1 falls through to the stored image file.
		if (i >= 0 && i < Settings.backgroundResource.length) {
			v.setBackgroundResource(Settings.getBg(i));
		} else {
			Bitmap b = imagefactory.decodeSampledBitmapFormsdcard(
					v.getContext(),
					MySharedPreferences.getStringValue(BG_FILE_ID));
			// If decoding fails, the view keeps its previous background.
			if (b != null)
				v.setBackgroundDrawable(new BitmapDrawable(b));
		}
	}
	public static final float TEXT_SMALL_SIZE = 14;
	public static final float TEXT_NORMAL_SIZE = 17;
	public static final float TEXT_BIG_SIZE = 20;
	public static final String FULL_SCREEN_ID = "FULL_SCREEN_ID";
	public static final String FONT_ID = "_FONT_ID";
	public static final String FONT_File_ID = "FONT_File_ID";



	/**
	 * Index i here is the value stored under FONT_ID for that font.
	 */
	public static final String[] fontspath = new String[] {
			"font/DroidNaskh-Regular.ttf", "font/terafik.ttf",
			"font/Davat.ttf", "font/A_Soraya.ttf", "font/AAraz.ttf",
			"font/BNazanin.ttf", "font/Entezar1_v2.0.1.ttf",
			"font/Shams.ttf" };

	
	/**
	 * The value is loaded lazily, and any value <= 0 causes a re-read.
	 */
	private static int FontSize = -1;
	private static Typeface selectedFont;

	public static Typeface getSelectedFont() {
		// The Typeface is built once and cached until setSelectedFont clears or replaces it.
		if (selectedFont == null) {
			int i = MySharedPreferences.getIntValue(FONT_ID);
			if (i == Integer.MIN_VALUE)
				i = 0;
			// An index outside the array, for example -1 from setFontFile or 8 from the dialog,
			// loads the font from the stored file path.
			if (i >= 0 && i < fontspath.length)
				selectedFont = Typeface.createFromAsset(statics.getContext()
						.getAssets(), fontspath[i]);
			else {
				String file = MySharedPreferences.getStringValue(FONT_File_ID);
				selectedFont = Typeface.createFromFile(file);
			}
		}
		return selectedFont;
	}

	public static int getSelectedFontindex() {
		int i = MySharedPreferences.getIntValue(FONT_ID);
		if (i == Integer.MIN_VALUE)
			i = 0;
		// Every out-of-range value maps to fontspath.length, so -1 and 8 both give 8, the dialog's
		// custom row.
		if (i >= fontspath.length || i < 0)
			i = fontspath.length;
		return i;
	}

	public static void setSelectedFont(Typeface selectedFont) {
		// This replaces only the cached Typeface and persists nothing.
		Settings.selectedFont = selectedFont;
	}

	public static String FONT_SIZE = "FONT_SIZE";

	public static int getFontSize() {
		if (FontSize <= 0) {
			int i = MySharedPreferences.getIntValue(FONT_SIZE);
			if (i == Integer.MIN_VALUE)
				i = 17;
			FontSize = i;
		}
		return FontSize;
	}

	public static void setFontSize(int fontSize) {
		FontSize = fontSize;
		MySharedPreferences.setInt(FONT_SIZE, fontSize);
	}

	public static void setSelectedFont(int selectedFont) {
		MySharedPreferences.setInt(FONT_ID, selectedFont);
		// Clearing the cache makes the next getSelectedFont rebuild from the new index.
		Settings.selectedFont = null;
	}

	public static void setFontFile(String filePath) {

		MySharedPreferences.setString(FONT_File_ID, filePath);
		// -1 marks a file font. The font dialog's OK then saves fontspath.length instead, which
		// is read the same way.
		MySharedPreferences.setInt(FONT_ID, -1);
	}

	public static final String RESHAPE_KEY = "RESHAPE_KEY";

	public static boolean isReshape() {
		return reshape;
	}

	public static void setReshape(boolean reshape) {
		Settings.reshape = reshape;
		// The flag is stored as 1 or 0, and loadreshape reads any other value, including an absent
		// key, as false.
		MySharedPreferences.setInt(RESHAPE_KEY, (Settings.reshape ? 1 : 0));
	}

	public static void loadreshape() {
		reshape = 1 == MySharedPreferences.getIntValue(RESHAPE_KEY);
	}

	public static boolean isFulscreen() {
		// Any value other than -1 counts as fullscreen, so an unset key reads as fullscreen if it
		// comes back as Integer.MIN_VALUE as the other getters assume.
		return MySharedPreferences.getIntValue(FULL_SCREEN_ID) != -1;
	}

	public static void setFulscreen(boolean fulscreen) {
		if (fulscreen)
			MySharedPreferences.setInt(FULL_SCREEN_ID, 1);
		else
			MySharedPreferences.setInt(FULL_SCREEN_ID, -1);
	}
}
