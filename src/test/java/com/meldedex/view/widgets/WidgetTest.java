/*
 * Tests the home-screen widget made through ShadowAppWidgetManager. tap clicks a button in the
 * view the launcher shows, takes the service intent that its PendingIntent started, and runs that
 * intent through a freshly built BtnHandlerService. The actions asserted are "1" for reload and
 * "2_", "3_" and "5_" followed by a saying id for send, share and like. shown learns the saying on
 * display by clicking like without running the service and parsing the id from the recorded
 * action. The second test starts with a null mDBHandler, as when the widget comes before the app
 * has ever run.
 */
package com.meldedex.view.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.dataBase.dbAbstraction.AppConfig;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.statics.setting.AboutDialog4App;
import com.meldedex.view.SmsSending;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widget, its buttons through BtnHandlerService, and the SMS sender it opens. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	static final String OPEN_APP_FIRST = "لطفا قبل از استفاده از ویجت برنامه را باز کنید تا دیتا بیس برنامه نصب شود.";

	/** A phone row for any uri: the contact the picker returns. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {Phone.NUMBER});
			c.addRow(new Object[] {"09121234567"});
			return c;
		}

		// unused by the app
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static ShadowAppWidgetManager widgets() {
		return shadowOf(AppWidgetManager.getInstance(app()));
	}

	/** Taps a button of the widget as the launcher shows it now and runs the service command its PendingIntent starts. */
	private static Intent tap(int widget, int button) {
		widgets().getViewFor(widget).findViewById(button).performClick();
		Intent intent = shadowOf(app()).getNextStartedService();
		run(intent);
		return intent;
	}

	private static void run(Intent intent) {
		// A new service instance is built for each command and started with flags 0 and start id
		// 1.
		Robolectric.buildService(BtnHandlerService.class, intent).create().startCommand(0, 1);
		AppRun.idle();
	}

	/**
	 * The like click is only recorded and never run, so the saying is not liked. The action "5_42"
	 * yields id 42 through substring(2). The saying must load, and its plain text must match the
	 * widget's text.
	 */
	private static Sms shown(int id) {
		View widget = widgets().getViewFor(id);
		widget.findViewById(R.id.btn_like).performClick();
		String action = shadowOf(app()).getNextStartedService().getAction();
		assertTrue(action, action.startsWith("5_"));
		Sms s = new Sms();
		s._id = Integer.parseInt(action.substring(2));
		assertTrue(s.load());
		assertEquals(s.getplainText(), ((TextView) widget.findViewById(R.id.txt_sms)).getText().toString());
		return s;
	}

	@Test
	public void widgetShowsSayingsAndItsButtonsWork() {
		AppRun.start();
		widgets().setAlwaysRecreateViewsDuringUpdate(true); // each update replaces the whole widget, as a launcher does
		int id = widgets().createWidget(AppWidget.class, R.layout.widget_layout);
		Sms s = shown(id);

		// reload
		((TextView) widgets().getViewFor(id).findViewById(R.id.txt_sms)).setText("");
		assertEquals("1", tap(id, R.id.btn_reload).getAction());
		s = shown(id);

		// like toggles, the icon follows; the saying and the buttons stay
		assertEquals("5_" + s._id, tap(id, R.id.btn_like).getAction());
		s.load();
		assertEquals(1, s.liked);
		assertEquals(R.drawable.fav_selected, shadowOf(((ImageView) widgets().getViewFor(id).findViewById(R.id.btn_like)).getDrawable()).getCreatedFromResId());
		assertEquals(s._id, shown(id)._id);
		tap(id, R.id.btn_like);
		s.load();
		// A second like gives -1, not 0, so liking toggles between 1 and -1.
		assertEquals(-1, s.liked);

		// send: the 'other apps' dialog, then the SMS app with the saying
		assertEquals("2_" + s._id, tap(id, R.id.btn_send).getAction());
		// Send first shows AboutDialog4App; only its OK starts the SMS app with the saying in
		// sms_body and marks it sent.
		assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog4App);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Intent sms = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(s.getplainText(), sms.getStringExtra("sms_body"));
		s.load();
		assertEquals(1, s.sended);
		assertEquals(s._id, shown(id)._id);

		// share: the app's SMS sender with its contact picker
		assertEquals("3_" + s._id, tap(id, R.id.btn_share).getAction());
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals(MainActivity1.class.getName(), open.getComponent().getClassName());
		assertEquals("sendSms_" + s._id, open.getAction());
		// The activity is started from the very intent the share action produced, and that intent
		// opens the SmsSending dialog.
		Activity activity = AppRun.start(Robolectric.buildActivity(MainActivity1.class, open));
		assertTrue(ShadowDialog.getLatestDialog() instanceof SmsSending);
		SmsSending sender = (SmsSending) ShadowDialog.getLatestDialog();
		sender.findViewById(R.id.btn_selectContact).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(Phone.CONTENT_ITEM_TYPE, pick.intent.getType());
		assertEquals(501, pick.requestCode);
		// The provider is set up before the result is fed back, since handling the result reads
		// the picked uri.
		Robolectric.setupContentProvider(Contacts.class, "test.contacts");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.contacts/data/7")));
		assertEquals("09121234567", ((TextView) sender.findViewById(R.id.txt_contacts)).getText().toString());
	}

	@Test
	public void beforeTheAppsDataAndActionsWithoutId() {
		// a fresh process: the widget comes before the app ever ran
		AppConfig.mDBHandler = null;
		int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(AppWidget.class, R.layout.widget_layout);
		assertEquals(OPEN_APP_FIRST, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		run(action("1", id));
		assertEquals(OPEN_APP_FIRST, ShadowToast.getTextOfLatestToast());

		AppRun.start();
		ShadowToast.reset();
		run(action("2", id));
		assertEquals("متاسفانه برنامه ارسال اس ام اس یافت نشد.", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		run(action("5", id));
		assertEquals(OPEN_APP_FIRST, ShadowToast.getTextOfLatestToast());
	}

	private static Intent action(String action, int widget) {
		// Builds a service intent with a bare action, carrying no saying id, and only the widget
		// id as an extra.
		return new Intent(app(), BtnHandlerService.class).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
	}
}
