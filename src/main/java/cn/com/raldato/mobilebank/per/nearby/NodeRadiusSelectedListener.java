/*
 * Spinner listener that maps the chosen radius to the fragment's searchScope and reloads the data
 * when it changes.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;
import android.widget.AdapterView;

class NodeRadiusSelectedListener implements AdapterView.OnItemSelectedListener {

    final FoundNodeFragment fragment;

    NodeRadiusSelectedListener(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int scopeRange = 0;
        // Positions 0, 1 and 2 map to 5000, 3000 and 1000; any other position leaves 0.
        switch (position) {
            case 0:
                scopeRange = 5000;
                break;
            case 1:
                scopeRange = 3000;
                break;
            case 2:
                scopeRange = 1000;
                break;
        }

        // Zero or an unchanged value skips the reload, for example position 1 while searchScope is
        // already 3000.
        if (scopeRange > 0 && fragment.searchScope != scopeRange) {
            fragment.searchScope = scopeRange;
            fragment.refreshData();
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
}
