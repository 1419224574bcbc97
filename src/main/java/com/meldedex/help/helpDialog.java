/*
 * Shows a full-screen translucent help overlay. It darkens the screen except for a rounded cut-out
 * around a target view or rectangle, draws rings around that target, and places a text box along
 * screen edges away from it. The dialog holds one helpCanvas, created lazily and set as its
 * content in the constructor. Callers move through pages with nextpage, which posts the geometry
 * work to a Handler after an optional delay. Touches on the canvas ask the subclass's helpfinished
 * whether to close. The Back key opens an ExitHelp prompt that can dismiss the dialog and store a
 * flag under HELP_ID.
 */
package com.meldedex.help;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meldedex.Greatspeech.R;
import com.meldedex.customViews.AtextView;
import com.meldedex.customViews.customDialog;
import com.meldedex.geometry.rectangle;
import com.meldedex.sharedPreferences.MySharedPreferences;
import com.meldedex.view.ExitHelp;

public abstract class helpDialog extends customDialog {


    private helpCanvas hlpcanvas;
    /**
     * Preference key that gets the value 1 when the user exits through the Back prompt with
     * neversee set.
     */
    public static final String helpID = "HELP_ID";
    String inittext = "click to exit from help";
    /**
     * Delay in milliseconds for the next posted page. Each posted runnable resets it to 0 when it
     * runs.
     */
    long wait = 0;
    /**
     * Created in helpInit on the thread that builds the canvas; nextpage posts to it, so it must
     * exist before the first page.
     */
    Handler handler;
    public helpDialog(Context context, String inittext) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Must be assigned before getHlpcanvas runs below, because the canvas's helpInit copies
        // inittext into its text view during construction.
        this.inittext = inittext;
        setContentView(getHlpcanvas());
    }

/**
 * Called from the canvas's touch handler with the current page's helpid; returning true dismisses
 * the dialog.
 */
public abstract boolean helpfinished(int helpid);

public class helpCanvas extends RelativeLayout {
    /**
     * Stays -1 until the first nextpage call.
     */
    public int helpid = -1;
    /**
     * Holds the cut-out shapes for the current page; onDraw excludes this area from the dark wash
     * and the rings.
     */
    Path path = new Path();
    Paint paint = new Paint();
    /**
     * Thin ring stroke. paintcirclefill below is a 40px-wide translucent white band drawn under
     * the rings.
     */
    Paint paintcircle = new Paint();
    Paint paintcirclefill = new Paint();
    private Paint paint1 = new Paint();
    /**
     * The area currently highlighted; when it is null, nothing is cut out and the text box is
     * centred.
     */
    rectangle highlightRect;
    rectangle viewRect = new rectangle();
    /**
     * Screen quarters that placeText rebuilds on each call to decide which edges the text box
     * aligns to.
     */
    rectangle topLeft = new rectangle();
    rectangle topRight = new rectangle();
    rectangle bottomLeft = new rectangle();
    rectangle bottomRight = new rectangle();
    /**
     * x and y are the centre of the highlight and width is half its width; null turns the rings
     * off.
     */
    public rectangle circleRect = null;
    private AtextView textview;
    private LayoutParams lpar;

    public helpCanvas(Context context) {
        super(context);
        helpInit();
    }

