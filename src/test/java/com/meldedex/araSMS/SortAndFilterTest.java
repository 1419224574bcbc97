/*
 * Clicks the action bar's sort and filter items on the started app and checks the rows the list
 * then shows. The rows are built through the adapter as Sms objects. They are checked against
 * flags and rates written straight to the database beforehand with Sms load and update. Each test
 * sets the activity and list fields first, and shown and ids read them. Because every click is
 * followed by a drain of the main looper, the rows reflect what was stored before the click.
 */
package com.meldedex.araSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.IndexableListView;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.view.MessageLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The action bar's sorts and filters reorder and narrow the list, and page what is left. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterTest {
	MainActivity1 activity;
	SmsgroupsAdapter list;

	/** The sayings the list shows, top to bottom, as the rows have loaded them. */
	private List<Sms> shown(int menuId) {
		// The click and the drain make the list reload before its rows are read.
		shadowOf(activity).clickMenuItem(menuId);
		AppRun.idle();
		List<Sms> rows = new ArrayList<Sms>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(((MessageLayout) list.getAdapter().getView(i, null, list)).getSms());
		return rows;
	}

	private TreeSet<Integer> ids(int menuId) {
		// A TreeSet makes the comparison ignore row order.
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (Sms s : shown(menuId))
			ids.add(s._id);
		return ids;
	}

	private static void mark(int id, String flag) throws Exception {
		Sms s = new Sms();
		s._id = id;
		s.load();
		// Sets the public int field whose name is given, by reflection, so flag must match an Sms
		// field name exactly. update(true) then writes the change back.
		Sms.class.getField(flag).setInt(s, 1);
		s.update(true);
	}

	@Test
	public void sortsByDateLengthAndPopularity() throws Exception {
		activity = AppRun.start();
		list = activity.findViewById(R.id.smsList);

		List<Sms> rows = shown(R.id.sort_date);
		assertEquals(32, rows.size());
		// The date sort shows the 32 bundled sayings newest first, ids 32 down to 1.
		for (int i = 0; i < 32; i++)
			assertEquals(32 - i, rows.get(i)._id);

		rows = shown(R.id.sort_length);
		assertEquals(32, rows.size());
		for (int i = 1; i < 32; i++)
			assertTrue("row " + i, rows.get(i - 1).length <= rows.get(i).length);
		// This strict check rules out all 32 rows having the same length, which would still pass
		// the loop above.
		assertTrue(rows.get(0).length < rows.get(31).length);

		// Pairs of id and rate. Rate 9 (id 5) comes before rate 7 (id 20), which comes before rate
		// 3 (id 12). The remaining rows keep rate -1, so row 3 shows -1.
		int[][] rates = { { 12, 3 }, { 5, 9 }, { 20, 7 } };
		for (int[] r : rates) {
			Sms s = new Sms();
			s._id = r[0];
			s.load();
			s.rate = r[1];
			s.update(true);
		}
		rows = shown(R.id.sort_like);
		assertEquals(32, rows.size());
		assertEquals(Arrays.asList(5, 20, 12), Arrays.asList(rows.get(0)._id, rows.get(1)._id, rows.get(2)._id));
		assertEquals(-1, rows.get(3).rate);
	}

	@Test
	public void eachFilterShowsExactlyItsSayings() throws Exception {
		activity = AppRun.start();
		list = activity.findViewById(R.id.smsList);
		mark(3, "deleted");
		mark(7, "deleted");
		mark(4, "liked");
		mark(9, "liked");
		mark(10, "readed");
		mark(11, "sended");
		mark(12, "sended");
		mark(13, "shared");
		mark(7, "liked"); // deleted and liked: the liked list still shows it

		assertEquals(new TreeSet<Integer>(Arrays.asList(3, 7)), ids(R.id.filter_deleted));
		assertEquals(new TreeSet<Integer>(Arrays.asList(4, 7, 9)), ids(R.id.filter_like));
		assertEquals(new TreeSet<Integer>(Arrays.asList(10)), ids(R.id.filter_readed));
		assertEquals(new TreeSet<Integer>(Arrays.asList(11, 12)), ids(R.id.filter_sended));
		assertEquals(new TreeSet<Integer>(Arrays.asList(13)), ids(R.id.filter_shared));
		TreeSet<Integer> all = ids(R.id.filter_all);
		// 32 sayings minus the two deleted ones leave 30. Liked and shared sayings stay in the
		// list.
		assertEquals(30, all.size());
		assertTrue(!all.contains(3) && !all.contains(7) && all.contains(4) && all.contains(13));
	}

	@Test
	public void aFilterPagesWhatItLeavesFromPageOne() throws Exception {
		activity = AppRun.start();
		list = activity.findViewById(R.id.smsList);
		GroupAndPagingTest.addSayings(4);
		GroupAndPagingTest.choose("زندگی"); // 115 sayings, 1/3
		TreeSet<Integer> liked = new TreeSet<Integer>();
		for (int i = 0; i < 18; i++) {
			int id = ((MessageLayout) list.getAdapter().getView(i, null, list)).getSms()._id;
			if (i < 2)
				liked.add(id);
			mark(id, i < 2 ? "liked" : "deleted"); // 16 deleted leave 99 to the default filter
		}
		// Moves to the last page, so the filters below must bring the page back to 1.
		list.pageSelection(IndexableListView.pageSelection.lastPageSelected);
		assertEquals("3/3", GroupAndPagingTest.page(list));

		assertEquals(liked, ids(R.id.filter_like));
		// Only the two liked sayings of group 4 are left, which fit on one page.
		assertEquals("1/1", GroupAndPagingTest.page(list));
		assertEquals(0, ids(R.id.filter_shared).size());
		// No saying is shared, so both the current page and the page count are 0.
		assertEquals("0/0", GroupAndPagingTest.page(list));
		ids(R.id.filter_like);
		GroupAndPagingTest.choose("زندگی"); // a group chosen under a narrowing filter
		assertEquals("1/1", GroupAndPagingTest.page(list));
		// Choosing the group again keeps the like filter, so only the 2 liked sayings are listed.
		assertEquals(2, list.getAdapter().getCount());
		// The 'all' filter leaves out deleted sayings: 115 − 16 = 99 rows, paged as 50 and 49.
		assertEquals(50, ids(R.id.filter_all).size());
		assertEquals("1/2", GroupAndPagingTest.page(list));
	}
}
