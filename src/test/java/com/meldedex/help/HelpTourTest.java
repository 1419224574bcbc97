/*
 * Follows the help tour that opens over the first start. Touches on its canvas turn its pages, and
 * the test checks where the highlight points on each page. The tour is left either through its
 * last page or with the back key through ExitHelp. Whether the tour comes back is read from
 * MySharedPreferences under helpDialog.helpID. That value stays Integer.MIN_VALUE until the tour
 * ends or 'never show again' is confirmed, and then it is 1. After that, a later AppRun.start
 * shows no help dialog.
 */
package com.meldedex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.view.ExitHelp;
import com.meldedex.view.PopUpsStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The help tour on the first start, its pages, and leaving it by back with 'never show again'. */
@RunWith(RobolectricTestRunner.class)
public class HelpTourTest {
	private static helpDialog help() {
		assertTrue(ShadowDialog.getLatestDialog() instanceof helpDialog);
		helpDialog help = (helpDialog) ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		return help;
	}

	private static String page(helpDialog help) {
		// The page's text is the first child of the help canvas.
		return ((TextView) help.getHlpcanvas().getChildAt(0)).getText().toString();
	}

	/** The highlight's centre lies on the anchor. */
	private static void assertPointsAt(helpDialog help, View anchor) {
		helpDialog.helpCanvas canvas = help.getHlpcanvas();
		int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		assertTrue(anchor.getWidth() > 0 && anchor.getHeight() > 0);
		// circleRect's x and y are compared with the anchor's on-screen box, so both are in screen
		// coordinates.
		float x = canvas.circleRect.getX(), y = canvas.circleRect.getY();
		assertTrue(x >= loc[0] && x <= loc[0] + anchor.getWidth() && y >= loc[1] && y <= loc[1] + anchor.getHeight());
	}

	private static void touch(helpDialog help) {
		// Any touch, here at 10,10, moves the tour on. Only ACTION_DOWN is sent.
		help.getHlpcanvas().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		AppRun.idle();
	}

	private static ExitHelp back(helpDialog help) {
		// The back key is sent as a full press and release.
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppRun.idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitHelp);
		// The help stays open beneath the ExitHelp question.
		assertTrue(help.isShowing());
		return (ExitHelp) ShadowDialog.getLatestDialog();
	}

	@Test
	public void tourPagesThroughAndEndsForGood() {
		MainActivity1 activity = AppRun.start();
		helpDialog help = help();
		View list = activity.findViewById(R.id.smsList);
		String first = page(help);
		assertTrue(first.length() > 0);
		assertPointsAt(help, PopUpsStatic.grpLayoutNavigation);

		touch(help);
		String second = page(help);
		assertNotEquals(first, second);
		assertPointsAt(help, list);
		touch(help);
		String third = page(help);
		assertNotEquals(second, third);
		assertPointsAt(help, list);
		// After three pages nothing has been stored yet.
		assertEquals(Integer.MIN_VALUE, MySharedPreferences.getIntValue(helpDialog.helpID));

		touch(help);
		assertFalse(help.isShowing());
		// The touch on the last page closes the help and stores 1.
		assertEquals(1, MySharedPreferences.getIntValue(helpDialog.helpID));
		AppRun.start();
		// With 1 stored, a new start shows no help dialog.
		assertFalse(ShadowDialog.getLatestDialog() instanceof helpDialog);
	}

	@Test
	public void backAsksAndNeverShowAgainIsKept() {
		AppRun.start();
		helpDialog help = help();

		// cancel: back to the help
		back(help).findViewById(R.id.btn_cancel).performClick();
		assertTrue(help.isShowing());
		// OK without 'never show again': the help closes, nothing is stored, the next start shows it
		ExitHelp exit = back(help);
		exit.findViewById(R.id.btn_ok).performClick();
		assertFalse(exit.isShowing());
		assertFalse(help.isShowing());
		assertEquals(Integer.MIN_VALUE, MySharedPreferences.getIntValue(helpDialog.helpID));

		AppRun.start();
		help = help();
		exit = back(help);
		// Ticking the box before OK makes exit store 1.
		exit.findViewById(R.id.chk_never).performClick();
		exit.findViewById(R.id.btn_ok).performClick();
		assertFalse(help.isShowing());
		assertEquals(1, MySharedPreferences.getIntValue(helpDialog.helpID));
		AppRun.start();
		assertFalse(ShadowDialog.getLatestDialog() instanceof helpDialog);
	}
}
