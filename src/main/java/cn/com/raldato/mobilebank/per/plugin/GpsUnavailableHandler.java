/*
 * Handler that shows a toast on impl's activity for every message it receives, whatever the
 * message code.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**地理信息服务不可用时弹出提示*/
class GpsUnavailableHandler extends Handler {

    final SysClientJsImpl  impl;
    
    GpsUnavailableHandler(SysClientJsImpl impl) {
        this.impl = impl;
    }

    @Override
	public void handleMessage(Message message) {
        // The duration 1 equals Toast.LENGTH_LONG.
        Toast.makeText(impl.activity, 
        		"地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", 1).show();
    }
}
