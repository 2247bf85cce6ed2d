/*
 * Starts RemittancePageActivity from impl's activity and puts the raw page JSON in the "DATA_JSON"
 * extra, with no parsing or checks.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.RemittancePageActivity;

/**打开汇款页面*/
class OpenRemittancePageTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;

    OpenRemittancePageTask(SysClientJsImpl impl, String json) {
        this.impl = impl;
        this.json = json;
    }

    @Override
	public void run() {
		Intent intent = new Intent(impl.activity,RemittancePageActivity.class);
			intent.putExtra("DATA_JSON",json);
			impl.activity.startActivity(intent);
    }
}
