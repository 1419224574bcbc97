/*
 * Acts on the first saying in the list through touches on the row's own rectangles, a swipe and a
 * long press. After each action the saying is reloaded from the database to check its readed,
 * deleted, liked, sended and shared flags, which switch between -1 and 1. Before each test the
 * row's saying gets bold markup, and the row is measured, laid out 480 px wide and drawn, so its
 * rectangles have places to tap. Send, share and copy show AboutDialog4App first. closeOtherApps
 * presses its OK and returns whatever activity was started.
 */
package com.meldedex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.araSMS.SmsgroupsAdapter;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.geometry.rectangle;
import com.meldedex.statics.setting.AboutDialog4App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The buttons, swipe and long press of a saying in the list. */
@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest {
	MainActivity1 activity;
	SmsgroupsAdapter list;
	MessageLayout row;
	/** The first row's saying gets markup, which send, share and copy must leave out. */
	static final String PLAIN = "دوست خوب";

	@Before
	public void startAndDrawFirstRow() {
		activity = AppRun.start();
		list = activity.findViewById(R.id.smsList);
		// getView with no old view builds a row of its own. That row is not the list's child,
		// which the long-press part uses instead.
		row = (MessageLayout) list.getAdapter().getView(0, null, list);
		row.getSms().text = "<b>دوست</b> خوب";
		// Saves the markup, so the stored saying carries it as well.
		row.getSms().update(true);
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, 480, row.getMeasuredHeight());
		drawn();
	}

	/** What the row draws (Robolectric's legacy canvas lists the bitmaps drawn). */
	private String drawn() {
		Canvas c = new Canvas(Bitmap.createBitmap(480, row.getHeight(), Bitmap.Config.ARGB_8888));
		row.draw(c);
		return shadowOf(c).getDescription();
	}

	private void touch(float downX, float upX, float y) {
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, y, 0));
		// Up comes 10 ms after down at the same y, so only the horizontal distance differs between
		// a tap and a swipe.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, y, 0));
		AppRun.idle();
	}

	private void tap(rectangle r) {
		// Down and up land on the same point, the centre of the rectangle, so nothing moves.
		touch(r.getX() + r.width / 2, r.getX() + r.width / 2, r.getY() + r.height / 2);
	}

	private Sms saved() {
		Sms s = new Sms();
		s._id = row.getSms()._id;
		// load must find the saying, or the test fails here.
		assertTrue(s.load());
		return s;
	}

	/** Closes the 'other apps' dialog that send, share and copy show, and returns what it started. */
	private Intent closeOtherApps() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof AboutDialog4App && d.isShowing());
		// Nothing is started while the dialog is open. The start comes from its OK.
		assertNull(shadowOf(activity).getNextStartedActivity());
		d.findViewById(R.id.btn_ok).performClick();
		AppRun.idle();
		assertFalse(d.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void readDeleteAndLikeToggleAndAreSaved() {
		tap(row.getReadRect());
		assertEquals(1, saved().readed);
		assertEquals("اس ام اس به لیست خوانده شده ها افزوده شد", ShadowToast.getTextOfLatestToast());
		tap(row.getReadRect());
		assertEquals(-1, saved().readed);
		assertEquals("اس اس اس از لیست خوانده شده ها حذف شد", ShadowToast.getTextOfLatestToast());

		tap(row.getDeletRect());
		assertEquals(1, saved().deleted);
		// Only the beginning of the delete toast is matched.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("اس ام اس حذف شد"));
		tap(row.getDeletRect());
		assertEquals(-1, saved().deleted);
		assertEquals("اس ام اس بازیابی شد", ShadowToast.getTextOfLatestToast());

		// drawn() names the drawable resources it drew: fav1 before liking and fav_selected after.
		// The trailing space stops a longer resource name from matching.
		assertTrue(drawn().contains("drawable/fav1 "));
		tap(row.getLikeRect());
		assertEquals(1, saved().liked);
		assertEquals("اس ام اس به لیست علاقه مندی ها افزوده شد", ShadowToast.getTextOfLatestToast());
		assertTrue(drawn().contains("drawable/fav_selected "));
		tap(row.getLikeRect());
		assertEquals(-1, saved().liked);
		assertEquals("اس اس اس از لیست علاقه مند ها حذف شد", ShadowToast.getTextOfLatestToast());
		assertTrue(drawn().contains("drawable/fav1 "));
		// none of these touched the others' flags
		assertEquals(-1, saved().sended);
		assertEquals(-1, saved().shared);
	}

	@Test
	public void sendAndShareStartTheirAppsAfterTheDialog() {
		tap(row.getSendSmsRect());
		// The tap alone leaves sended at -1. It becomes 1 only after the dialog's OK has started
		// the SMS app.
		assertEquals(-1, saved().sended);
		Intent sms = closeOtherApps();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(PLAIN, sms.getStringExtra("sms_body"));
		assertEquals(1, saved().sended);
		assertEquals(-1, saved().shared);

		tap(row.getShareRect());
		Intent chooser = closeOtherApps();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent, which holds the plain text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(PLAIN, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(1, saved().shared);
	}

	@Test
	public void swipeRightCopiesAndLongPressShares() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		touch(20, 60, 10); // a drag of 40 px is not a swipe
		assertFalse(clipboard.hasPrimaryClip());
		// A drag of 60 px to the right counts as a swipe and copies the text without its markup.
		touch(20, 80, 10);
		assertEquals(PLAIN, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("کپی شد", ShadowToast.getTextOfLatestToast());
		// Copy shows the dialog too, but its OK starts nothing and the saying is not marked
		// shared.
		assertNull(closeOtherApps());
		assertEquals(-1, saved().shared);

		// a long press on the first row the list shows (its parent takes the context-menu fallback)
		MessageLayout shown = (MessageLayout) list.getChildAt(0);
		assertEquals(row.getSms()._id, shown.getSms()._id);
		shown.performLongClick();
		Intent chooser = closeOtherApps();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text is compared with getplainText of the saying that was long-pressed.
		assertEquals(shown.getSms().getplainText(), chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(1, saved().shared);
	}
}
