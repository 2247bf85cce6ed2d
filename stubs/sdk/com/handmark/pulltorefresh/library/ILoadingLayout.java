// Stand-in for the handmark pull-to-refresh library's ILoadingLayout (texts of the pull indicator).
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setPullLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);
}
