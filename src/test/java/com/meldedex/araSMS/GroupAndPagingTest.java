/*
 * Drives the group selector and the list's page buttons as a user would, and compares the list
 * with rows read straight from the sms table. Groups are chosen by clicking the selector's popup
 * menu. Pages are turned by touching the IndexScroller's drawn buttons. addSayings inserts rows
 * and raises the group's count, so paging has more than one page to work with. choose and page are
 * shared with SortAndFilterTest. Every test begins with AppRun.start.
 */
package com.meldedex.araSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.IndexScroller;
import com.meldedex.dataBase.dbAbstraction.AppConfig;
import com.meldedex.dataBase.dbAccess.objects.Group;
import com.meldedex.geometry.rectangle;
import com.meldedex.view.PopUpsStatic;
import com.meldedex.view.pageSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Choosing a group in the selector, and paging through its sayings. */
@RunWith(RobolectricTestRunner.class)
public class GroupAndPagingTest {
	@Test
	public void choosingAGroupListsItsSayingsAndPutsTheMostChosenFirst() {
		SmsgroupsAdapter list = AppRun.start().findViewById(R.id.smsList);

		choose("دانش");
		assertEquals("دانش", PopUpsStatic.grpLayoutNavigation.getText().toString());
		assertEquals(textsOfGroup(3), new HashSet<String>(shown(list)));
		assertEquals(8, shown(list).size());
		// Reloads group 3 from the database to check that its stored periority is 1 after the
		// single choice.
		Group g = new Group();
		g._id = 3;
		g.load();
		assertEquals(1, g.periority);

		choose("صبر");
		choose("صبر");
		assertEquals(textsOfGroup(5), new HashSet<String>(shown(list)));
		// Two choices of group 5 against one of group 3 put صبر ahead of دانش at the top of the
		// selector.
		assertEquals(Arrays.asList("صبر", "دانش"), titles(openSelector()).subList(0, 2));
	}

