/*
 * Stores the chosen type position in the community fragment and reloads it, but only when the
 * position differs from the stored one, so re-selecting the current type does nothing.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectionListener implements AdapterView.OnItemSelectedListener {
	final FoundCommunityFragment fragment;
	
	TypeSelectionListener(FoundCommunityFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.selectedType != position) {
			fragment.selectedType = position;
			fragment.reload();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
