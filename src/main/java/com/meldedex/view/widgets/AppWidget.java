/*
 * A home-screen widget provider that shows one random SMS per widget instance and links its
 * reload, send, share and like buttons to BtnHandlerService. onUpdate first makes sure the shared
 * database handler exists. Then, for each widget id, it picks an SMS, builds a RemoteViews, binds
 * the click intents, sets the text and the like and send icons, and pushes the views.
 * BtnHandlerService reuses the static helpers to rebuild a widget after a button press. A failure
 * for one id shows a toast, and the loop moves on to the next id.
 */
package com.meldedex.view.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.dataBase.dbAbstraction.AppConfig;
import com.meldedex.dataBase.dbAbstraction.DatabaseHandler;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.reshape.PersianReshape;
import com.meldedex.sharedPreferences.OurSharedPreferences;
import com.meldedex.statics.setting.Settings;
import com.meldedex.statics.statics;

/**
 * Implementation of App Widget functionality.
 **/
public class AppWidget extends AppWidgetProvider
{
	public static final String		WIDGETTAG	= "WidgetMood";
	/**
	 * Static and replaced on every onUpdate. The helpers take preferences as a parameter, so
	 * BtnHandlerService can pass its own.
	 */
	public static OurSharedPreferences osh;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		osh = new OurSharedPreferences(context);
		// The shared handler is created only if no other component in this process has set it
		// already.
		if(AppConfig.mDBHandler == null)
			AppConfig.mDBHandler = new DatabaseHandler(context, MainActivity1.getDbName());

		Log.i(WIDGETTAG, "onUpdate");
		final int N = appWidgetIds.length;
		for(int i = 0; i < N; i++)
		{
			int appWidgetId = appWidgetIds[i];

			try
			{
				Sms s = statics.getRandomSms(appWidgetId);
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

				buttonsClick(context, appWidgetId, views, s);
				updateText(s.text, views, osh);
				checkButons(views, s);

				// Tell the widget manager
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
			catch(Exception e)
			{
				// Any exception in the try block, from picking the SMS through pushing the views,
				// ends here with a toast for this id only.
				Toast toast = Toast.makeText(context, getText("لطفا قبل از استفاده از ویجت برنامه را باز کنید تا دیتا بیس برنامه نصب شود.", osh), Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	public static void updateText(String text, RemoteViews views, OurSharedPreferences osh)
	{
		// When RESHAPE_KEY is 1, the text goes through reshape_browser first; any other value
		// passes it raw. Either way it is parsed as HTML, so markup in the SMS text is rendered.
		views.setTextViewText(R.id.txt_sms, Html.fromHtml((osh.getIntValue(Settings.RESHAPE_KEY) == 1) ? PersianReshape.reshape_browser(text) : text));
	}
	
	public static String getText(String text, OurSharedPreferences osh)
	{
		// This makes the same choice as updateText but uses reshape() and returns a plain string,
		// which the toasts use.
		return (osh.getIntValue(Settings.RESHAPE_KEY) == 1) ? PersianReshape.reshape(text) : text;
	}

	public static void buttonsClick(Context context, int appWidgetId, RemoteViews views, Sms s)
	{
		Intent active = new Intent(context, BtnHandlerService.class);
		active.setAction(BtnHandlerService.UPDAT_SMS);
		active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// The widget id is the request code, so each widget gets its own PendingIntent. Reload
		// carries no SMS id, so its intent is the same on every rebuild for a given widget.
		PendingIntent actionPendingIntent = PendingIntent.getService(context, appWidgetId, active, 0);
		views.setOnClickPendingIntent(R.id.btn_reload, actionPendingIntent);

		active = new Intent(context, BtnHandlerService.class);
		// The action carries the SMS id after "_". For example, SEND_SMS "2" with id 57 becomes
		// "2_57", which handleAction splits back into "2" and "57". Because the action changes
		// with the SMS, each shown SMS gets a distinct PendingIntent.
		active.setAction(BtnHandlerService.SEND_SMS + "_" + s._id);
		active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		actionPendingIntent = PendingIntent.getService(context, appWidgetId, active, 0);
		views.setOnClickPendingIntent(R.id.btn_send, actionPendingIntent);
		
		active = new Intent(context, BtnHandlerService.class);
		active.setAction(BtnHandlerService.SHARE_SMS+ "_" + s._id);
		active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		actionPendingIntent = PendingIntent.getService(context, appWidgetId, active, 0);
		views.setOnClickPendingIntent(R.id.btn_share, actionPendingIntent);
		
		active = new Intent(context, BtnHandlerService.class);
		active.setAction(BtnHandlerService.LIKE_SMS + "_" + s._id);
		active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		actionPendingIntent = PendingIntent.getService(context, appWidgetId, active, 0);
		views.setOnClickPendingIntent(R.id.btn_like, actionPendingIntent);
	}

	public static void checkButons(RemoteViews views, Sms sms)
	{
		// Only exactly 1 shows the selected icon. Any other value, including the -1 that the like
		// toggle can produce, shows the normal icon.
		if(sms.liked == 1)
		{
			views.setImageViewResource(R.id.btn_like, R.drawable.fav_selected);
		}
		else
		{
			views.setImageViewResource(R.id.btn_like, R.drawable.fav2);
		}
		// Only a value of exactly 1 shows the sent icon.
		if(sms.sended == 1)
		{
			views.setImageViewResource(R.id.btn_send, R.drawable.sms_selected);
		}
		else
		{
			views.setImageViewResource(R.id.btn_send, R.drawable.sms2);
		}
	}

	/**
	 * Updates all existing instances of this widget when the first one is enabled.
	 **/
	@Override
	public void onEnabled(Context context)
	{
		// Fetches every id of this provider and runs onUpdate for them. Any exception is swallowed
		// without a message.
		try
		{
			AppWidgetManager ap = AppWidgetManager.getInstance(context);
			int[] allids = ap.getAppWidgetIds(new ComponentName(context, AppWidget.class));
			onUpdate(context, ap, allids);
		}
		catch(Exception ex)
		{
		}

	}
}
