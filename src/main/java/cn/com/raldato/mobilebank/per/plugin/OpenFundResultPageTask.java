/*
 * Starts FundResultPageActivity from impl's activity with the page JSON string, unparsed, in the
 * "DATA_JSON" extra. Its content is not checked here.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.activity.FundResultPageActivity;

class OpenFundResultPageTask implements Runnable {

    final SysClientJsImpl  impl;
    final String json;

    OpenFundResultPageTask(SysClientJsImpl impl, String json) {
        this.impl = impl;
        this.json = json;
    }

    @Override
	public void run() {
		Intent intent = new Intent(impl.activity,FundResultPageActivity.class);
			intent.putExtra("DATA_JSON",json);
			impl.activity.startActivity(intent);
    }
}
