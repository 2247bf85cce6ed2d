// Stand-in for the refreshswipe library's SwipeMenuView: the row of menu buttons shown when a list row is swiped left.
package com.refreshswipe.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuView extends LinearLayout {
	/** Told each time a row's menu is (re)bound, with the row's position. */
	public interface a_2 {
		void a(SwipeMenuView view, int index);
	}

	public SwipeMenuView(Context context, final e menu, final int position, final RefreshSwipeMenuListView listView) {
		super(context);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < menu.items.size(); i++) {
			h item = menu.items.get(i);
			TextView button = new TextView(context);
			button.setGravity(Gravity.CENTER);
			button.setBackground(item.background);
			button.setText(item.title);
			button.setTextSize(item.titleSize);
			button.setTextColor(item.titleColor);
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					listView.menuItemClicked(SwipeMenuView.this, position, menu, index);
				}
			});
			addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
		}
	}

	/** The title view of menu item index, or null. */
	public TextView a(int index) {
		return index < getChildCount() ? (TextView) getChildAt(index) : null;
	}
}
