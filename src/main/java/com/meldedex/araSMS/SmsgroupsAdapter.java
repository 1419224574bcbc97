/*
 * Shows a paged list of Sms rows in an IndexableListView, loading one page of matching ids from
 * the database at a time. Group selection, search, filter and sort calls each store their
 * conditions in fields, then call setSelectedgroupinternal. That method builds the Limit and Sort
 * lists, recounts matching rows when grpcount is -1 or 0, derives MaxPages and fetches the current
 * page. The inner BaseAdapter draws each row of the shared sms list as a MessageLayout with the
 * current txt. pageSelection moves currentPage within 1..MaxPages and reloads only when the page
 * changed.
 */
package com.meldedex.araSMS;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.IndexableListView;
import com.meldedex.dataBase.dbAccess.DBUtil;
import com.meldedex.dataBase.dbAccess.Limit;
import com.meldedex.dataBase.dbAccess.Sort;
import com.meldedex.dataBase.dbAccess.objects.Group;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.view.MessageLayout;
import com.meldedex.view.menus.SearchMenu;

import java.util.ArrayList;

public class SmsgroupsAdapter extends IndexableListView implements SearchMenu.SearchListener {
    /**
     * Reads the enclosing view's sms list and txt, so setSms only needs notifyDataSetChanged for
     * the rows to be redrawn.
     */
    public class SmsgroupsAdapters extends BaseAdapter {
        @Override
        public int getCount() {
            return sms.size();
        }

        @Override
        public Object getItem(int position) {
            // Builds a fresh MessageLayout on each call rather than returning the Sms itself.
            return new MessageLayout(getContext(), sms.get(position), 1, txt);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is refilled through setdata instead of being rebuilt; the cast holds
            // because every row this adapter creates is a MessageLayout.
            if (convertView != null) {
                ((MessageLayout) convertView).setdata(sms.get(position), 1, txt);
            } else {
                convertView = new MessageLayout(getContext(), sms.get(position), 1, txt);
            }
            return convertView;
        }
    }

    private SmsgroupsAdapters adapter;
    /**
     * Static, so a change applies to every instance's page size and page count.
     */
    public static int maxItemsOnpage = 50;
    Group grp;
    ArrayList<Sms> sms;
    /**
     * Minimum and maximum size in SMS parts; -1 means no bound.
     */
    int minSms = -1;
    int maxSms = -1;
    int grpID = -10;
    /**
     * Null adds no text condition; only Searched sets it.
     */
    String txt = null;
    /**
     * Cached number of matching rows; -1 forces a recount on the next load.
     */
    int grpcount = -1;
    /**
     * An id other than the three sort ids handled below adds no sort order.
     */
    int Sorting = R.id.sort_like;
    public int filter = R.id.filter_all;

    public SmsgroupsAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmsgroupsAdapter(Context context) {
        super(context);
    }

