package com.meldedex.geometry;

import android.graphics.RectF;

/**
 * An axis-aligned box given by its top-left corner and its size, in pixels.
 */
public class rectangle {
	private float x, y;
	public float width, height;

	public rectangle() {
	}

	public rectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setCorner(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public RectF getRectF() {
		return new RectF(x, y, x + width, y + height);
	}

	/**
	 * True when the w x h box whose top-left corner is p overlaps this rectangle.
	 */
	public boolean checkCollision(point p, float w, float h) {
		return p.x < x + width && p.x + w > x && p.y < y + height && p.y + h > y;
	}

	public boolean checkCollision(rectangle r) {
		return checkCollision(new point(r.x, r.y), r.width, r.height);
	}
}
