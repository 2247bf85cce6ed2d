/*
 * Dialog button handler that dismisses networkDialog and then opens IDCardLoadActivity. It passes
 * a Bundle whose "title" string is the fixed title text. The which argument is ignored, so any
 * button does the same.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;

class OpenDirectSaleDialogListener implements DialogInterface.OnClickListener {
    final IndexFragmentNew fragment;

    OpenDirectSaleDialogListener(IndexFragmentNew fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.networkDialog.dismiss();
        Intent intent = new Intent(this.fragment.context, IDCardLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "开通直销银行");
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
