/*
 * A ViewFlipper whose setDisplayedChild slides horizontally in the direction of travel: moving to
 * the same or a later child brings the new view in from the right, and moving to an earlier child
 * brings it in from the left. The four horizontal animations are built lazily once and cached in
 * fields, so the setters can replace them and later switches use the replacements. Setting the
 * lock keeps whatever in and out animations are already assigned. Vertical animations are built
 * fresh on each call and are never applied here.
 */
package com.meldedex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class AviewFliper extends ViewFlipper {
	private Animation inFromRight;

	private Animation outtoLeft;

	private Animation inFromLeft;

	private Animation outtoRight;

	/**
	 * When true, setDisplayedChild leaves the current in and out animations untouched.
	 */
	private boolean animationlock = false;

	public AviewFliper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AviewFliper(Context context) {
		super(context);

		init();
	}

	@Override
	public void setDisplayedChild(int whichChild) {
		// getDisplayedChild still returns the old index here, so the direction must be chosen
		// before the super call; for example, showing child 1 while 3 is displayed gives 3 <= 1
		// false and slides in from the left.
		if (! animationlock)
			if (getDisplayedChild() <= whichChild) {
				setInAnimation(inFromRightAnimation());
				setOutAnimation(outToLeftAnimation());
			} else {
				setInAnimation(inFromLeftAnimation());
				setOutAnimation(outToRightAnimation());
			}

		// Negative indexes are dropped, though the animations may already have been reassigned
		// above.
		if (whichChild >= 0)
			super.setDisplayedChild(whichChild);
	}

	@Override
	public void setInAnimation(Animation inAnimation) {
		super.setInAnimation(inAnimation);
	}

	@Override
	public void setInAnimation(Context context, int resourceID) {
		super.setInAnimation(context, resourceID);
	}

	public void init() {
	}

	public Animation inFromRightAnimation() {

		if (inFromRight == null) {
			// Offsets are fractions of the parent's width: starting at 1.0 places the view one
			// full parent width to the right and ending at 0.0 leaves it at its normal spot, over
			// 300 ms on an accelerating curve.
			inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromRight.setDuration(300);
			inFromRight.setInterpolator(new AccelerateInterpolator());

		}
		return inFromRight;

	}

	public Animation outToLeftAnimation() {

		if (outtoLeft == null) {
			// Mirror of the entry, from the view's place to one parent width to the left.
			outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			outtoLeft.setDuration(300);
			outtoLeft.setInterpolator(new AccelerateInterpolator());

		}
		return outtoLeft;
	}

	public Animation inFromLeftAnimation() {
		if (inFromLeft == null) {
			inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			inFromLeft.setDuration(300);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
		}
		return inFromLeft;
	}

	public Animation outToRightAnimation() {
		if (outtoRight == null) {
			outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
			outtoRight.setDuration(300);
			outtoRight.setInterpolator(new AccelerateInterpolator());
		}
		return outtoRight;
	}

	/**
	 * Unlike the horizontal animations, vertical ones are new objects on every call, so the
	 * setters cannot override them.
	 */
	public Animation outToUpAnimation() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	public Animation outToDownAnimation() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	public Animation inFromDownAnimation() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	public Animation inFromUpAnimation() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		// Entry from above runs 500 ms, longer than the 300 ms used by every other animation here.
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	/**
	 * Replaces the cached animation; passing null makes the next request rebuild the default.
	 */
	public void setInFromRight(Animation inFromRight) {
		this.inFromRight = inFromRight;
	}

	public void setOuttoLeft(Animation outtoLeft) {
		this.outtoLeft = outtoLeft;
	}

	public void setInFromLeft(Animation inFromLeft) {
		this.inFromLeft = inFromLeft;
	}

	public void setOuttoRight(Animation outtoRight) {
		this.outtoRight = outtoRight;
	}

	public boolean isAnimationlock() {
		return animationlock;
	}

	public void setAnimationlock(boolean animationlock) {
		this.animationlock = animationlock;
	}

}
