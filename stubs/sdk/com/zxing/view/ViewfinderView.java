// Stand-in for the zxing capture demo's ViewfinderView: the tree's own viewfinder (com.talviren.zbar.FinderView) under this name.
package com.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

import com.talviren.zbar.FinderView;

public class ViewfinderView extends FinderView {
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
