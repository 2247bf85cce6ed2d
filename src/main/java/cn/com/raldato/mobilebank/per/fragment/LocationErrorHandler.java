/*
 * Reacts to a location failure: for any message it closes the loading dialog if present and shows
 * a long toast saying the location service is unavailable and to check GPS and network.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LocationErrorHandler extends Handler {
    final CallFinancialManager callFinancialManager;

    LocationErrorHandler(CallFinancialManager manager) {
        super();
        callFinancialManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callFinancialManager.loadingDialog != null) {
            callFinancialManager.loadingDialog.dismiss();
        }
        Toast.makeText(callFinancialManager.context, "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", Toast.LENGTH_LONG).show();
    }
}
