/*
 * Shows a long toast on impl's activity saying the current location could not be obtained and
 * should be reloaded.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.widget.Toast;

/**地理位置定位失败*/
class LocationFailureTask implements Runnable {

    final SysClientJsImpl  impl;

    LocationFailureTask(SysClientJsImpl impl) {
        this.impl = impl;
    }

    @Override
	public void run() {
        Toast.makeText(impl.activity, "获取当前位置失败,请重新加载!", Toast.LENGTH_LONG).show();
    }
}
