// Stand-in for the refreshswipe library's swipe menu item "h" (background, width, title, title size and colour).
package com.refreshswipe.library;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class h {
	Drawable background;
	int width;
	String title;
	int titleSize = 14;
	int titleColor = 0xff000000;

	public h(Context context) {
	}

	public void a(Drawable background) {
		this.background = background;
	}

	public void c(int width) {
		this.width = width;
	}

	public void a(String title) {
		this.title = title;
	}

	public void a(int titleSize) {
		this.titleSize = titleSize;
	}

	public void b(int titleColor) {
		this.titleColor = titleColor;
	}
}