    public helpCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        helpInit();
    }

    public helpCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helpInit();
    }

    /**
     * Shared by all three constructors. The text view is added before its layout params are read,
     * because addView is what gives it RelativeLayout params; without that, the cast and the
     * margin and rule calls would fail.
     */
    private void helpInit() {
        handler = new Handler();
        setHardwareAccelerated(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xaa000000);
        paint.setFilterBitmap(true);
        paintcircle.setStyle(Paint.Style.STROKE);
        paintcircle.setStrokeWidth(4f);
        paintcircle.setAntiAlias(true);
        paintcircle.setColor(0xdd0c6fb5);
        paintcircle.setFilterBitmap(true);
        paintcirclefill.setStyle(Paint.Style.STROKE);
        paintcirclefill.setStrokeWidth(40f);
        paintcirclefill.setAntiAlias(true);
        paintcirclefill.setColor(0xddffffff);
        paintcirclefill.setFilterBitmap(true);
        paint1.setColor(Color.WHITE);
        setBackgroundColor(Color.TRANSPARENT);
        textview = new AtextView(getContext());
        addView(textview);
        textview.setPadding(5, 5, 5, 5);
        textview.setTextColor(Color.WHITE);
        textview.setTextSize(18);

        textview.setText(inittext);
        textview.setWidth(300);
        textview.setGravity(Gravity.CENTER);
        textview.setBackgroundResource(R.drawable.txt_help);
        lpar = (LayoutParams) textview.getLayoutParams();
        lpar.setMargins(5, 5, 5, 5);
        lpar.addRule(CENTER_IN_PARENT);
    }

    /**
     * On API 11 and later, a hardware-accelerated view gets a hardware layer with an overlay-mode
     * paint, and any other view gets a software layer. Older versions use the drawing cache
     * instead. Passing false forces a software layer on API 11 and later.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setHardwareAccelerated(boolean enable) {
        if (enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (this.isHardwareAccelerated()){
                    Paint temporaryPaint = new Paint();
                    temporaryPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                    this.setLayerType(LAYER_TYPE_HARDWARE, temporaryPaint);
                } else {
                    this.setLayerType(LAYER_TYPE_SOFTWARE, null);
                }
            } else {
                this.setDrawingCacheEnabled(true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.setLayerType(LAYER_TYPE_SOFTWARE, null);
            } else {
                this.setDrawingCacheEnabled(true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        // The save is needed so restoreToCount undoes both clips below.
        int sc = c.save();
        c.clipRect(0, 0, getWidth(), getHeight());
        // DIFFERENCE removes the highlight path from the clip, so the dark wash and rings leave
        // the target visible.
        c.clipPath(path, Region.Op.DIFFERENCE);
        c.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (circleRect != null) {
            // The wide white band is drawn first, and the four thin rings sit on top of it; their
            // radius grows from half the highlight width. For a 110px-wide highlight the base is
            // 55, giving rings at 95, 100, 105 and 115. super.onDraw runs only when rings are
            // drawn.
            c.drawCircle(circleRect.getX(), circleRect.getY(), circleRect.width + 45, paintcirclefill);
            c.drawCircle(circleRect.getX(), circleRect.getY(), circleRect.width + 40, paintcircle);
            c.drawCircle(circleRect.getX(), circleRect.getY(), circleRect.width + 45, paintcircle);
            c.drawCircle(circleRect.getX(), circleRect.getY(), circleRect.width + 50, paintcircle);
            c.drawCircle(circleRect.getX(), circleRect.getY(), circleRect.width + 60, paintcircle);
            super.onDraw(c);
        }
        c.restoreToCount(sc);
    }

    /**
     * With a null anchor, the current viewRect field is highlighted. That is an empty rectangle
     * unless the coordinate overload set one earlier.
     */
    public void nextpage(String text, final View anchor, final int helpid) {
        nextpage(text, anchor, viewRect, null, helpid);
    }

    /**
     * The rectangle is in screen coordinates and is kept in viewRect, so a later call with a null
     * anchor reuses it.
     */
    public void nextpage(String text, int x, int y, int width, int height, final int helpid) {
        viewRect = new rectangle(x, y, width, height);
        nextpage(text, null, viewRect, null, helpid);
    }

    /**
     * The posted runnable rebuilds the highlight from anchor's on-screen location, or takes viewRect
     * as given when anchor is null. If the lookup throws, nothing is cut out and the text is
     * centred.
     */
    public void nextpage(String text, final View anchor, final rectangle viewRect, final Path aditionalPath, final int helpid) {
        this.helpid = helpid;
        // Set now and recomputed inside the runnable when it runs.
        highlightRect = viewRect;
        // keep posting until the handler accepts the runnable
        while (!handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Reset here so a delay from setWait applies only to this page.
                wait = 0;
                // Clears the previous page's cut-out and rings before this page's are built.
                path.reset();
                circleRect = null;
                highlightRect = anchor == null ? viewRect : null;
                if (anchor != null) try {
                    int[] loc=new int[2];
                    anchor.getLocationOnScreen(loc);
                    // Grows the anchor by 5px on every side: a 100x40 view at (20,300) becomes
                    // 110x50 at (15,295).
                    highlightRect = new rectangle(loc[0] - 5,loc[1] - 5, anchor.getWidth() +10, anchor.getHeight()+10   );
                } catch (Exception e) {
                }
                if (highlightRect != null) {
                    path.addRoundRect(highlightRect.getRectF(), 10, 10, Path.Direction.CW);
                    // For 110x50 at (15,295), the centre is (70,320) and the half-sizes are 55 and
                    // 25.
                    circleRect = new rectangle(highlightRect.getX() + (highlightRect.width / 2),highlightRect.getY() + (highlightRect.height / 2), highlightRect.width / 2, highlightRect.height / 2);
                    // Extra shapes are cut out only when there is a highlight.
                    if (aditionalPath != null) {
                        path.addPath(aditionalPath);
                    }
                }

                // A null text keeps the box's current wording.
                placeText(text, highlightRect);

            }
                },
                wait))

            ;
    }

    /**
     * All alignment rules are cleared first, because rules from an earlier page stay on the shared
     * params. With a highlight, the box is pinned to each edge whose two adjoining quarters both
     * report no collision with it. If only the top-left quarter collides, the box gets the bottom
     * and right rules.
     */
    private void placeText(String text, rectangle viewRect) {
        if (text != null)
            textview.setText(text);
        lpar.addRule(ALIGN_PARENT_LEFT, 0);
        lpar.addRule(ALIGN_PARENT_BOTTOM, 0);
        lpar.addRule(ALIGN_PARENT_TOP, 0);
        lpar.addRule(ALIGN_PARENT_RIGHT, 0);
        lpar.addRule(CENTER_IN_PARENT, 0);
        if (viewRect != null) {
            // The quarters are built from the whole display, the same screen coordinates that
            // anchors are measured in.
            WindowManager wm = (WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE));
            int height = wm.getDefaultDisplay().getHeight();
            int width = wm.getDefaultDisplay().getWidth();

            topLeft = new rectangle(0, 0, width / 2, height / 2);
            topRight = new rectangle(width / 2, 0, width / 2, height / 2);
            bottomLeft = new rectangle(0, height / 2, width / 2, height / 2);
            bottomRight = new rectangle(width / 2, height / 2, width / 2, height / 2);

            if (!topLeft.checkCollision(viewRect) && !topRight.checkCollision(viewRect)) {
                lpar.addRule(ALIGN_PARENT_TOP);
            }
            if (!topLeft.checkCollision(viewRect) && !bottomLeft.checkCollision(viewRect)) {
                lpar.addRule(ALIGN_PARENT_LEFT);
            }
            if (!bottomLeft.checkCollision(viewRect) && !bottomRight.checkCollision(viewRect)) {
                lpar.addRule(ALIGN_PARENT_BOTTOM);
            }
            if (!topRight.checkCollision(viewRect) && !bottomRight.checkCollision(viewRect)) {
                lpar.addRule(ALIGN_PARENT_RIGHT);
            }
        } else {

            // Without this, the box would have no rules at all after the clear.
            lpar.addRule(CENTER_IN_PARENT);
        }
        // requestLayout applies the new rules, and invalidate redraws the cut-out and rings for
        // this page.
        textview.requestLayout();
        invalidate();
    }

    /**
     * The dialog stays open unless helpfinished returns true for the current page's id.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (helpfinished(helpid))
            dismiss();
        return super.onTouchEvent(event);
    }



}

/**
 * Returning true without calling super skips Dialog's default touch handling, such as cancelling
 * on an outside touch.
 */
