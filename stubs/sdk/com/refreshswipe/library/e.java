// Stand-in for the refreshswipe library's swipe menu "e" (the items of one row's menu).
package com.refreshswipe.library;

import java.util.ArrayList;
import java.util.List;

public class e {
	final List<h> items = new ArrayList<h>();

	public void a(h item) {
		items.add(item);
	}
}
