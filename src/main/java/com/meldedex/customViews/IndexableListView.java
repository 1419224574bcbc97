package com.meldedex.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * List with the page buttons of an IndexScroller drawn over its bottom edge. Subclasses act on the
 * buttons in pageSelection and report new pages through pageChanged.
 */
public class IndexableListView extends AlistView {
	/**
	 * No field initializers here: init() runs from AlistView's constructor, before them, and they
	 * would overwrite what init (or a subclass's init) has set.
	 */
	public int currentPage;
	public int MaxPages;
	private IndexScroller mScroller;

	public enum pageSelection {
		PagesButtonSelected, firstPageSelected, lastPageSelected, nextPageSelected, previousPageSelected
	}

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexableListView(Context context) {
		super(context);
	}

	@Override
	protected void init() {
		super.init();
		mScroller = new IndexScroller(getContext(), this);
	}

	/**
	 * Called by the scroller when a page button is tapped; subclasses change the page here.
	 */
	public void pageSelection(pageSelection type) {
	}

	/**
	 * Updates the page counter after currentPage or MaxPages changed.
	 */
	public void pageChanged() {
		mScroller.pagesChanged();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		mScroller.draw(canvas);
	}

	/**
	 * The scroller sees touches before the rows, which consume them. When it takes a tap, the rest
	 * of the list gets a cancel so the row under the button neither clicks nor stays pressed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mScroller.show();
		if (mScroller.onTouchEvent(ev, true)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mScroller.onSizeChanged(w, h, oldw, oldh);
	}
}
