/*
 * Click listener that opens the business type spinner by forwarding the click to it through
 * performClick, whatever view was clicked.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;

class NodeClickListener implements View.OnClickListener {

    final FoundNodeFragment fragment;

    NodeClickListener(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.businessTypeSpinner.performClick();
    }
}
