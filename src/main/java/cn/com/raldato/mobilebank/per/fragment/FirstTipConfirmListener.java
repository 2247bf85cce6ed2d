/*
 * On click, stores "FIRST_TO_IN" as false, then cancels the fragment's first tip dialog.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class FirstTipConfirmListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
    FirstTipConfirmListener(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.putBoolean("FIRST_TO_IN", false);

        fragment.firstDialog.cancel();

    }
}