	@Test
	public void pagesThroughMoreThanFiftySayings() {
		SmsgroupsAdapter list = AppRun.start().findViewById(R.id.smsList);
		List<String> byRate = addSayings(4);
		choose("زندگی"); // 5 bundled sayings + 110 added: pages of 50, 50 and 15, most popular first
		assertEquals("1/3", page(list));
		// The 110 added sayings have rates 0 to 109. They fill the first 50 rows in the order
		// addSayings returned them.
		assertEquals(byRate.subList(0, 50), shown(list));

		tap(list, "previusPage"); // previous on the first page wraps to the last
		assertEquals("3/3", page(list));
		assertEquals(15, shown(list).size());
		// The last page holds the 10 lowest-rated added sayings and the 5 bundled ones. For that
		// reason only containment is checked here, not order.
		assertTrue(shown(list).containsAll(byRate.subList(100, 110)));
		tap(list, "nextPage"); // next on the last page wraps to the first
		assertEquals("1/3", page(list));
		tap(list, "nextPage");
		assertEquals("2/3", page(list));
		assertEquals(byRate.subList(50, 100), shown(list));
		tap(list, "lastPage");
		assertEquals("3/3", page(list));
		tap(list, "firstPage");
		assertEquals("1/3", page(list));
		assertEquals(byRate.subList(0, 50), shown(list));

		tap(list, "pagesRectanle");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof pageSelection && d.isShowing());
		EditText num = d.findViewById(R.id.txt_pagenum);
		// A non-number, a number below 1 and one above MaxPages are each refused with the same
		// toast. Each time the dialog stays open and the page stays at 1/3.
		for (String bad : new String[] { "x", "0", "4" }) {
			ShadowToast.reset();
			num.setText(bad);
			d.findViewById(R.id.btn_ok).performClick();
			assertEquals("لطفا فقط عدد وارد کنید و اعداد وارد شده بین 1 تا 3 باشند.", ShadowToast.getTextOfLatestToast());
			assertTrue(d.isShowing());
			assertEquals("1/3", page(list));
		}
		num.setText("2");
		d.findViewById(R.id.btn_ok).performClick();
		assertFalse(d.isShowing());
		assertEquals("2/3", page(list));
		assertEquals(byRate.subList(50, 100), shown(list));
	}

	@Test
	public void allGroupsPagesOverEveryGroupsSayings() {
		// The first start does the import, so the rows added next are still there after the second
		// start.
		AppRun.start();
		List<String> added = addSayings(5);
		SmsgroupsAdapter list = AppRun.start().findViewById(R.id.smsList); // a later start lists 'all groups'
		assertEquals("1/3", page(list));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			rows.addAll(shown(list));
			tap(list, "nextPage");
		}
		// 32 bundled plus 110 added sayings make 142, split into pages of 50, 50 and 42. The set
		// of the same size shows that no row appears on two pages.
		assertEquals(142, rows.size());
		assertEquals(142, new HashSet<String>(rows).size());
		assertTrue(rows.containsAll(added) && rows.containsAll(textsOfGroup(1)));
	}

	/** Adds 110 sayings to the group as the import would, with distinct rates; returns them most popular first. */
	static List<String> addSayings(int group) {
		SQLiteDatabase db = AppConfig.mDBHandler.getDB();
		String[] byRate = new String[110];
		for (int i = 0; i < 110; i++) {
			// 37 and 110 share no factor, so i*37 mod 110 visits each rate from 0 to 109 exactly
			// once. For example, i=3 gives 111 mod 110 = 1.
			int rate = i * 37 % 110;
			String text = "saying " + group + "-" + i;
			db.execSQL("insert into sms (text,categorys,rate,sended,deleted,liked,readed,shared,length) VALUES(?,?,?,-1,-1,-1,-1,-1,?)",
					new Object[] { text, group, rate, text.length() });
			// Rate 109 goes to index 0 and rate 0 to index 109, so the list reads from the highest
			// rate down.
			byRate[109 - rate] = text;
		}
		// Keeps the group's stored count in step with the 110 rows just inserted.
		db.execSQL("update groups set count=count+110 where _id=?", new Object[] { group });
		return Arrays.asList(byRate);
	}

	private static HashSet<String> textsOfGroup(int group) {
		HashSet<String> texts = new HashSet<String>();
		Cursor c = AppConfig.mDBHandler.getDB().rawQuery("select text from sms where categorys=" + group, null);
		while (c.moveToNext())
			texts.add(c.getString(0));
		c.close();
		return texts;
	}

	private static PopupMenu openSelector() {
		PopUpsStatic.grpLayoutNavigation.performClick();
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	private static List<String> titles(PopupMenu popup) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < popup.getMenu().size(); i++)
			t.add(popup.getMenu().getItem(i).getTitle().toString());
		return t;
	}

	static void choose(String group) {
		PopupMenu popup = openSelector();
		// Picks the menu item by its title in the popup's order.
		MenuItem item = popup.getMenu().getItem(titles(popup).indexOf(group));
		// Hands the item to the listener the app set on the popup, as a menu choice would, and
		// then drains the looper so the list reload runs.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
		AppRun.idle();
	}

	private static List<String> shown(SmsgroupsAdapter list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		return texts;
	}

	static String page(SmsgroupsAdapter list) {
		// Written as current/max, for example 1/3. A filter that leaves no rows gives 0/0.
		return list.currentPage + "/" + list.MaxPages;
	}

	/**
	 * A touch above the page buttons brings them up; once the overlay is drawn at full alpha (the
	 * part of IndexableListView.draw after the rows, which legacy graphics can't draw), a tap on
	 * the named IndexScroller button (its rectangle read from the scroller) turns the page.
	 */
	private static void tap(SmsgroupsAdapter list, String button) {
		touch(list, MotionEvent.ACTION_DOWN, 5, 5);
		// Cancelling ends the first gesture before the real tap starts.
		touch(list, MotionEvent.ACTION_CANCEL, 5, 5);
		IndexScroller scroller = ReflectionHelpers.getField(list, "mScroller");
		// The scroller is drawn into a throwaway bitmap the size of the list. The button
		// rectangles are read after this draw.
		scroller.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
		rectangle r = ReflectionHelpers.getField(scroller, button);
		// The tap goes to the centre of the button's rectangle.
		float x = r.getX() + r.width / 2, y = r.getY() + r.height / 2;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
		AppRun.idle();
	}

	private static void touch(View v, int action, float x, float y) {
		// Down time, event time and meta state are all 0. Each event is recycled after it is
		// dispatched.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
