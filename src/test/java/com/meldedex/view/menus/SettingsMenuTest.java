/*
 * Exercises the rows of the left settings menu. entry opens the menu with MENU_SETTING, taps a row
 * at its SettingMenu position and returns the newest dialog; the tests then act on that dialog and
 * read the saved values back through Settings and MySharedPreferences. Rows that leave the app are
 * checked through the intents Robolectric records. The font and background file rows are driven by
 * taking the chooser started for a result and feeding a result back to the activity, and the file
 * is kept only once OK is pressed.
 */
package com.meldedex.view.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.help.helpDialog;
import com.meldedex.reshape.PersianReshape;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.statics.setting.Settings;
import com.meldedex.statics.statics;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each entry of the left settings menu, and the font file's way back through onActivityResult. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
	static final String SAVED = "تنظیمات ذخیره شد";
	/**
	 * Store link prefix; the package name is appended to it for the rating, sharing and product
	 * rows.
	 */
	static final String LINK = "http://market.android.com/details?id=";

	/**
	 * Builds a fresh row view for performItemClick and passes 0 as the row id, so only the
	 * position tells the rows apart.
	 */
	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		AppRun.idle();
	}

	/** Opens the left menu from the action bar and taps its row at position; returns the newest dialog. */
	static Dialog entry(MainActivity1 activity, int position) {
		// The menu is reopened on every call, so the method can be used repeatedly within one
		// test.
		shadowOf(activity).clickMenuItem(MainActivity.MENU_SETTING);
		click(activity.findViewById(R.id.menuList), position);
		// Returns the latest dialog even when the row opens none, in which case callers ignore it.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void fontDisplayAndTextModeAreSaved() {
		MainActivity1 activity = AppRun.start();

		Dialog font = entry(activity, SettingMenu.MENU_FONT);
		click(font.findViewById(R.id.fontList), 3);
		((SeekBar) font.findViewById(R.id.fontSize_seek)).setProgress(15); // size 15 + 5
		font.findViewById(R.id.btn_ok).performClick();
		assertEquals(3, Settings.getSelectedFontindex());
		// 20 is the slider's 15 plus the offset of 5.
		assertEquals(20, MySharedPreferences.getIntValue(Settings.FONT_SIZE));
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());

		Dialog bg = entry(activity, SettingMenu.MENU_CHANGE_BG);
		CheckBox full = bg.findViewById(R.id.btn_fullscreen);
		assertTrue(full.isChecked()); // full screen until turned off
		click(bg.findViewById(R.id.bgList), 4);
		full.performClick();
		// Clearing the toasts ensures the SAVED check below comes from the background dialog and
		// not from the font dialog before it.
		ShadowToast.reset();
		bg.findViewById(R.id.btn_ok).performClick();
		assertEquals(4, Settings.getSelectedBg());
		assertFalse(Settings.isFulscreen());
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		// The first child of the content frame is the activity's root view; its background must
		// come from the resource at index 4, which shows that the choice is applied at once and
		// not only stored.
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Settings.backgroundResource[4], shadowOf(content.getBackground()).getCreatedFromResId());

		Dialog lang = entry(activity, SettingMenu.MENU_LANGUGE);
		// Reshaping is off by default. The old-style radio turns it on, stores 1 under
		// RESHAPE_KEY, and makes statics.gettext return PersianReshape.reshape of its input.
		assertFalse(Settings.isReshape());
		((RadioButton) lang.findViewById(R.id.r_fa_old)).setChecked(true);
		lang.findViewById(R.id.btn_ok).performClick();
		assertTrue(Settings.isReshape());
		assertEquals(1, MySharedPreferences.getIntValue(Settings.RESHAPE_KEY));
		assertEquals(PersianReshape.reshape("سلام"), statics.gettext("سلام"));
	}

	@Test
	public void rateShareProductsAboutAndHelpReset() {
		MainActivity1 activity = AppRun.start();
		ShadowActivity sa = shadowOf(activity);
		String pkg = activity.getPackageName();

		entry(activity, SettingMenu.MENU_OPENION);
		// getNextStartedActivity takes recorded intents in order, so each row's intent is read
		// right after its tap.
		Intent rate = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(LINK + pkg, rate.getDataString());

		entry(activity, SettingMenu.MENU_SEND_FRIEND);
		Intent chooser = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(LINK + pkg));
		assertEquals("از اینکه برنامه را به دوستان خود معرفی می کنید متشکریم", ShadowToast.getTextOfLatestToast());

		Dialog prods = entry(activity, SettingMenu.MENU_OUR_PRODS);
		ViewGroup main = prods.findViewById(R.id.mainlayout);
		// The product rows sit in the first child of mainlayout's last child; each row holds its
		// title as the first child of its first child.
		ViewGroup rows = (ViewGroup) ((ViewGroup) main.getChildAt(main.getChildCount() - 1)).getChildAt(0);
		assertEquals(11, rows.getChildCount());
		ViewGroup first = (ViewGroup) rows.getChildAt(0);
		assertEquals("بانک دانش", ((TextView) ((ViewGroup) first.getChildAt(0)).getChildAt(0)).getText().toString());
		first.performClick();
		Intent store = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(LINK + "com.meldedex.fawiki", store.getDataString());

		Dialog about = entry(activity, SettingMenu.MENU_ABOUT);
		assertTrue(((TextView) about.findViewById(R.id.textView1)).getText().toString()
				.startsWith(activity.getString(R.string.app_name)));

		// Setting helpID to 1 first makes the reset to Integer.MIN_VALUE visible.
		MySharedPreferences.setInt(helpDialog.helpID, 1);
		entry(activity, SettingMenu.MENU_HELP);
		assertEquals(Integer.MIN_VALUE, MySharedPreferences.getIntValue(helpDialog.helpID));
		assertEquals("در اجرای بعدی برنامه راهنما نمایش داده خواهد شد.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Copies the bundled font fontspath[1] into the cache as my.ttf and other.ttf, so both uris
	 * point at real fonts. The row at fontspath.length, one past the bundled fonts, starts a
	 * chooser for a result that wraps ACTION_GET_CONTENT. Only the result carrying the chooser's
	 * own request code reaches the dialog, and the picked file is saved only by OK.
	 */
	@Test
	public void fontFileComesOnlyWithItsRequestCode() throws Exception {
		MainActivity1 activity = AppRun.start();
		ShadowActivity sa = shadowOf(activity);
		File file = new File(activity.getCacheDir(), "my.ttf"), other = new File(activity.getCacheDir(), "other.ttf");
		try (InputStream in = activity.getAssets().open(Settings.fontspath[1])) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Files.copy(file.toPath(), other.toPath(), StandardCopyOption.REPLACE_EXISTING);

		Dialog font = entry(activity, SettingMenu.MENU_FONT);
		ListView rows = font.findViewById(R.id.fontList);
		click(rows, Settings.fontspath.length); // last row: a font file
		ShadowActivity.IntentForResult chooser = sa.getNextStartedActivityForResult();
		Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());

		// a result for another request: not handed on, the chooser stays registered
		sa.callOnActivityResult(chooser.requestCode ^ 1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
		assertNull(MySharedPreferences.getStringValue(Settings.FONT_File_ID));
		assertEquals(0, Settings.getSelectedFontindex());

		// its own result chooses the file, which is saved only by OK
		sa.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertNull(MySharedPreferences.getStringValue(Settings.FONT_File_ID));
		// a second result with the same code finds no listener any more
		sa.callOnActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));

		font.findViewById(R.id.btn_ok).performClick();
		assertEquals(file.getPath(), MySharedPreferences.getStringValue(Settings.FONT_File_ID));
		// An index of fontspath.length marks a file font; reopening the dialog must check that
		// same row.
		assertEquals(Settings.fontspath.length, Settings.getSelectedFontindex());
		Dialog again = entry(activity, SettingMenu.MENU_FONT);
		assertEquals(Settings.fontspath.length, ((ListView) again.findViewById(R.id.fontList)).getCheckedItemPosition());

		// Cancel drops a newly picked file
		click(again.findViewById(R.id.fontList), Settings.fontspath.length);
		chooser = sa.getNextStartedActivityForResult();
		sa.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
		again.findViewById(R.id.btn_cancel).performClick();
		// Cancel leaves the earlier saved path even though other.ttf was picked.
		assertEquals(file.getPath(), MySharedPreferences.getStringValue(Settings.FONT_File_ID));
	}

	@Test
	public void aBackgroundFileStaysWhenOnlyFullScreenChanges() throws Exception {
		MainActivity1 activity = AppRun.start();
		File file = new File(activity.getCacheDir(), "bg.png");
		try (InputStream in = activity.getResources().openRawResource(R.drawable.pattern_1)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Dialog bg = entry(activity, SettingMenu.MENU_CHANGE_BG);
		bg.findViewById(R.id.btn_select_file).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		bg.findViewById(R.id.btn_ok).performClick();
		assertEquals(-1, Settings.getSelectedBg());
		assertEquals(file.getPath(), MySharedPreferences.getStringValue(Settings.BG_FILE_ID));

		bg = entry(activity, SettingMenu.MENU_CHANGE_BG);
		((CheckBox) bg.findViewById(R.id.btn_fullscreen)).performClick();
		bg.findViewById(R.id.btn_ok).performClick();
		assertFalse(Settings.isFulscreen());
		assertEquals(-1, Settings.getSelectedBg());
		assertEquals(file.getPath(), MySharedPreferences.getStringValue(Settings.BG_FILE_ID));
	}
}
