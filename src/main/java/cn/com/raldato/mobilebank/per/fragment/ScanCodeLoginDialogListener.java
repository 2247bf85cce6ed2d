/*
 * Dialog button that sends the user to log in again. It resets the UserSession singleton, starts
 * LoginActivity, then finishes the fragment's activity, so back does not return to the scanner.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.session.UserSession;

class ScanCodeLoginDialogListener implements DialogInterface.OnClickListener {

    final ScanCodeFragment scanCodeFragment;
    
    ScanCodeLoginDialogListener(ScanCodeFragment fragment) {
        super();
        this.scanCodeFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 登录
        UserSession.getInstance().reset();
        Intent intent = new Intent(scanCodeFragment.getActivity(), LoginActivity.class);
        scanCodeFragment.getActivity().startActivity(intent);
        // finish runs after startActivity, so the login screen is launched before the host
        // activity closes.
        scanCodeFragment.getActivity().finish();
    }
}
