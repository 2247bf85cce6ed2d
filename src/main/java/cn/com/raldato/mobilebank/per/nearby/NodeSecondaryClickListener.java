/*
 * Click listener that opens the range spinner by calling its performClick, whatever view was
 * clicked.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.view.View;

class NodeSecondaryClickListener implements View.OnClickListener {

    final FoundNodeFragment fragment;

    NodeSecondaryClickListener(FoundNodeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.rangeSpinner.performClick();
    }

}
