/*
 * Stores the selected branch-type spinner position in branchType and refreshes the list only when
 * it differs. Reselecting the current type, or an initial selection that matches it, therefore
 * triggers no reload.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final FoundNodeNearbyListFragment fragment;

	SpinnerSelectionListener(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
		if (this.fragment.branchType != position) {
			this.fragment.branchType = position;
			this.fragment.refreshList();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
