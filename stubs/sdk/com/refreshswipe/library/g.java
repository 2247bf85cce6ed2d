// Stand-in for the refreshswipe library's menu creator "g" (fills a row's menu).
package com.refreshswipe.library;

public interface g {
	void a(e menu, int position);
}
