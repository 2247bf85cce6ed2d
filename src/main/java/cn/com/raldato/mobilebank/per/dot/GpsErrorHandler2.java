/*
 * Handles a location failure: for any message it receives, it closes the fragment's loading dialog
 * and shows a long toast asking the user to check GPS and network access.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * GPS 地理位置异常处理器。
 * <p>
 * 处理地理位置加载失败的情况，关闭加载弹框并提示用户检查 GPS 模块。
 * </p>
 */
class GpsErrorHandler2 extends Handler {
    final NodeSearchFragment fragment;

    GpsErrorHandler2(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingDialog.dismiss();
        Toast.makeText(fragment.context,
                "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。",
                Toast.LENGTH_LONG).show();
    }
}
