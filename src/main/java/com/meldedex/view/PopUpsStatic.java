/*
 * Builds the popup menus and action-bar submenus for the view layer: group pickers filled from the
 * database, a message-size chooser, and sort and filter submenus. getNewPopGroups is the shared
 * builder behind getPopUpGroups and both getGroupView variants. It queries groups by their parents
 * field and adds one item per group, using the group id as the item id. The getGroupView methods
 * build a fresh group popup on each click. On selection they load the chosen Group, raise its
 * priority, show it in the layout and report it through statics.groupSelected. The static fields
 * keep only the most recently built menu or layout of each kind.
 */
package com.meldedex.view;

import android.content.Context;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.actionbarsherlock.widget.PopupMenu;
import com.meldedex.Greatspeech.R;
import com.meldedex.dataBase.dbAccess.DBUtil;
import com.meldedex.dataBase.dbAccess.DBstatics;
import com.meldedex.dataBase.dbAccess.Limit;
import com.meldedex.dataBase.dbAccess.objects.Group;
import com.meldedex.statics.statics;

import java.util.ArrayList;

public class PopUpsStatic {

    /**
     * Most recent layout and popup of each getGroupView variant; every call, and every click on
     * the layout, overwrites them.
     */
    static groupsLayout grpLayoutNavigation_parent;
    public static groupsLayout grpLayoutNavigation;
    public static PopupMenu popupGroupsNavigation;
    static PopupMenu popupGroupsNavigation_parent;
    private static PopupMenu popUpGroups, popUpTxtSize;
    /**
     * Labels for the size popup. getPopUptxtSize gives entry i the item id i + 1, so the four
     * entries carry ids 1 to 4, which SearchView reads as exact count 1, exact count 2, open
     * range, and custom range.
     */
    public static String[] txtSize = {"فقط تک اس ام سی ها", "فقط دو اس ام اسی ها", "همه ی اس ام اس ها", "سفارشی"};
    /**
     * Resource ids reused as menu item ids, so a menu handler can match the clicked item's id
     * against these constants.
     */
    public static final int SORT_BY_DATE = R.id.sort_date, SORT_BY_SMS_LENGTH = R.id.sort_length, SORT_BY_LIKE = R.id.sort_like,
            FILTER_ALL = R.id.filter_all, FILTER_DELETED = R.id.filter_deleted, FILTER_LIKE = R.id.filter_like, FILTER_READ = R.id.filter_readed,
            FILTER_SENDED = R.id.filter_sended, FILTER_SHARED = R.id.filter_shared;

    /**
     * Passes a null parent and asks for the extra item with id -2; the result is also kept in
     * popUpGroups, which setPopUpGroups and clear manage.
     */
    public static PopupMenu getPopUpGroups(Context context, View v) {

        popUpGroups = getNewPopGroups(context, v, null, true);
        return popUpGroups;
    }

    /**
     * Each call makes a new PopupMenu anchored at v. Item ids are group ids, so a listener
     * recovers the group with item.getId().
     */
    static PopupMenu getNewPopGroups(Context context, View v, String parentid, boolean addAllGroups) {

        PopupMenu popUpGroups = new PopupMenu(context, v);
        ArrayList<Limit> limit = new ArrayList<Limit>();
        // With a parent id, only groups whose parents field equals it are kept; without one,
        // groups whose parents field is "-1" are excluded.
        if (parentid != null)//if is a child group
            limit.add(new Limit(DBUtil.TblFields.parents, parentid, DBUtil.LimitType.ItIs, DBUtil.LimitTail.AND));
        else
            limit.add(new Limit(DBUtil.TblFields.parents, "-1", DBUtil.LimitType.ItIsNot, DBUtil.LimitTail.AND));

        // Menu order is the order of the list returned by getAllWithPerority.
        ArrayList<Group> grp = new Group().getAllWithPerority(null, limit, null, null);
        // The extra item uses id -2, outside the group ids, so handlers can tell it apart;
        // SearchView stores -2 and treats any negative id as all groups.
        if (addAllGroups)
            popUpGroups.getMenu().add("همه ی گروه ها").setIcon(R.drawable.all).SetId(-2);

        // The icon is looked up by name, so group 12 uses drawable "g12"; getIdentifier returns 0
        // when no such drawable exists.
        for (Group group : grp)
            popUpGroups.getMenu().add(group.name).setIcon(context.getResources().getIdentifier("g" + group._id, "drawable", context.getPackageName())).SetId(group._id);
        return popUpGroups;
    }

    public static void setPopUpGroups(PopupMenu popUpGroups) {
        PopUpsStatic.popUpGroups = popUpGroups;
    }

