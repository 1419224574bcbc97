/*
 * Process-wide static holder for the current Context and Activity, a GUI-thread Handler, a cached
 * title font, two log files under external storage, toast and text helpers that reshape Persian
 * text when Settings asks for it, and listener lists for results and group selection. setContext
 * has to run first, because the font, toast and Settings-driven helpers read the stored context.
 * It also clears PopUpsStatic and reloads Settings.
 */
package com.meldedex.statics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.meldedex.Listeners.GroupSelectionListener;
import com.meldedex.annotation.Table;
import com.meldedex.customViews.ResultListener;
import com.meldedex.dataBase.dbAccess.objects.Group;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.reshape.PersianReshape;
import com.meldedex.statics.setting.Settings;
import com.meldedex.view.PopUpsStatic;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Random;

public final class statics {
	public static FileWriter fw;
	public static FileWriter fw1;
	private static int limit = 100;
	private static Handler handler;
	private static Typeface titrfontfac;
	public static Random random;
	private static ArrayList<ResultListener> resultListener = new ArrayList<ResultListener>();
	
	private static ArrayList<GroupSelectionListener> groupSelectionListeners=new ArrayList<GroupSelectionListener>();
	static Context context;
	private static String filePath;
	private static Activity activity;
	
	public static Typeface setfont(String filenam) {
		// Builds a new Typeface from the assets on each call, unlike the cached title font.
		return Typeface.createFromAsset(statics.context.getAssets(), filenam);

	}

	public static void setTitrfontfac() {
		titrfontfac = Typeface.createFromAsset(statics.context.getAssets(),
				"terafik.ttf");

	}

	public static Typeface getTitrfontfac() {
		if (titrfontfac == null)
			statics.setTitrfontfac();
		return titrfontfac;

	}

	public static void setContext(Context c) {
		// An Activity context is also kept as the activity, which callers such as the background
		// file chooser read through getActivity.
		if(c instanceof Activity){
			setActivity((Activity) c);
		}
		statics.context = c;
		PopUpsStatic.clear();
		Settings.loadSettings();
	}

	public static Context getContext() {
		return statics.context;
	}
	public static int getLimit() {
		return limit;
	}

	public static void setLimit(int newLimit) {
		statics.limit = newLimit;
	}
	public static void sethandler(Handler handler) {
		setHandler(handler);
	}

	public static Handler getHandler() {
		return handler;
	}

	public static void setHandler(Handler handler) {
		statics.handler = handler;
	}

	public static void logException(Exception ex) {
		// Writes the message, cause, class name and full stack trace as one entry to log1.txt, and
		// swallows any failure while logging.
		if (ex != null)
			try {
				final StringWriter result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				ex.printStackTrace(printWriter);
				String stacktrace = result.toString();
				writeToFile(ex.getMessage() + "\n" + ex.getCause()
						+ "\n" + ex.getClass().getName() + "\n" + stacktrace);
			} catch (Exception exc) {
				// do nothing:))
			}
	}
	public static String getFilePath() {
		// Computed once as the external storage root plus databases/, and the directory is created
		// if missing, with errors ignored.
		if (filePath == null) {
			File f = Environment.getExternalStorageDirectory();
			filePath = f.getAbsolutePath() + File.separator + "databases"
					+ File.separator;

			try {
				File f1 = new File(filePath);
				if (!f1.exists())
					f1.mkdirs();
			} catch (Exception e) {
			}
		}
		return filePath;
	}

	public static void RunInGuiThread(final Runnable runnable) {

		// Retries post until the handler accepts the runnable, so the caller keeps spinning while
		// post returns false; setHandler must have run first.
		while (!getHandler().post(runnable)) {
		}

	}

