/*
 * A centered text view for one Group that shows its name, optionally followed by its count, with
 * an icon on the right picked by drawable resource name. setdata(Group) loads the group and
 * resolves a resource id. It uses fixed names for two parents values, otherwise "g" plus _id,
 * falling back to "g" plus parents with commas removed, then hands off to setdata(Group, int). The
 * constructors that take a Group set showCount before calling setdata, so the count appears on
 * first display.
 */
package com.meldedex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.meldedex.customViews.AtextView;
import com.meldedex.dataBase.dbAccess.objects.Group;
import com.meldedex.myproduct.R;
import com.meldedex.statics.setting.Settings;

public class groupsLayout extends AtextView {
    private Group grp;
    private int pic = -1;
    boolean loadpics = true;

    public groupsLayout(Context context) {
        super(context);
        init();
    }

    public groupsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public groupsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * With loadpics false, setdata(Group, int) tries to load the icon only when pic is 0 or -1.
     */
    public groupsLayout(Context context, boolean loadpics) {
        super(context);
        this.loadpics = loadpics;
        init();
    }

    public void setdata(Group grp) {
        grp.load();
        int pic = -1;
        // Groups whose parents is exactly ",49" or ",122" use g49 or g122 directly instead of
        // their own id.
        if (grp.parents.equals(",49")) {
            pic = getContext().getResources().getIdentifier(
                    "g49",
                    "drawable",
                    getContext().getPackageName());

        } else if (grp.parents.equals(",122")) {
            pic = getContext().getResources().getIdentifier(
                    "g122",
                    "drawable",
                    getContext().getPackageName());

        } else {
            try {
                pic = getContext().getResources().getIdentifier(
                        "g" + grp._id,
                        "drawable",
                        getContext().getPackageName());
                // getIdentifier returns 0 when no such resource exists; the fallback strips commas
                // from parents, so ",12" looks up "g12" and ",3,7" looks up "g37".
                if (pic == -1 || pic == 0) {
                    pic = getContext().getResources().getIdentifier(
                            "g" + grp.parents.replace(",", ""),
                            "drawable",
                            getContext().getPackageName());
                }
            } catch (Exception e) {
                try {
                    pic = getContext().getResources().getIdentifier(
                            "g" + grp.parents.replace(",", ""),
                            "drawable",
                            getContext().getPackageName());
                } catch (Exception e2) {
                }

            }

        }
        setdata(grp, pic);
    }

    boolean showCount = false;

    public void setdata(Group grp, int pic) {
        this.grp = grp;
        this.pic = pic;
        setText(grp.name + (showCount ? " (" + grp.count + ")" : ""));
        // getDrawable throws for an id that names no resource; the empty catch then leaves the
        // current compound drawables unchanged.
        if (loadpics || pic == -1 || pic == 0)
            try {
                Drawable d = getResources().getDrawable(pic);
                setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            } catch (Exception e) {
            }
    }

    public groupsLayout(Context context, Group grp) {
        this(context, grp, false);
    }

    /**
     * showCount is assigned after this(context) but before setdata, so the first text already
     * includes the count.
     */
    public groupsLayout(Context context, Group grp, boolean showCount) {
        this(context);
        this.showCount = showCount;
        setdata(grp);
        this.setBackgroundResource(R.drawable.abs__ab_solid_shadow_holo);
        this.setPadding(5, 5, 5, 5);
    }

    private void init() {
        this.setGravity(Gravity.CENTER);
        // The font size is read once here; later changes to Settings do not reach existing views.
        this.setTextSize(Settings.getFontSize());
    }

    public Group getGrp() {
        return grp;
    }

    public void setGrp(Group grp) {
        this.grp = grp;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

}
