package com.meldedex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.meldedex.Greatspeech.R;
import com.meldedex.geometry.rectangle;
import com.meldedex.statics.statics;

/** Custom view for Image and image information */
public class LogoView extends View {

    public boolean start = true;

    // rectangle for drawing the picture
    rectangle rectImage = new rectangle(0, 0, 0, 0);
    // rectangle for drawing the text
    rectangle rectText = new rectangle(0, 0, 0, 0);

    // bitmap image
    Bitmap bitmap;

    // picture width and height
    int imageWidth = -1, imageHeight = -1;

    float scale = 0;
    float rotate = 0;

    // paint for the text and picture, backgroundPaint for the text background
    Paint paint = new Paint(), backgroundPaint = new Paint();

    // string text to show
    String text = "\u0627\u0633\u062a\u0648\u062f\u06cc\u0648 \u0646\u0645\u0648\u0646\u0647";


    public LogoView(Context context) {
        super(context);
        init();
    }

    public LogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // handler for scheduling animation steps
    Handler handler;

    // initialize paint, bitmap, and ...
    private void init() {
        /* used for drawing text under the picture */
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.BLACK);

        /* used for drawing background of text */
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        backgroundPaint.setColor(0x22000000);

        paint.setTextSize(30);
        backgroundPaint.setTextSize(30);

        // load the logo bitmap
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ara);

        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        handler = new Handler();


        text = statics.getbitmaptext(text);
    }

    // method called when the size of view changed
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {

            // set the rectangles
            rectImage = new rectangle(getWidth() / 2 - imageWidth / 2, getHeight() / 2 - (imageHeight / 2),//
                    imageWidth, imageHeight);

            // measure the text size
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);


            rectText = new rectangle((getWidth() / 2) - (bounds.width() / 2), rectImage.getY() + rectImage.height + 20,//
                    bounds.width(), bounds.height());

            invalidate();
        }
    }

    boolean animationstarted = false;


    // start the animation of the logo
    public void StartAnimation() {
        // Only the first call starts the loop; start is then cleared, so later calls do nothing.
        if (start) {
            start();
            start = false;
        }
    }

    boolean in = true;
    private float degrees;
    boolean finishedanimation = false;

    private void start() {

        if (in) {

            scale += 0.02;

            // Repeated float adds of 0.02 may not land exactly on 1, so clamp to make the equality
            // check below hold.
            if (scale > 1) {
                scale = 1;
            }

            if (scale == 1) {
                in = false;
            }

        } else {

            scale -= 0.03;

            // Same clamp while shrinking, so scale == 0 reliably ends the loop.
            if (scale < 0) {
                scale = 0;
            }
            if (scale == 0) {
                finishedanimation = true;
            }
        }

        // One and a half turns at full size; scale 0.5 gives 270 degrees.
        degrees = 540 * scale;


        invalidate();

        if (!finishedanimation) {

            // A step runs every 20 ms, except a 1500 ms hold at full size. Growing takes about 50
            // steps and shrinking about 34.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, SystemClock.uptimeMillis() + (scale == 1 ? 1500 : 20));
        }
    }

    // method to measure the size of view based on requested size by layout
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotation and scale apply only to the bitmap; restore keeps the text upright.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2, getHeight() / 2);
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        // Replaces the black set in init; bitmap and text fade with scale, e.g. 0.5 gives alpha
        // 127.
        paint.setColor(Color.argb((int) (255 * scale), 255, 255, 255));
        backgroundPaint.setColor(Color.argb((int) (100 * scale), 0, 0, 0));

        canvas.drawBitmap(bitmap, null, rectImage.getRectF(), paint);
        canvas.restore();


        // Text is drawn at its baseline, so the background extends text height plus 10 above it
        // and 20 below.
        canvas.drawRect(rectText.getX() - 10, rectText.getY() - rectText.height - 10, rectText.getX() + rectText.width + 10, rectText.getY() + 20, backgroundPaint);
        canvas.drawText(text, rectText.getX(), rectText.getY(), paint);
    }
}
