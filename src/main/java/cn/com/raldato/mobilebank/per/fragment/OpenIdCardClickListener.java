/*
 * Dialog button handler that closes WealthFragment's noNetworkDialog and starts
 * IDCardLoadActivity, the identity card step. It passes a "title" extra whose text means opening a
 * direct bank account. The activity is started through the fragment, so the fragment must still be
 * attached to its activity.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;

class OpenIdCardClickListener implements DialogInterface.OnClickListener {
    final WealthFragment fragment;
    OpenIdCardClickListener(WealthFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.noNetworkDialog.dismiss();
        Intent intent = new Intent(fragment.context, IDCardLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "开通直销银行");
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
