/*
 * Stand-in for the ad network SDK's size: a width and height that scale by a density.
 */
package com.appflood.util;

public class Size {
	public float width, height;

	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void scale(float rate) {
		width *= rate;
		height *= rate;
	}
}
