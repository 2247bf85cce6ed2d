/*
 * Same effect as FirstTipConfirmListener: stores "FIRST_TO_IN" as false on click, then cancels the
 * fragment's first tip dialog.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class FirstTipDismissListener implements View.OnClickListener {
    final IndexFragmentNew fragment;
   FirstTipDismissListener(IndexFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.putBoolean("FIRST_TO_IN", false);

        fragment.firstDialog.cancel();
    }
}
