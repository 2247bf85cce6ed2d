/*
 * Dialog button handler that dismisses dialogOne and then launches IDCardLoadActivity from the
 * fragment, passing a fixed string under the "title" extra.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;

class DirectBankDialogListener implements android.content.DialogInterface.OnClickListener {
    private final BankFragment fragment;

    DirectBankDialogListener(BankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dialogOne.dismiss();
        // The Intent is built on the fragment's context field, so that field must be set by the
        // time the button is pressed.
        Intent intent = new Intent(fragment.context, IDCardLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "开通直销银行");
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
