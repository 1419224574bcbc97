// Stand-in for the outside library SlidingMenu, written for this app: a panel laid over the
// activity's window or content on one side, leaving a strip of the content visible beside it.
// It opens and closes at once; there are no sliding gestures, shadow or fade.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout
{
	public static final int	LEFT				= 0, RIGHT = 1;
	public static final int	TOUCHMODE_MARGIN	= 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
	public static final int	SLIDING_WINDOW		= 0, SLIDING_CONTENT = 1;

	private final FrameLayout	panel;
	private int					behindOffset;

	public SlidingMenu(Activity activity)
	{
		super(activity);
		panel = new FrameLayout(activity);
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		Drawable bg = a.getDrawable(0);
		a.recycle();
		if(bg != null && bg.getOpacity() == PixelFormat.OPAQUE)
			panel.setBackground(bg);
		else
			panel.setBackgroundColor(Color.WHITE);
		panel.setClickable(true);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		// A tap on the visible strip of content closes the menu.
		setOnClickListener(v -> showContent());
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		panel.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - behindOffset), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	public void setTouchModeAbove(int mode)
	{
	}

	public void setShadowWidth(int width)
	{
	}

	public void setShadowDrawable(int resId)
	{
	}

	public void setFadeDegree(float degree)
	{
	}

	/** Pixels of the content left visible beside the open menu. */
	public void setBehindOffset(int offset)
	{
		behindOffset = offset;
		requestLayout();
	}

	public void setMode(int mode)
	{
		((LayoutParams) panel.getLayoutParams()).gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
		panel.requestLayout();
	}

	/** Lays the menu over the activity's whole window (SLIDING_WINDOW) or its content view (SLIDING_CONTENT). */
	public void attachToActivity(Activity activity, int slideStyle)
	{
		ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		if(getParent() != null)
			((ViewGroup) getParent()).removeView(this);
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view)
	{
		if(view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		panel.removeAllViews();
		panel.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu()
	{
		setVisibility(VISIBLE);
	}

	public void showContent()
	{
		setVisibility(GONE);
	}

	public void toggle()
	{
		if(isMenuShowing())
			showContent();
		else
			showMenu();
	}

	public boolean isMenuShowing()
	{
		return getVisibility() == VISIBLE;
	}
}
