/*
 * Drives the search panel of the right sliding menu through Robolectric. Each test starts
 * MainActivity1 with AppRun, opens the menu with the MENU_SEARCH action item, fills the search
 * field and taps the search button, then reads back what the SmsgroupsAdapter list renders. The
 * groups and size buttons open framework popups, and pick taps an entry of the newest one, so it
 * must follow the click that opened it. The size tests insert rows straight into the sms table
 * through AppConfig.mDBHandler, and lengthsOfHits sorts what is listed so the order of rows does
 * not matter.
 */
package com.meldedex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.araSMS.SmsgroupsAdapter;
import com.meldedex.customViews.IndexableListView;
import com.meldedex.dataBase.dbAbstraction.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The search panel in the right menu, and the size bounds that its popup and custom dialog set. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * assertAllHitsRed finds HIT with indexOf, so only its first occurrence in each saying is
	 * checked.
	 */
	static final String HIT = "دوست"; // in 8 bundled sayings, 6 of them in group 2 ('دوستی')

	/** Taps the item at index in the latest popup. */
	static void pick(int index) {
		// Robolectric remembers only the latest popup shown; calling its listener directly with
		// getItem(index) skips the popup's own UI, so index counts entries in menu order from 0.
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(index));
		AppRun.idle();
	}

	/**
	 * The view passed in must lie inside a SlidingMenu, since the loop climbs parents until it
	 * meets one.
	 */
	static SlidingMenu menuOf(View v) {
		while (!(v instanceof SlidingMenu))
			v = (View) v.getParent();
		return (SlidingMenu) v;
	}

	/**
	 * Checks that the list holds exactly count rows and that, in each row, the first HIT carries
	 * exactly one red ForegroundColorSpan covering precisely its characters. Passing null to
	 * getView builds a fresh row, so the check reads what the adapter renders, and each row must
	 * be a MessageLayout.
	 */
	static void assertAllHitsRed(SmsgroupsAdapter list, int count) {
		assertEquals(count, list.getAdapter().getCount());
		for (int i = 0; i < count; i++) {
			Spanned text = (Spanned) ((MessageLayout) list.getAdapter().getView(i, null, list)).getText();
			int at = text.toString().indexOf(HIT);
			assertTrue(text.toString(), at >= 0);
			// getSpans returns every span overlapping the word; requiring exactly one, with
			// matching start and end, rules out a partial cover or a second colour. If HIT starts
			// at 10, the span must run from 10 to 14.
			ForegroundColorSpan[] red = text.getSpans(at, at + HIT.length(), ForegroundColorSpan.class);
			assertEquals(1, red.length);
			assertEquals(Color.RED, red[0].getForegroundColor());
			assertEquals(at, text.getSpanStart(red[0]));
			assertEquals(at + HIT.length(), text.getSpanEnd(red[0]));
		}
	}

	@Test
	public void searchShowsOnlyHitsInRedAndClosesTheMenu() {
		MainActivity1 activity = AppRun.start();
		SmsgroupsAdapter list = activity.findViewById(R.id.smsList);
		EditText txt = activity.findViewById(R.id.txt_search);
		SlidingMenu menu = menuOf(txt);
		// Confirming that the menu is open here is what lets the later assertFalse show that a
		// search closed it.
		shadowOf(activity).clickMenuItem(MainActivity.MENU_SEARCH);
		assertTrue(menu.isMenuShowing());

		// two characters: refused, nothing changes
		txt.setText("دو");
		activity.findViewById(R.id.btn_search).performClick();
		assertEquals("برای جستجو بایستی حداقل سه حرف وارد کرده باشید.", ShadowToast.getTextOfLatestToast());
		// 32 is the unfiltered list at start; a refused query must leave it as it was and keep the
		// menu open.
		assertEquals(32, list.getAdapter().getCount());
		assertTrue(menu.isMenuShowing());

		// all groups
		txt.setText(HIT);
		activity.findViewById(R.id.btn_search).performClick();
		assertFalse(menu.isMenuShowing());
		assertAllHitsRed(list, 8);

		// The previous search closed the menu, which is why the helper reopens it before typing.
		searchInGroup2(activity);
		assertFalse(menu.isMenuShowing());
		assertAllHitsRed(list, 6);
	}

	/** Opens the search menu, chooses group 'دوستی' in the groups popup and searches HIT. */
	static void searchInGroup2(MainActivity1 activity) {
		shadowOf(activity).clickMenuItem(MainActivity.MENU_SEARCH);
		((EditText) activity.findViewById(R.id.txt_search)).setText(HIT);
		Button groups = activity.findViewById(R.id.btn_groups);
		groups.performClick();
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		int index = 0;
		// Finds the group by its title rather than by position, so the test does not depend on the
		// order of the popup; the loop assumes some item has that title.
		while (!"دوستی".contentEquals(p.getMenu().getItem(index).getTitle()))
			index++;
		pick(index);
		assertEquals("دوستی", groups.getText().toString());
		activity.findViewById(R.id.btn_search).performClick();
	}

	/**
	 * Adds 60 non-matching rows to group 2 so that the group fills two pages, moves to page 2,
	 * then searches. Paging must restart from the hits' own count: 6 hits make one page, shown as
	 * page 1 of 1.
	 */
	@Test
	public void hitsArePagedByTheirOwnCountFromPageOne() {
		// This first start is what the inserts below rely on for AppConfig.mDBHandler.
		AppRun.start();
		// group 2 grows to 66 sayings; the 60 new ones are no hits
		SQLiteDatabase db = AppConfig.mDBHandler.getDB();
		for (int i = 0; i < 60; i++)
			db.execSQL("insert into sms (text,categorys,deleted) values('x" + i + "',2,0)");
		// The stored count is set by hand to 66, the 6 existing sayings plus the 60 new ones.
		db.execSQL("update groups set count=66 where _id=2");
		// A second start builds a fresh activity whose list reads the changed group.
		MainActivity1 activity = AppRun.start();
		SmsgroupsAdapter list = activity.findViewById(R.id.smsList);
		list.pageSelection(IndexableListView.pageSelection.nextPageSelected); // the scroller's 'next'
		assertEquals("2/2", list.currentPage + "/" + list.MaxPages);
		searchInGroup2(activity);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("1/1", list.currentPage + "/" + list.MaxPages);
	}

	/**
	 * The size label encodes the bounds: "0>sms>∞" for none, "sms=N" for exactly N parts, and
	 * "a>sms>b" for a custom range whose ends are printed exclusive. The custom dialog opens with
	 * the stored bounds, where 1 is the lowest minimum and -1 means no maximum.
	 */
	@Test
	public void sizePopupAndCustomRangeDialog() {
		MainActivity1 activity = AppRun.start();
		shadowOf(activity).clickMenuItem(MainActivity.MENU_SEARCH);
		Button size = activity.findViewById(R.id.btn_txt_size);
		assertEquals("0>sms>∞", size.getText().toString());

		size.performClick();
		pick(1); // id 2: exactly two parts
		assertEquals("sms=2", size.getText().toString());
		size.performClick();
		pick(2); // id 3: all
		assertEquals("0>sms>∞", size.getText().toString());

		// id 4: the custom dialog, filled with the current bounds
		size.performClick();
		pick(3);
		Dialog d = ShadowDialog.getLatestDialog();
		EditText min = d.findViewById(R.id.txt_minimum), max = d.findViewById(R.id.txt_maximum);
		assertEquals("1", min.getText().toString());
		assertEquals("-1", max.getText().toString());
		min.setText("2");
		max.setText("5");
		d.findViewById(R.id.btn_ok).performClick();
		assertFalse(d.isShowing());
		// The label prints the ends exclusively: a minimum of 2 shows as 1 and a maximum of 5 as
		// 6.
		assertEquals("1>sms>6", size.getText().toString());

		// a non-number is refused: toast, dialog stays open, bounds unchanged
		size.performClick();
		pick(3);
		Dialog d2 = ShadowDialog.getLatestDialog();
		min = d2.findViewById(R.id.txt_minimum);
		max = d2.findViewById(R.id.txt_maximum);
		min.setText("abc");
		d2.findViewById(R.id.btn_ok).performClick();
		assertEquals("لطفا فقط عدد وارد کنید.", ShadowToast.getTextOfLatestToast());
		// The dialog stays open so that the entry can be corrected, and the earlier range is kept.
		assertTrue(d2.isShowing());
		assertEquals("1>sms>6", size.getText().toString());

		// a minimum under 1 becomes 1, a maximum of 0 means none
		min.setText("-3");
		max.setText("0");
		d2.findViewById(R.id.btn_ok).performClick();
		assertFalse(d2.isShowing());
		// A minimum of -3 is raised to 1 and a maximum of 0 means no maximum, which equals the
		// all-sizes choice, so its label returns; the reopened dialog shows the stored 1 and -1.
		assertEquals("0>sms>∞", size.getText().toString());
		size.performClick();
		pick(3);
		Dialog d3 = ShadowDialog.getLatestDialog();
		assertEquals("1", ((EditText) d3.findViewById(R.id.txt_minimum)).getText().toString());
		assertEquals("-1", ((EditText) d3.findViewById(R.id.txt_maximum)).getText().toString());
	}

	/** Searches what the search field holds; returns the lengths of the hits, shortest first. */
	static List<Integer> lengthsOfHits(MainActivity1 activity, SmsgroupsAdapter list) {
		// Searches with whatever size choice is current, so callers set the field and the size
		// first.
		activity.findViewById(R.id.btn_search).performClick();
		List<Integer> lengths = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			lengths.add(((MessageLayout) list.getAdapter().getView(i, null, list)).getSms().length);
		// Sorting makes the result independent of the order of the list.
		Collections.sort(lengths);
		return lengths;
	}

	/**
	 * Seeds seven sayings in group 1 on both sides of each part boundary; the word plus n-5 dots
	 * makes a text of n characters, for example 71 gives the word and 66 dots. The expected lists
	 * assume that no bundled saying contains the word. One part keeps 5 and 70, two parts keep 71
	 * and 134, the range 2 to 3 keeps 71 to 201, and any size keeps all seven.
	 */
	@Test
	public void theSizeChoiceBoundsTheHitsBySmsParts() {
		MainActivity1 activity = AppRun.start();
		SmsgroupsAdapter list = activity.findViewById(R.id.smsList);
		String rain = "باران";
		for (int n : new int[] { 5, 70, 71, 134, 135, 201, 202 }) // one SMS holds 70, two 134, three 201
			AppConfig.mDBHandler.getDB().execSQL("insert into sms (text,categorys,deleted,length) values(?,1,0,?)",
					new Object[] { rain + ".".repeat(n - 5), n });
		((EditText) activity.findViewById(R.id.txt_search)).setText(rain);
		Button size = activity.findViewById(R.id.btn_txt_size);

		size.performClick();
		pick(0);
		assertEquals("sms=1", size.getText().toString());
		assertEquals(Arrays.asList(5, 70), lengthsOfHits(activity, list));
		size.performClick();
		pick(1);
		assertEquals(Arrays.asList(71, 134), lengthsOfHits(activity, list));
		size.performClick();
		pick(3);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.txt_minimum)).setText("2");
		((EditText) d.findViewById(R.id.txt_maximum)).setText("3");
		d.findViewById(R.id.btn_ok).performClick();
		assertEquals(Arrays.asList(71, 134, 135, 201), lengthsOfHits(activity, list));
		size.performClick();
		pick(2); // any size
		assertEquals(Arrays.asList(5, 70, 71, 134, 135, 201, 202), lengthsOfHits(activity, list));
		// Seven hits fit on a single page.
		assertEquals("1/1", list.currentPage + "/" + list.MaxPages);
	}
}
