/*
 * View click handler that finishes the activity returned by the manager's getActivity, closing the
 * hosting screen.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CallFinancialManager callFinancialManager;

    FinishClickListener(CallFinancialManager manager) {
        callFinancialManager = manager;
    }

    @Override
    public void onClick(View v) {
        callFinancialManager.getActivity().finish();
    }
}
