/*
 * Handles any message, whatever its what value, by dismissing the fragment's loading dialog and
 * showing a long toast saying the geographic service is unavailable and asking the user to check
 * the GPS module and network.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GpsErrorHandler extends Handler {
    final NodeFromWindowSearchListFragment fragment;

    GpsErrorHandler(final NodeFromWindowSearchListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(final Message msg) {
        fragment.loadingDialog.dismiss();
        Toast.makeText(fragment.context, "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", Toast.LENGTH_LONG).show();
    }
}
