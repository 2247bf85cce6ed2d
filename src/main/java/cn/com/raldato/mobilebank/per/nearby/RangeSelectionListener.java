/*
 * Maps range spinner positions 0, 1 and 2 to search scopes 3000, 2000 and 1000, and reloads the
 * community fragment when the scope changes.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;
import android.widget.AdapterView;

class RangeSelectionListener implements AdapterView.OnItemSelectedListener {
	final FoundCommunityFragment fragment;

	RangeSelectionListener(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		int newScope = 0;
		switch (position) {
		case 0:
			newScope = 3000;
			break;
		case 1:
			newScope = 2000;
			break;
		case 2:
			newScope = 1000;
			break;
		}

		// Other positions leave newScope at 0, so they cause no reload; re-selecting the current
		// range does nothing either. Picking position 1 while searchScope is 2000, for example,
		// changes nothing. The fragment's community data is cleared before reload runs.
		if (newScope > 0 && fragment.searchScope != newScope) {
			fragment.searchScope = newScope;
			if (fragment.communityData != null) {
				fragment.communityData.clear();
			}
			fragment.reload();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
