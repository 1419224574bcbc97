package com.meldedex.geometry;

/**
 * A point on the screen, in pixels.
 */
public class point {
	public float x, y;

	public point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
