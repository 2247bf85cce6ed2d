/*
 * Opens IDCardLoadActivity from the host adapter's context when tapped, passing the screen title
 * in the extras bundle under the key "title".
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;

/**
 * 开通直销银行点击事件
 */
class IdCardOpenClickListener implements View.OnClickListener {

    final BankCardAdapter host;

    IdCardOpenClickListener(BankCardAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, IDCardLoadActivity.class);
        Bundle bundle = new Bundle();
        // A new Intent and Bundle are built on each tap, so launches share no state.
        bundle.putString("title", "开通直销银行");
        intent.putExtras(bundle);
        host.context.startActivity(intent);
    }

}
