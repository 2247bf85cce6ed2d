/*
 * Maps the range spinner's position to a search radius and refreshes the fragment's list when the
 * radius changes.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AdapterView;

class RadiusSelectionListener implements AdapterView.OnItemSelectedListener {

	final FoundNodeNearbyListFragment fragment;

	RadiusSelectionListener(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
		int radius;
		// Position 0 gives 5000, 1 gives 3000 and 2 gives 1000. Any other position gives 0, which
		// is ignored. Reselecting the current radius, e.g. position 1 while searchScope is 3000,
		// does not refresh.
		switch (position) {
			case 0:
				radius = 5000;
				break;
			case 1:
				radius = 3000;
				break;
			case 2:
				radius = 1000;
				break;
			default:
				radius = 0;
				break;
		}
		if (radius > 0 && this.fragment.searchScope != radius) {
			this.fragment.searchScope = radius;
			this.fragment.refreshList();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