    /**
     * Only popUpGroups is reset; the navigation layouts and popups keep their references.
     */
    public static void clear() {
        popUpGroups = null;

    }

    /**
     * A new menu is built on every call, with ids 1 to txtSize.length in array order.
     */
    public static PopupMenu getPopUptxtSize(Context context, View v) {
        popUpTxtSize = new PopupMenu(context, v);
        for (int i = 0; i < txtSize.length; i++)
            popUpTxtSize.getMenu().add(txtSize[i]).SetId(i + 1);
        return popUpTxtSize;
    }

    /**
     * Pinned to the action bar with SHOW_AS_ACTION_ALWAYS. Each entry uses the inverse icon when
     * isLight is true, and its SORT_BY_* constant is the item id the caller's handler will see.
     */
    public static void getSortingPopUp(SubMenu s, boolean isLight, int icon) {
        s.getItem().setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        s.addSubMenu(-1, SORT_BY_DATE, 10, "تاریخ انتشار").setIcon(isLight ? R.drawable.time_inverse : R.drawable.time);
        s.addSubMenu(-1, SORT_BY_SMS_LENGTH, 10, "طول اس ام اس").setIcon(isLight ? R.drawable.length_inverse : R.drawable.length);
        s.addSubMenu(-1, SORT_BY_LIKE, 10, "محبوبیت").setIcon(isLight ? R.drawable.like_inverse : R.drawable.like);

    }

    /**
     * Unlike the sort submenu, this one shows only if there is room, and its icons are the same
     * whatever isLight is.
     */
    public static void getfilterPopUp(SubMenu s, boolean isLight, int icon) {
        s.getItem().setIcon(icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        s.addSubMenu(-1, FILTER_ALL, 10, "همه بجز حذف شده ها").setIcon(R.drawable.ic_filter);
        s.addSubMenu(-1, FILTER_DELETED, 10, "لیست حذف شده ها").setIcon(R.drawable.ic_filter_deleted);
        s.addSubMenu(-1, FILTER_LIKE, 10, "لیست علاقه مندی").setIcon(R.drawable.ic_filter_fave);
        s.addSubMenu(-1, FILTER_READ, 10, "لیست خوانده شده ها").setIcon(R.drawable.ic_filter_saw);
        s.addSubMenu(-1, FILTER_SENDED, 10, "لیست ارسال شده ها").setIcon(R.drawable.ic_filter_sended);
        s.addSubMenu(-1, FILTER_SHARED, 10, "لیست به اشتراک گذاشته شده ها").setIcon(R.drawable.ic_filter_share);

    }

    /**
     * Returns a groupsLayout with text size 14 and stores it in grpLayoutNavigation.
     */
    public static groupsLayout getGroupView(final Context context) {
        grpLayoutNavigation = new groupsLayout(context);

        grpLayoutNavigation.setTextSize(14);
        grpLayoutNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rebuilt on every click from groups whose parents field is not "-1", without the
                // -2 item, so the list follows current group priorities.
                popupGroupsNavigation = PopUpsStatic.getNewPopGroups(context, grpLayoutNavigation, null, false);

                popupGroupsNavigation.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Only the id is known from the item, so the Group is loaded from it
                        // before being raised in priority, shown in the layout and passed on with
                        // 0 as the last argument.
                        Group grp = new Group();
                        grp._id = item.getId();
                        grp.load();
                        DBstatics.increaseGroupPeriority(grp._id);
                        grpLayoutNavigation.setdata(grp);
                        statics.groupSelected(grp, grp._id, 0);
                        // Returning false tells the popup the click was not consumed here.
                        return false;
                    }
                });
                popupGroupsNavigation.show();
            }
        });
        return grpLayoutNavigation;
    }

    /**
     * Same flow as the one-argument version, using the second layout and popup fields and passing
     * 4 to groupSelected.
     */
    public static groupsLayout getGroupView(final Context context, final String parentid) {
        grpLayoutNavigation_parent = new groupsLayout(context, false);

        grpLayoutNavigation_parent.setTextSize(14);
        grpLayoutNavigation_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The -2 item is added only when a parent id is given; with null the list is the
                // same as the other variant's.
                popupGroupsNavigation_parent = PopUpsStatic.getNewPopGroups(context, grpLayoutNavigation_parent, parentid,
                        parentid != null);

                popupGroupsNavigation_parent.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        Group grp = new Group();
                        grp._id = item.getId();
                        grp.load();
                        DBstatics.increaseGroupPeriority(grp._id);
                        grpLayoutNavigation_parent.setdata(grp);
                        statics.groupSelected(grp, grp._id, 4);
                        return false;
                    }
                });
                popupGroupsNavigation_parent.show();
            }
        });
        return grpLayoutNavigation_parent;
    }
}
