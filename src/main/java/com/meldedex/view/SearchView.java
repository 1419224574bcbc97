/*
 * A scrolling search panel with a text field and three buttons. The buttons pick a group, pick a
 * message-size range, and start the search; the choices live in a Setting object. getInstance
 * keeps one Setting per search type in the static mInstance list, so every SearchView made for the
 * same type shares and edits that one Setting object. The group and size buttons open popups from
 * PopUpsStatic, write the choice into setting and refresh the button labels. The search button
 * hands setting and the query to searched, whose body is empty here.
 */
package com.meldedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.PopupMenu;
import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.customDialog;
import com.meldedex.dataBase.dbAccess.DBstatics;
import com.meldedex.dataBase.dbAccess.objects.Group;
import com.meldedex.statics.statics;

import java.util.ArrayList;

public class SearchView extends ScrollView implements View.OnClickListener {
    /**
     * Pairs of Setting object and search type, filled by getInstance; the list lives for the whole
     * process.
     */
    public static ArrayList<KeyValue> mInstance = new ArrayList<KeyValue>();
    public static final int SmsSearch = 1;
    public Group selectedGrp;

    /**
     * Default range is min 1 and max -1, where -1 means no upper bound, and group -1 means all
     * groups.
     */
    private Setting setting = new Setting();

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The field initializer still creates a default Setting first; this assignment replaces it
     * before init reads it.
     */
    public SearchView(Context context, Setting setting) {
        super(context);
        this.setting = setting;
        init();
    }

    /**
     * The field initializer, or the constructor given a Setting, has set setting before init. The
     * layout must be inflated first because setSetting writes to btn_groups and btn_txt_size.
     */
    private void init() {
        View.inflate(getContext(), R.layout.menu_search_view, this);
        findViewById(R.id.btn_groups).setOnClickListener(this);
        findViewById(R.id.btn_txt_size).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        setSetting(setting);
    }

