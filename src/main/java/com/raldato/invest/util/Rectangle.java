package com.raldato.invest.util;

/**
 * A hit box given as left, top, width and height (not right and bottom like android.graphics.Rect).
 */
public class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** The left and top edges are inside, the right and bottom edges are not. */
	public boolean contains(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
