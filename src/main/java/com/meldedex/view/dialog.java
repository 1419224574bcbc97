/*
 * A progress dialog that, on construction, fills the app's SQLite database from numbered asset
 * parts on a background thread. UI changes go back through a Handler created on the constructing
 * thread. executeSQLScript imports only when the shared-preferences entry keyed by DB_VERSION
 * reads Integer.MIN_VALUE: it drops and recreates the groups and sms tables, streams asset lines
 * into INSERT statements through getDataToDb, fills sms.length, then stores 1 under that key.
 * Either way it then posts a full progress bar and closes the window through ndismiss, because the
 * overridden dismiss does nothing.
 */
package com.meldedex.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.customDialog;
import com.meldedex.dataBase.dbAbstraction.AppConfig;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.statics.statics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class dialog extends customDialog {
	private TextView txt_title;
	private ProgressBar insert_progressbar;

	/**
	 * Safe to call from the worker thread: the text goes through statics.gettext and is set inside
	 * a Runnable posted to handler, so the TextView is only touched on the handler's thread.
	 */
	private void setTxtTitle(final String string) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				getTxt_title().setText(statics.gettext(string));
				getWindow().getDecorView().requestLayout();
				getWindow().getDecorView().invalidate();
			}
		});
	}

	/**
	 * Looks the view up once and caches it; it needs setContentView to have run first, as the
	 * constructor does.
	 */
	public TextView getTxt_title() {
		if (txt_title == null)
			txt_title = (TextView) findViewById(R.id.txt_dialog_info);
		return txt_title;
	}

	/**
	 * Used both as the MySharedPreferences key marking a finished import and as the data-set
	 * switch: a value starting with "s" selects the sms assets, anything else the other set.
	 */
	public String DB_VERSION = "";
	Handler handler;
	int maxprogress;

	public dialog(Context context, String DB_version) {
		super(context);
		DB_VERSION = DB_version;
		setContentView(R.layout.progressbar);
		// The handler must exist before the worker thread starts, since every UI update from the
		// import is posted through it.
		handler = new Handler();
		// The import runs off the constructing thread, and AppConfig.mDBHandler must already be
		// set up when the thread starts.
		new Thread(new Runnable() {
			public void run() {
				executeSQLScript(AppConfig.mDBHandler.getDB());
			}
		}).start();

	}

	int progressbar = 0;
	int lastprogressbar = 0;

	/**
	 * Scales rows done against the expected total in progress onto the bar's max, e.g. iprogress
	 * 50, progress 133, max 100 gives 50/133*100 = 37.59, cast to 37; a UI post happens only when
	 * that whole number changes.
	 */
	public void setprogressbar(int iprogress, int counter) {
		progressbar = (int) ((float) iprogress / progress * getInsert_progressbar()
				.getMax());
		if (lastprogressbar != progressbar) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					getInsert_progressbar().setProgress(progressbar);
					getWindow().getDecorView().requestLayout();
					getWindow().getDecorView().invalidate();
				}
			});
			// The posted Runnable reads the progressbar field when it runs, so it may show a value
			// newer than the one that triggered the post.
			lastprogressbar = progressbar;
		}
	}

	/**
	 * Calls to dismiss leave the dialog open; ndismiss reaches the superclass and is what
	 * executeSQLScript uses to close it.
	 */
	@Override
	public void dismiss() {
	}

	public void ndismiss() {
		super.dismiss();
	}

	public ProgressBar getInsert_progressbar() {
		if (insert_progressbar == null)
			insert_progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		return insert_progressbar;
	}

	/**
	 * Concatenates the asset parts filename.1, filename.2, ... into one file at
	 * statics.getFilePath() + "a" and returns that path.
	 */
	public String mergeFiles(String filename) {
		String outString = statics.getFilePath() + "a";

		File outFile = new File(outString);
		if (outFile.exists())
			try {
				outFile.createNewFile();
			} catch (IOException e) {
				statics.logException(e);
			}
		AssetManager amgr = statics.getContext().getResources().getAssets();
		InputStream instrm = null;
		try {
			FileOutputStream osstr = new FileOutputStream(outFile);

			// Set up a buffer for reading the files
			byte buff[] = new byte[1024];
			int c = 1;
			boolean morefiles = true;
			// Read the files and write them to the output
			try {
				while (morefiles) {
					int len;
					instrm = amgr.open(filename + "." + c);
					while ((len = instrm.read(buff, 0, buff.length)) != -1) {
						osstr.write(buff, 0, len);
					}
					instrm.close();
					c++;
				}
			} catch (IOException e) {
				// Opening the first missing part number throws here, which is the loop's normal
				// end; the output stream is flushed and closed only in this branch.
				osstr.flush();
				osstr.close();
			}
		} catch (Exception e) {
			statics.logException(e);
		}
		return outString;
	}

	private void executeSQLScript(SQLiteDatabase db) {
		// Integer.MIN_VALUE here means the key was never written; once an import finishes the key
		// holds 1, so later launches skip straight to the closing posts.
		if (MySharedPreferences.getIntValue(DB_VERSION) == Integer.MIN_VALUE) {
			setTxtTitle("در حال حذف داده های قبلی");
			// Each DROP has its own try, so a table that does not exist yet stops neither the
			// other drop nor the reinstall.
			try {
				db.execSQL("DROP TABLE `sms`");
			} catch (Exception e) {
			}
			try {
				db.execSQL("DROP TABLE `groups`");
			} catch (Exception e) {
			}

			try {
				String createdb = "";
				String startInsertStr = "";
				String endInsertStr = "";
				String dbname = "";
				AssetManager amgr = statics.getContext().getResources().getAssets();
				boolean issms = DB_VERSION.startsWith("s");

				createdb = "CREATE TABLE IF NOT EXISTS `groups` ( "
						+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "`name` text NOT NULL, "
						+ "`parents` text NOT NULL, "
						+ "`count` INTEGER , "
						+ "`periority` INTEGER "
						+ ");";

				// Each groups asset line must already hold the quoted _id, name, parents and count
				// values; the suffix adds periority 0 and closes the statement.
				startInsertStr = "INSERT INTO groups (_id,name,parents,count,periority) VALUES(";
				endInsertStr = ",0);\n";
				if (issms)
					dbname = "grp.db33";
				else
					dbname = "grpj.db33";

				// The second-to-last argument is the expected row count (133 or 10), used only to
				// scale the progress bar.
				getDataToDb(createdb, startInsertStr, endInsertStr, amgr, db, dbname,
						"در حال نصب گروهبندی ها", "select count(_id) from groups", (issms ? 133 : 10),
						true);

				createdb = "CREATE TABLE `sms` ( "
						+ "`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "`categorys` INTEGER NOT NULL,   "
						+ "`text` text NOT NULL,  "
						+ "`rate` INTEGER OT NULL, "
						+ "`sended` INTEGER OT NULL, "
						+ "`deleted` INTEGER OT NULL, "
						+ "`liked` INTEGER OT NULL, "
						+ "`readed` INTEGER OT NULL, "
						+ "`shared` INTEGER OT NULL, "
						+ "`length` INTEGER OT NULL"
						+ ");";

				// A line such as hello',5 becomes VALUES('hello',5,-1,-1,-1,-1,-1,-1,0): the line
				// closes the text quote and gives categorys, and the suffix fills the six flags
				// with -1 and length with 0.
				startInsertStr = "insert into sms (text,categorys,rate,sended,deleted,liked,readed,shared,length) VALUES('";
				endInsertStr = ",-1,-1,-1,-1,-1,-1,0);\n";
				if (issms)
					dbname = "s.db3";
				else
					dbname = "j.db3";
				getDataToDb(createdb, startInsertStr, endInsertStr, amgr, db, dbname,
						(issms ? "در حال نصب اس ام اس ها" : "در حال نصب سخنان ها"),
						"select count(_id) from sms", (issms ? 77384 : 23721), true);
				setTxtTitle((issms ? "در حال محاسبه ی  طول اس ام اس ها" : "در حال محاسبه ی طول سخنان ها"));

				// Lengths are filled by one statement after all inserts instead of per row.
				db.execSQL("update sms set length=LENGTH(text);");

				// Reached only if no exception escaped above; otherwise the key stays unset and
				// the next launch repeats the drop and reinstall.
				MySharedPreferences.setInt(DB_VERSION, 1);

			} catch (SQLException ex) {
				statics.logException(ex);
			} catch (Exception ex) {
				statics.logException(ex);
			}

		}
		// These three posts run in order on the handler's thread after any progress posts already
		// queued; the last one closes the dialog.
		handler.post(new Runnable() {
			@Override
			public void run() {
            	setTxtTitle("Loading data...");
            	}
            
        });
            handler.post(new Runnable() {
		         @Override
		         public void run() {
		        	getInsert_progressbar().setProgress(1000);
					getWindow().getDecorView().requestLayout();
					getWindow().getDecorView().invalidate();
		         }
        });
		handler.post(new Runnable() {
			@Override
			public void run() {
				ndismiss();
			}
		});
	}

	/**
	 * iprogress counts rows attempted in the current getDataToDb call, and progress holds that
	 * call's expected total, both read by setprogressbar.
	 */
	private int iprogress = 0;
	int progress = 0;

	/**
	 * Runs all inserts in one transaction. A failing row is reported, written out with
	 * statics.writeToFile and skipped. With skipHeader, the first 6 bytes of each part are skipped.
	 */
	private void getDataToDb(String createdb, String startInsertStr, String endInsertStr,
			AssetManager amgr, SQLiteDatabase db, String dbname, String strTxt, String strcount,
			int maxprogress, boolean skipHeader) {
		setTxtTitle(strTxt);
		// Set before any row so setprogressbar scales against this table's total rather than the
		// previous table's.
		progress = maxprogress;
		String st, sl;
		byte[] buff = new byte[40960];
		int len, len2, i;
		String strTemp = "";
		int c = 1;
		boolean morefiles = true;
		String[] array;
		st = "";
		// The table is created and one transaction opened before reading; errors while reading are
		// swallowed by the outer catch, so the count query and commit still run.
		db.execSQL(createdb);
		db.execSQL("begin transaction;");
		// number of bytes of an unfinished line kept at the start of buff
		int len0 = 0;
		// Each read fills buff from len0 onward, so bytes of an unfinished line carried from the
		// previous read come first.
		int len1 = buff.length;
		iprogress = 1;
		int p = 1;
		try {
			// reads the asset parts dbname.1, dbname.2, ... until one can't be opened
			while (morefiles) {
				// The loop's only exit is amgr.open throwing for the first missing part number.
				InputStream instrm = amgr.open(dbname + "." + c);
				c++;
				if (skipHeader)
					instrm.skip(6);
				while ((len = instrm.read(buff, len0, len1 - len0)) != -1) {
					sl = new String(buff, 0, len + len0, "utf-8");
					if (!strTemp.equals(""))
						sl = strTemp + sl;
					array = sl.split("\n");
					// The last split element is an unfinished line unless the text ends in a
					// newline: "a\nb\nc" gives 3 elements and inserts a and b, while "a\nb\n"
					// gives 2 (split drops the trailing empty string) and inserts both.
					i = array.length - 1;
					if (sl.endsWith("\n"))
						i = array.length;
					for (int j = 0; j < i; j++) {
						try {
							st = array[j];
							st = startInsertStr + st + endInsertStr;
							db.execSQL(st);
						} catch (Exception e) {
							statics.logException(e);
							statics.writeToFile(st);
						}
						// Failed rows advance the progress count too, so the bar still reaches the
						// expected total.
						setprogressbar(iprogress, p);
						iprogress++;
						if (iprogress == 131)
							System.out.println();
						p++;
					}
					if (!sl.endsWith("\n")) {
						try {
							if (array.length == 1) {
								instrm.available();
							}
							len2 = len + len0;
							for (i = len2 - 1; i >= 0; i--)
								if (buff[i] == '\n')
									break;
							if (i >= 0) {
								// move the bytes after the last line break to the start of buff
								int rest = len2 - i - 1;
								// With len2 100 and the last '\n' at index 89, rest is 10, bytes
								// 90..99 move to 0..9, and the next read appends from index 10.
								for (i = 0; i < rest; i++)
									buff[i] = buff[len2 - rest + i];
								len0 = rest;
								strTemp = "";
								continue;
							}
							// With no newline in the buffer, the scan finds the last byte outside
							// 32..126; Java bytes are signed, so any non-ASCII UTF-8 byte stops
							// it. Text before that byte goes to strTemp and the bytes after it
							// stay in buff.
							for (i = len2 - 1; i >= 0; i--)
								if (buff[i] < 32 || buff[i] > 126)
									break;

							strTemp = strTemp + new String(buff, 0, i, "utf-8");
							if (i >= 0) {
								int rest = len2 - i - 1;
								for (i = 0; i < rest; i++)
									buff[i] = buff[len2 - rest + i];
								len0 = rest;

								continue;
							}
							statics.logException(new Exception(
									"error in reading data from assest,and put it into DB"));
						} catch (Exception e) {
							statics.logException(e);
						}
					} else
						len0 = 0;
				}
				instrm.close();
			}

		} catch (Exception e) {
		}
		// The count is only printed and does not affect the commit.
		Cursor cursor = db.rawQuery(strcount, null);

		if (cursor.moveToFirst()) {
			System.out.println(":" + cursor.getInt(0));
		}
		cursor.close();
		db.execSQL("commit transaction;");
	}

}
