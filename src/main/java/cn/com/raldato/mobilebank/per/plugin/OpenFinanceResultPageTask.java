/*
 * Starts FinanceResultPageActivity from impl's activity and hands it the page's JSON string as is,
 * under the "DATA_JSON" extra. No parsing or checks happen here, so a null json is passed along
 * unchanged.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.FinanceResultPageActivity;

/**打开理财结果页面*/
class OpenFinanceResultPageTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;

    OpenFinanceResultPageTask(SysClientJsImpl impl, String json) {
        this.impl = impl;
        this.json = json;
    }

    @Override
	public void run() {
        Intent intent = new Intent(impl.activity, FinanceResultPageActivity.class);
        intent.putExtra("DATA_JSON", json);
        impl.activity.startActivity(intent);
    }
}
