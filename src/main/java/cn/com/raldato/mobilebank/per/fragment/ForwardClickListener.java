/*
 * Click handler that forwards a tap to the fragment's secondRadio button, so it acts exactly like
 * tapping that button.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final IndexFragmentNew fragment;

    ForwardClickListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.secondRadio.performClick();
    }
}