	public static void writeToFile(String st) {
		try {
			// The writer opens on first use and then stays open; FileWriter without append mode
			// truncates log1.txt, so the log starts anew in each process, and every entry ends
			// with a separator and a flush.
			if (fw == null) {

				File f = new File(getFilePath() + "log1.txt");
				if (!f.exists()) {
					f.createNewFile();
				}
				statics.fw = new FileWriter(f);
			}
			statics.fw.append(st);
			statics.fw.append("\n=======================\n");
			statics.fw.flush();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public static void writeToFile1(String st) {
		try {
			// Same as writeToFile, but for log.txt with its own writer.
			if (fw1 == null) {

				File f = new File(getFilePath() + "log.txt");
				if (!f.exists()) {
					f.createNewFile();
				}
				statics.fw1 = new FileWriter(f);
			}
			statics.fw1.append(st);
			statics.fw1.append("\n=======================\n");
			statics.fw1.flush();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	public static Toast toast(String txt, View v){
		return statics.toast(txt, v,Gravity.TOP|Gravity.CENTER_HORIZONTAL);
	}
	public static Toast toast(String txt, View v, int gravity){
		return statics.toast(txt,v,gravity,0,0);
	}
	
	public static Toast toast(String txt){
		return statics.toast(txt,null);
	}
	/**
	 * Reshapes the text when the setting is on, then shows a long toast; a non-null view replaces
	 * the default content, and x and y offset it from the gravity edge. The shorter overloads
	 * default to top centre with zero offset.
	 */
	public static Toast toast(String txt, View v, int gravity,int x , int y){
		String s=txt;
		if (Settings.isReshape()) {
			s = PersianReshape.reshape(txt);
		} 
		
		Toast toast = Toast.makeText(statics.getContext(), s,
				Toast.LENGTH_LONG);
		if(v!=null)
			toast.setView(v);
		toast.setGravity(gravity, x, y);
		toast.show();
		return toast;
	}
	/**
	 * The three text helpers reshape for different targets (browser HTML, bitmap drawing and plain
	 * views), and each returns the text unchanged when reshaping is off.
	 */
	public static String getHtmltext(String text) {
		return Settings.isReshape()?
				PersianReshape.reshape_browser(text)
				:text;
	}
	public static String getbitmaptext(String text) {
		return Settings.isReshape()?PersianReshape.reshapeBitmap(text):text;
		
	}
	
	public static String gettext(String text) {
		
		return  Settings.isReshape()?PersianReshape.reshape(text):text;
	}

	public static ArrayList<ResultListener> getResultListener() {
		return statics.resultListener;
	}

	public static void addResultListener(ResultListener resultL) {
		// A listener equal to one already registered is not added again.
		if (!statics.resultListener.contains(resultL)) {
			statics.resultListener.add(resultL);
		}
	}

	public static void removeResultListener(ResultListener resultL) {
		statics.resultListener.remove(resultL);
	}
	
	public static Sms getRandomSms(int appWidgetId) {
		// The table name comes from the @Table annotation on Sms, and the database picks one row
		// at random with ORDER BY Random() LIMIT 1.
		Table smstbl=Sms.class.getAnnotation(Table.class);
		
		return new Sms().getAll(" SELECT * FROM "
				+ smstbl.name()
				+ "  ORDER BY Random() LIMIT  1",
				Sms.class).get(0);
	}
	public static void addGroupSelectionListeners(
			GroupSelectionListener groupSelectionListener) {
		if (!statics.groupSelectionListeners
				.contains(groupSelectionListener)) {
			statics.groupSelectionListeners.add(groupSelectionListener);
		}
		
	}

	public static void removeGroupSelectionListeners(
			GroupSelectionListener groupSelectionListener) {
		statics.groupSelectionListeners.remove(groupSelectionListener);
	}

	public static void groupSelected(Group grp,int position,int listIndex) {
		// Listeners are called in registration order with the same group, position and list index.
		for(int i=0;i<statics.groupSelectionListeners.size();i++){
			statics.groupSelectionListeners.get(i).groupSelected(grp,position,listIndex);
		}
	}

	public static Random getRandom() {  if(random==null)
		              random = new Random(SystemClock.uptimeMillis());
		
		return random;
	}
	public static Activity getActivity() {
		return activity;
	}
	public static void setActivity(Activity activity) {
		statics.activity = activity;
	}
}