    public SmsgroupsAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // sms starts empty, so getCount is 0 until a group or search is loaded.
        currentPage = 1;
        sms = new ArrayList<Sms>();
        adapter = new SmsgroupsAdapters();
        setAdapter(adapter);
    }

    public void setSms(ArrayList<Sms> sms) {
        this.sms = sms;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedgroup(Group grp) {
        this.grp = grp;
        // Start on page one before loading; setSelectedgroupinternal shows page 0 if there are no
        // pages.
        currentPage = 1;
        setSelectedgroup();
    }

    @Override
    public void pageSelection(final IndexableListView.pageSelection type) {
        final int pageBefore = currentPage;
        switch (type) {
        case PagesButtonSelected:
            if (MaxPages > 0) {
                // The dialog answers later through pageSelected, so this case leaves currentPage
                // unchanged and the check below does no reload; the callback reloads instead.
                new com.meldedex.view.pageSelection(getContext(), currentPage, MaxPages) {

                    @Override
                    public void pageSelected(int pageNum) {
                        if (pageNum > 0 && pageNum <= SmsgroupsAdapter.this.MaxPages) {
                            SmsgroupsAdapter.this.currentPage = pageNum;
                            if (SmsgroupsAdapter.this.MaxPages == 0) {
                                SmsgroupsAdapter.this.currentPage = 0;
                            }
                            if (pageBefore != SmsgroupsAdapter.this.currentPage) {
                                setSelectedgroupinternal();
                            }
                        }
                    }

                }.show();
            }
            break;
        case firstPageSelected:
            currentPage = 1;
            break;
        case lastPageSelected:
            currentPage = MaxPages;
            break;
        case nextPageSelected:
            // Wraps past the end, e.g. page 3 of 3 becomes 4 and then 1.
            currentPage++;
            if (currentPage > MaxPages) {
                currentPage = 1;
            }
            break;
        case previousPageSelected:
            currentPage--;
            // Going back from page 1 gives 0, which wraps to the last page.
            if (currentPage < 1) {
                currentPage = MaxPages;
            }
            break;
        }
        // With no rows, every case ends on page 0 to match the empty list.
        if (MaxPages == 0) {
            currentPage = 0;
        }
        if (pageBefore != currentPage) {
            setSelectedgroupinternal();
        }
    }

    private void setSelectedgroup() {
        // Selecting a group clears any search text and size bounds; its rows are counted with the
        // current filter.
        txt = null;
        // The id is taken before grp.load() is called.
        grpID = grp._id;
        grp.load();
        grpcount = -1;
        minSms = -1;
        maxSms = -1;
        setSelectedgroupinternal();
    }

    private void setSelectedgroupinternal() {
        // Page 0, left by an empty result, becomes 1 so the row offset below is never negative.
        if (currentPage <= 0) {
            currentPage = 1;
        }
        ArrayList<Limit> limit = new ArrayList<Limit>();
        // Any negative group id (-2 is 'all groups') adds no category condition.
        if (grpID >= 0) {
            limit.add(new Limit(DBUtil.TblFields.categorys, "" + grpID, DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));
        }
        if (txt != null) {
            limit.add(new Limit(DBUtil.TblFields.text, txt, DBUtil.LimitType.BothLike, DBUtil.LimitTail.AND));
        }
        switch (filter) {
        // Any filter id not listed, filter_all included, shows only rows whose deleted flag is not
        // 1.
        default:
            limit.add(new Limit(DBUtil.TblFields.deleted, "1", DBUtil.LimitType.ItIsNot, DBUtil.LimitTail.AND));
            break;
        case R.id.filter_deleted:
            limit.add(new Limit(DBUtil.TblFields.deleted, "1", DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));
            break;
        case R.id.filter_like:
            limit.add(new Limit(DBUtil.TblFields.liked, "1", DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));
            break;
        case R.id.filter_readed:
            limit.add(new Limit(DBUtil.TblFields.readed, "1", DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));
            break;
        case R.id.filter_sended:
            limit.add(new Limit(DBUtil.TblFields.sended, "1", DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));
            break;
        case R.id.filter_shared:
            limit.add(new Limit(DBUtil.TblFields.shared, "1", DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));
            break;
        }
        // The size bounds in SMS parts (-1: none) become bounds on the characters.
        if (minSms != -1) {
            // A minimum of 3 parts gives chars(2) = 134, so only texts longer than 134 characters
            // match; a minimum of 1 gives chars(0) = 0, so any non-empty text matches.
            limit.add(new Limit(DBUtil.TblFields.length, "" + chars(minSms - 1), DBUtil.LimitType.MoreThan, DBUtil.LimitTail.AND));
        }
        if (maxSms != -1) {
            // A maximum of 2 parts keeps texts of at most chars(2) = 134 characters.
            limit.add(new Limit(DBUtil.TblFields.length, "" + chars(maxSms), DBUtil.LimitType.AtMost, DBUtil.LimitTail.AND));
        }
        // only the ids are fetched
        ArrayList<DBUtil.TblFields> fields = new ArrayList<DBUtil.TblFields>();
        fields.add(DBUtil.TblFields._id);
        ArrayList<Sort> sort = new ArrayList<Sort>();
        switch (Sorting) {
        case R.id.sort_date:
            sort.add(new Sort(DBUtil.TblFields._id, DBUtil.SortType.Desc));
            break;
        case R.id.sort_length:
            sort.add(new Sort(DBUtil.TblFields.length, DBUtil.SortType.Asc));
            break;
        case R.id.sort_like:
            sort.add(new Sort(DBUtil.TblFields.rate, DBUtil.SortType.Desc));
            break;
        }

        // A change of limits sets grpcount to -1, so the rows matching them are counted; moving
        // between pages reuses the count.
        if (grpcount <= 0) {
            // A count of 0 is also recounted, because the test is <= 0.
            grpcount = new Sms().Count(null, limit);
        }
        // Rounds up: 120 rows at 50 a page give 2 full pages plus 1 for the remaining 20, so 3
        // pages.
        MaxPages = grpcount / maxItemsOnpage;
        if (grpcount % maxItemsOnpage != 0) {
            MaxPages++;
        }
        // Page 3 passes 100 and 150 as the row bounds.
        ArrayList<Sms> smses = new Sms().getAll(fields, limit, DBUtil.LimitNum((currentPage - 1)
                * maxItemsOnpage, currentPage * maxItemsOnpage), sort);
        setSms(smses);
        if (MaxPages == 0) {
            currentPage = 0;
        }
        // Called only after currentPage is final, including the 0 set for an empty result.
        super.pageChanged();
    }

    @Override
    public void Searched(int maxSms, int minSms, String txt, int grpId) {
        this.txt = txt;
        grpID = grpId;
        // The hits are counted with the search's own limits, not taken from the group's stored
        // count, and shown from their first page.
        grpcount = -1;
        currentPage = 1;
        this.minSms = minSms;
        this.maxSms = maxSms;
        setSelectedgroupinternal();
    }

    /**
     * Characters that the given number of SMS parts hold: one holds 70, a longer text goes in
     * parts of 67.
     */
    private static int chars(int parts) {
        // For example 1 part gives 70 characters, 2 give 134 and 3 give 201; 0 gives 0.
        return parts <= 1 ? 70 * parts : 67 * parts;
    }

    /**
     * Keeps the current page and cached count, since a new order does not change which rows match.
     */
    public void setSorting(int i) {
        Sorting = i;
        setSelectedgroupinternal();
    }

    public void setFilter(int filter) {
        this.filter = filter;
        // A new filter changes which rows match, so the count is redone and the list returns to
        // page 1.
        grpcount = -1;
        currentPage = 1;
        setSelectedgroupinternal();
    }
}
