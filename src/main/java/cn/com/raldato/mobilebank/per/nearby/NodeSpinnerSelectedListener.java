/*
 * Spinner listener that stores the chosen branch type position in branchTypeIndex and reloads the
 * data.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;
import android.widget.AdapterView;

class NodeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    final FoundNodeFragment fragment;

    NodeSpinnerSelectedListener(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Comparing with the stored index skips a reload when the same position is reported again.
        if (fragment.branchTypeIndex != position) {
            fragment.branchTypeIndex = position;
            fragment.refreshData();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
