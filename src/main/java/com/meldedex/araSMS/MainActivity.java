/*
 * Sets up the app's only screen. It publishes itself and a main-thread handler through statics,
 * opens the shared database under the subclass's name, builds the main page with its group view
 * and list, and shows the import dialog. Only when that dialog is dismissed does dataReady fill
 * the list with the all-groups group, show the first-run help and act on a widget share action.
 * Menu choices, group selections and activity results then go to the list, the search and setting
 * menus or the registered result listeners.
 */
package com.meldedex.araSMS;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.meldedex.Greatspeech.R;
import com.meldedex.Listeners.GroupSelectionListener;
import com.meldedex.customViews.AviewFliper;
import com.meldedex.customViews.ResultListener;
import com.meldedex.dataBase.dbAbstraction.AppConfig;
import com.meldedex.dataBase.dbAbstraction.DatabaseHandler;
import com.meldedex.dataBase.dbAccess.objects.Group;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.help.helpDialog;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.statics.setting.Settings;
import com.meldedex.statics.statics;
import com.meldedex.view.LogoView;
import com.meldedex.view.MainPage;
import com.meldedex.view.PopUpsStatic;
import com.meldedex.view.SmsSending;
import com.meldedex.view.dialog;
import com.meldedex.view.menus.SearchMenu;
import com.meldedex.view.menus.SettingMenu;

import java.util.ArrayList;

/**
 * The program's start: builds the main screen, the menus and the data import, and joins them.
 */
public abstract class MainActivity extends SherlockActivity implements GroupSelectionListener {
    public static final int MENU_SEARCH = 1, MENU_SETTING = 2;
    static final String[] HELP_PAGES = {
            "برای انتخاب گروه سخنان اینجا را لمس کنید.",
            "دکمه های زیر هر سخن: خوانده شد، حذف، علاقه مندی، ارسال و اشتراک. کشیدن به راست متن را کپی می کند و لمس طولانی آن را به اشتراک می گذارد.",
            "دکمه های پایین فهرست صفحه ها را ورق می زنند و شماره ی صفحه پنجره ی انتخاب صفحه را باز می کند."};

    /**
     * Subclasses name the database file; onCreate hands it to DatabaseHandler before anything
     * queries through AppConfig.
     */
    public abstract String getDbNameMyself();

    public abstract String getDBVERSION();

    ViewGroup content;
    AviewFliper flipper;
    /**
     * Found in the layout by id and cast, so the smsList view there must be a SmsgroupsAdapter;
     * sorting, filtering, searching and group choices all end up here.
     */
    SmsgroupsAdapter smsList;
    SettingMenu settingMenu;
    SearchMenu searchMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes first because MySharedPreferences reads statics.getContext(), and later steps read
        // settings.
        statics.setContext(this);
        statics.setHandler(new Handler(Looper.getMainLooper()));
        if (Settings.isFulscreen())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Model reads AppConfig.mDBHandler on every query, so this must come before the import
        // dialog and dataReady.
        AppConfig.mDBHandler = new DatabaseHandler(this, getDbNameMyself());

        content = new MainPage(this).getContent();
        ((ViewGroup) content.findViewById(R.id.grp_holder)).addView(PopUpsStatic.getGroupView(this));
        flipper = (AviewFliper) content.findViewById(R.id.flipper);
        smsList = (SmsgroupsAdapter) content.findViewById(R.id.smsList);
        setContentView(content);
        Settings.setbackGroud(content);

        settingMenu = new SettingMenu(this);
        searchMenu = new SearchMenu(this);
        searchMenu.addSearchListeners(smsList);
        statics.addGroupSelectionListeners(this);
        ((LogoView) content.findViewById(R.id.logo)).StartAnimation();

