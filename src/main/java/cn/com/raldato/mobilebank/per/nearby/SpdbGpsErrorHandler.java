/*
 * Handler that, for any message, hides the fragment's loading indicator and then shows a long
 * toast asking the user to check the GPS setup and network.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SpdbGpsErrorHandler extends Handler {

    final SpdbFoundFragment fragment;

    SpdbGpsErrorHandler(SpdbFoundFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        fragment.hideLoading();
        
        Toast.makeText(fragment.context,
                        "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", Toast.LENGTH_LONG)
                .show();
    }

}