@Override
public boolean onTouchEvent(MotionEvent event) {
    return true;
}

/**
 * Back opens the ExitHelp prompt instead of closing the dialog. Because onKeyUp also keeps Back
 * from the superclass, Dialog's own Back handling, which would cancel the dialog, is never
 * reached.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        back();
        return false;
    } else {
        return super.onKeyDown(keyCode, event);
    }

}

/**
 * Leaving through the prompt always dismisses this dialog; the preference is written only when
 * neversee is true.
 */
private void back() {

    final ExitHelp exit = new ExitHelp(getContext()) {
        @Override
        public void exit(boolean neversee) {
            helpDialog.this.dismiss();
            if (neversee) {
                MySharedPreferences.setInt(helpID, 1);
            }
        }
    };
    exit.show();
}


@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        return false;
    } else {
        return super.onKeyUp(keyCode, event);
    }

}

    /**
     * Created on first use, and the constructor calls this, so the canvas exists as soon as the
     * dialog does. Replacing it later with setHlpcanvas does not change the content view, which
     * keeps the first canvas.
     */
    public helpCanvas getHlpcanvas() {
        if (hlpcanvas == null)
            hlpcanvas = new helpCanvas(getContext());
        return hlpcanvas;
    }

    public void setHlpcanvas(helpCanvas hlpcanvas) {
        this.hlpcanvas = hlpcanvas;
    }

    /**
     * Used by the next nextpage call, because each page's runnable resets it to 0.
     */
    public void setWait(long wait) {
        this.wait = wait;
    }
}
