/*
 * Handles a tap by opening ComWebviewActivity with a fixed title and URL in Bundle extras,
 * starting it through the context field of the BankCardAdapter it was built with.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;

class ApplyCreditCardClickListener implements View.OnClickListener {

    ApplyCreditCardClickListener(BankCardAdapter context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(context.context,ComWebviewActivity.class);
        Bundle b=new Bundle();
        b.putString("title","申请信用卡");
        b.putString("url","https://mbank.cardcenter.example/creditcard/indexActivity.htm?data=000015");
        intent.putExtras(b);
        context.context.startActivity(intent);
    }

    /**
     * Held only so its context can be reached when the click fires.
     */
    final BankCardAdapter context;
}