        // The import runs on its own thread and ends by dismissing the dialog.
        dialog importDialog = new dialog(this, getDBVERSION());
        // dataReady waits for the dismiss, so the list is filled only after the import has ended.
        importDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dataReady();
            }
        });
        importDialog.show();
    }

    private void dataReady() {
        flipper.setDisplayedChild(1);
        Group all = new Group();
        // The id -2 stands for all groups; load fills the fields only if a row with that id
        // exists, and its result is not checked, so the group is used either way.
        all._id = -2;
        all.load();
        PopUpsStatic.grpLayoutNavigation.setdata(all);
        smsList.setSelectedgroup(all);
        // A missing key reads as Integer.MIN_VALUE, so the help shows on the first run and stops
        // once showHelp has stored 1.
        if (MySharedPreferences.getIntValue(helpDialog.helpID) != 1)
            showHelp();
        widgetAction(getIntent().getAction());
    }

    /**
     * The widget's share button starts the app with "sendSms_<sms id>".
     */
    private void widgetAction(String action) {
        // Any other action, such as a launcher start, returns here; "sendSms_42" loads sms 42 and
        // opens the send dialog only if that row exists.
        if (action == null || !action.startsWith("sendSms_"))
            return;
        Sms s = new Sms();
        s._id = Integer.parseInt(action.substring("sendSms_".length()));
        if (s.load())
            new SmsSending(this, s.getplainText()).show();
    }

    private void showHelp() {
        // anchors[i] is where HELP_PAGES[i] points, so both arrays must keep the same length and
        // order.
        final View[] anchors = {PopUpsStatic.grpLayoutNavigation, smsList, smsList};
        helpDialog help = new helpDialog(this, HELP_PAGES[0]) {
            @Override
            public boolean helpfinished(int helpid) {
                // helpid is the page just closed: after 0 page 1 follows and false keeps the
                // dialog open; after 2, 3 is not below 3, so 1 is stored under helpID and true
                // ends the help.
                if (helpid + 1 < HELP_PAGES.length) {
                    getHlpcanvas().nextpage(HELP_PAGES[helpid + 1], anchors[helpid + 1], helpid + 1);
                    return false;
                }
                MySharedPreferences.setInt(helpID, 1);
                return true;
            }
        };
        // Page 0 is set here, since helpfinished only ever moves on to the next page.
        help.getHlpcanvas().nextpage(HELP_PAGES[0], anchors[0], 0);
        help.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TypedValue light = new TypedValue();
        // Themes without this attribute make resolveAttribute fail and count as dark; a light
        // theme gets the inverse length icon.
        boolean isLight = getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true) && light.data != 0;
        PopUpsStatic.getSortingPopUp(menu.addSubMenu("مرتب سازی"), isLight, isLight ? R.drawable.length_inverse : R.drawable.length);
        PopUpsStatic.getfilterPopUp(menu.addSubMenu("فیلتر"), isLight, R.drawable.ic_filter);
        menu.add(0, MENU_SEARCH, 0, "جستجو").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, MENU_SETTING, 0, "تنظیمات").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.sort_date:
        case R.id.sort_length:
        case R.id.sort_like:
            smsList.setSorting(item.getItemId());
            return true;
        case R.id.filter_all:
        case R.id.filter_deleted:
        case R.id.filter_like:
        case R.id.filter_readed:
        case R.id.filter_sended:
        case R.id.filter_shared:
            smsList.setFilter(item.getItemId());
            return true;
        case MENU_SEARCH:
            searchMenu.getMenu().showMenu();
            return true;
        case MENU_SETTING:
            settingMenu.getMenu().showMenu();
            return true;
        }
        // Any other item returns false, leaving it to the framework.
        return false;
    }

    @Override
    public void groupSelected(Group grp, int selector, int lastPageNumber) {
        // Only the group is used; selector and lastPageNumber are ignored.
        smsList.setSelectedgroup(grp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A copy, since listeners unregister themselves while they handle the result.
        for (ResultListener l : new ArrayList<ResultListener>(statics.getResultListener()))
            if (l.getResultID() == requestCode)
                l.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The setting menu is checked first; the activity's default back handling runs only when
        // neither menu is showing.
        if (settingMenu.getMenu().isMenuShowing())
            settingMenu.getMenu().showContent();
        else if (searchMenu.getMenu().isMenuShowing())
            searchMenu.getMenu().showContent();
        else
            super.onBackPressed();
    }
}
