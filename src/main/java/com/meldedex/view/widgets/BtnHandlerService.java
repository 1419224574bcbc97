/*
 * A started service that handles widget button presses. Each intent's action names a command, and
 * for send, share and like it also carries an SMS id. handleAction parses that action, performs
 * the command, then rebuilds the pressing widget's views with AppWidget's helpers. Reload picks a
 * new random SMS, send passes the loaded SMS to MessageLayout.sendSms, share starts MainActivity1
 * with an action carrying the id, and like flips the liked flag and saves it. The service stops
 * itself with the start id after each command.
 */
package com.meldedex.view.widgets;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.dataBase.dbAbstraction.AppConfig;
import com.meldedex.dataBase.dbAbstraction.DatabaseHandler;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.sharedPreferences.OurSharedPreferences;
import com.meldedex.statics.statics;
import com.meldedex.view.MessageLayout;

public class BtnHandlerService extends Service
{
	/**
	 * These codes are the action prefix before "_". They must not contain "_", because
	 * handleAction() splits on it.
	 */
	public static final String	UPDAT_SMS	= "1";
	public static final String	SEND_SMS	= "2";
	public static final String	SHARE_SMS	= "3";
	public static final String	OPEN_SMS	= "4";
	public static final String	LIKE_SMS	= "5";

	private OurSharedPreferences osh;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		super.onStart(intent, startId);

		// This uses the same lazy creation of the shared database handler as AppWidget.onUpdate.
		if(AppConfig.mDBHandler == null)
			AppConfig.mDBHandler = new DatabaseHandler(getApplicationContext(), MainActivity1.getDbName());

		handleAction(intent);
		// stopSelf(startId) stops the service only if no newer start command has arrived since
		// this one.
		stopSelf(startId);
		// With START_STICKY the system may restart the service with a null intent, which
		// handleAction() checks for.
		return START_STICKY;
	}

	@SuppressWarnings("deprecation")
	private void handleAction(Intent intent)
	{

		if(intent != null)
		{

			// action format: "<command>" or "<command>_<smsId>"
			String[] actions = intent.getAction().split("_");
			// For example, "5_57" splits into ["5", "57"], while reload's "1" gives ["1"]. For
			// that reason, actions[1] is read only by the commands whose actions carry an id.
			String requestedAction = actions[0];

			RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_layout);
			AppWidgetManager appWidgetMan = AppWidgetManager.getInstance(this);
			// If the extra is missing, INVALID_APPWIDGET_ID is used as the target id.
			int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

			if(requestedAction != null && requestedAction.equals(UPDAT_SMS))
			{
				try
				{
					// The random SMS is picked for this widget's id, as onUpdate does.
					Sms s = statics.getRandomSms(widgetId);
	
					AppWidget.updateText(s.text, views, getOsh());
					AppWidget.buttonsClick(this, widgetId, views, s);
					AppWidget.checkButons(views, s);
					appWidgetMan.updateAppWidget(widgetId, views);
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), AppWidget.getText("لطفا قبل از استفاده از ویجت برنامه را باز کنید تا دیتا بیس برنامه نصب شود.", getOsh()),
							Toast.LENGTH_LONG).show();
				}
			}
			else if(requestedAction != null && requestedAction.equals(SEND_SMS))
			{
				try
				{
					Sms s = new Sms();
					// A missing id or a failed parse, load or send all fall into this block's
					// catch, which shows the same toast for every failure.
					s._id = Integer.parseInt(actions[1]);
					s.load();
					MessageLayout.sendSms(getApplicationContext(), s);
					AppWidget.updateText(s.text, views, getOsh());
					AppWidget.buttonsClick(this, widgetId, views, s);
					AppWidget.checkButons(views, s);
					appWidgetMan.updateAppWidget(widgetId, views);
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), AppWidget.getText("متاسفانه برنامه ارسال اس ام اس یافت نشد.", getOsh()), Toast.LENGTH_LONG).show();
				}
			}
			else if(requestedAction != null && requestedAction.equals(SHARE_SMS))
			{
				try
				{
					Sms s = new Sms();
					s._id = Integer.parseInt(actions[1]);
					s.load();

					Intent sms = new Intent(getApplicationContext(), MainActivity1.class);
					// The id travels in the action as "sendSms_<id>". FLAG_ACTIVITY_NEW_TASK is
					// required because the activity is started from a Service context.
					sms.setAction("sendSms_" + s._id);
					sms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(sms);

					AppWidget.updateText(s.text, views, getOsh());
					AppWidget.buttonsClick(this, widgetId, views, s);
					AppWidget.checkButons(views, s);
					appWidgetMan.updateAppWidget(widgetId, views);
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), AppWidget.getText("لطفا قبل از استفاده از ویجت برنامه را باز کنید تا دیتا بیس برنامه نصب شود.", getOsh()),
							Toast.LENGTH_LONG).show();
				}
			}
			else if(requestedAction != null && requestedAction.equals(LIKE_SMS))
			{
				try
				{
					Sms s = new Sms();
					s._id = Integer.parseInt(actions[1]);
					s.load();
					// Multiplying by -1 flips the sign, so 1 becomes -1 and -1 becomes 1; a value
					// of 0 stays 0. checkButons then shows the selected icon only for 1.
					s.liked *= -1;
					// The flipped value is saved before the views are rebuilt. The views
					// themselves read the in-memory object s.
					s.update(true);
					AppWidget.updateText(s.text, views, getOsh());
					AppWidget.buttonsClick(this, widgetId, views, s);
					AppWidget.checkButons(views, s);
					appWidgetMan.updateAppWidget(widgetId, views);
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), AppWidget.getText("لطفا قبل از استفاده از ویجت برنامه را باز کنید تا دیتا بیس برنامه نصب شود.", getOsh()),
							Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	public OurSharedPreferences getOsh()
	{
		// The preferences are created on first use, with this service as the context.
		if(osh == null)
			osh = new OurSharedPreferences(this);
		
		return osh;
	}

	public void setOsh(OurSharedPreferences osh)
	{
		this.osh = osh;
	}

}