    /**
     * Lookup key is an empty string with the type. Because equals compares int keys when they are
     * non-negative, only the type decides a match; a negative type never matches, so every such
     * call adds a new entry.
     */
    public static SearchView getInstance(int type, Context context) {
        KeyValue k = new KeyValue("", type);
        SearchView searchView = new SearchView(context);
        // contains calls k.equals on each entry, and the loop calls entry.equals(k); both compare
        // intkey here since type is non-negative.
        if (mInstance.contains(k)) {

            for (int i = 0; i < mInstance.size(); i++) {
                if (mInstance.get(i).equals(k)) {
                    searchView.setSetting((Setting) mInstance.get(i).obj);
                    break;
                }
            }

        } else {
            // The new view's own Setting object is stored, so later views of this type reuse and
            // modify this same object.
            mInstance.add(new KeyValue(searchView.getSetting(), type));

        }
        return searchView;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_groups: {
                hideKeyBoard();
                // The popup includes the -2 all-groups item, and its item id is written straight
                // into setting.
                PopupMenu groups = PopUpsStatic.getPopUpGroups(getContext(), v);
                groups.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        ((Button) v).setText(item.getTitle());
                        // Choosing the all-groups item stores -2, which setSetting later treats as
                        // no group because it is negative.
                        setting.setSelectedGroupId(item.getId());
                        DBstatics.increaseGroupPeriority(item.getId());
                        return false;
                    }
                });
                groups.show();
                break;
            }
            case R.id.btn_txt_size: {
                hideKeyBoard();
                PopupMenu txtsize = PopUpsStatic.getPopUptxtSize(getContext(), v);
                txtsize.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem i) {
                        // Ids 1 and 2 set min and max to the same value, giving label "sms=1" or
                        // "sms=2".
                        if (i.getId() < 3) {
                            setting.setSmsCountMax(i.getId());
                            setting.setSmsCountMin(i.getId());
                            updateSmstxtsize();
                        } else if (i.getId() == 3) {
                            setting.setSmsCountMax(-1);
                            setting.setSmsCountMin(1);
                            updateSmstxtsize();
                        } else {

                            // Id 4 opens the range dialog prefilled with the current values; the
                            // label changes only after OK.
                            smstextsize dialog = new smstextsize(getContext(), setting.getSmsCountMin(), setting.getSmsCountMax());
                            dialog.show();

                        }
                        return false;
                    }
                });

                txtsize.show();
                break;
            }
            case R.id.btn_search: {
                // Concatenating with "" turns the Editable into a String; queries shorter than
                // three characters only raise a toast.
                String str = "" + ((EditText) findViewById(R.id.txt_search)).getText();
                if (str.length() >= 3) {
                    searched(setting, str);
                } else
                    statics.toast("برای جستجو بایستی حداقل سه حرف وارد کرده باشید.");
                break;
            }

        }

    }

    /**
     * Any exception is swallowed, so failing to hide the keyboard never stops the popup from
     * opening.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {

        }

    }

    /**
     * Range and group chosen in the panel. A max of -1 means no upper bound; a negative group id
     * means all groups.
     */
    public static class Setting {

        private int selectedGroupId = -1;
        private int smsCountMin = 1;
        private int smsCountMax = -1;

        public int getSmsCountMax() {
            return smsCountMax;
        }

        public void setSmsCountMax(int smsCountMax) {
            // A max of 0 is stored as -1, the unbounded value; other negatives are kept as given.
            this.smsCountMax = smsCountMax == 0 ? -1 : smsCountMax;
        }

        public int getSmsCountMin() {
            return smsCountMin;
        }

        public void setSmsCountMin(int smsCountMin) {
            // A min of 0 or below becomes 1, so the lower bound is at least one.
            this.smsCountMin = smsCountMin <= 0 ? 1 : smsCountMin;
        }

        public int getSelectedGroupId() {
            return selectedGroupId;
        }

        public void setSelectedGroupId(int selectedGroupId) {
            this.selectedGroupId = selectedGroupId;
        }
    }

    public Setting getSetting() {

        return setting;
    }

    /**
     * Must run after the layout is inflated because it sets button text. A non-negative group id
     * triggers a database load for the group's name.
     */
    public void setSetting(Setting setting) {
        this.setting = setting;
        selectedGrp = new Group();
        // Any negative id, including the -2 from the all-groups item, falls into this branch.
        if (setting.getSelectedGroupId() < 0)
            selectedGrp.name = "همه ی گروه ها";
        else {
            selectedGrp._id = setting.getSelectedGroupId();
            selectedGrp.load();
        }
        ((Button) findViewById(R.id.btn_groups)).setText(selectedGrp.name);
        updateSmstxtsize();
    }

    private void updateSmstxtsize() {
        ((Button) findViewById(R.id.btn_txt_size)).setText(getSizeLabel(setting));
    }

    /**
     * Bounds are shown exclusive. For example, min 3 and max 5 give "2>sms>6"; min 2 and max -1
     * give "1>sms>∞"; equal bounds 2 and 2 give "sms=2".
     */
    private CharSequence getSizeLabel(Setting setting) {
        String st;
        if (setting.getSmsCountMax() != setting.getSmsCountMin())
            st = (setting.getSmsCountMin() - 1) + ">sms>" + (setting.getSmsCountMax() > 0 ? setting.getSmsCountMax() + 1 : "∞");
        else
            st = "sms=" + setting.getSmsCountMin();
        return st;
    }

    public void searched(Setting setting, String str) {
    }

    /**
     * Dialog for a custom range. It is an inner class, so rangeSelected writes into the enclosing
     * view's setting.
     */
    public class smstextsize extends customDialog implements View.OnClickListener {

        int min, max;

        public smstextsize(Context cntx, int min, int max) {
            super(cntx);
            this.min = min;
            this.max = max;
            setContentView(R.layout.sms_size_selection);
            findViewById(R.id.btn_cancel).setOnClickListener(this);
            findViewById(R.id.btn_ok).setOnClickListener(this);
            ((EditText) findViewById(R.id.txt_minimum)).setText(min + "");
            ((EditText) findViewById(R.id.txt_maximum)).setText(max + "");

            ((EditText) findViewById(R.id.txt_minimum)).selectAll();

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    try {

                        // Empty or non-numeric text makes parseInt throw, which goes to the toast
                        // below; dismiss is then skipped and the dialog stays open.
                        int min = Integer.parseInt(((EditText) findViewById(R.id.txt_minimum)).getText() + "");

                        int max = Integer.parseInt(((EditText) findViewById(R.id.txt_maximum)).getText() + "");
                        rangeSelected(min, max);
                        dismiss();
                    } catch (Exception ex) {
                        statics.toast("لطفا فقط عدد وارد کنید.");
                    }
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    break;

            }

        }

        /**
         * Values pass through the Setting setters, so a max of 0 becomes -1 and a min of 0 or less
         * becomes 1 before the label is refreshed.
         */
        public void rangeSelected(int min, int max) {
            setting.setSmsCountMax(max);
            setting.setSmsCountMin(min);
            updateSmstxtsize();

        }
    }

    /**
     * Holds a value with an int key, a string key or both; intkey starts at Integer.MIN_VALUE so a
     * value built without one counts as having no int key.
     */
    public static class KeyValue {
        int intkey = Integer.MIN_VALUE;
        Object obj;
        String strKey;

        public KeyValue(Object key, int keyInt) {
            this.intkey = keyInt;
            this.obj = key;
        }

        public KeyValue(Object key, int keyInt, String strKey) {
            this.intkey = keyInt;
            this.strKey = strKey;
            this.obj = key;
        }

        public KeyValue(Object key, String strKey) {
            this.strKey = strKey;
            this.obj = key;
        }

        /**
         * Which key is compared depends only on the argument. A non-negative intkey compares int
         * keys; otherwise a non-null strKey compares strings; otherwise the stored objects are
         * compared. For example, keys (type 1) and (type 1, a different string) are equal.
         */
        @Override
        public boolean equals(Object o) {

            boolean result = false;
            if ((o instanceof KeyValue)) {
                KeyValue item2 = (KeyValue) o;

                if (item2.intkey >= 0)
                    result = this.intkey == item2.intkey;
                else if (item2.strKey != null)
                    result = item2.strKey.equals(this.strKey);
                else
                    result = this.obj.equals(item2.obj);

            } else
                result = super.equals(o);
            return result;
        }
    }

}
