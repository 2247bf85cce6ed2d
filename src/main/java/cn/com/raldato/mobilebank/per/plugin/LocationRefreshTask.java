/*
 * Replaces impl.location with a fresh reading from impl.locationHelper, so later readers see the
 * new value.
 */
package cn.com.raldato.mobilebank.per.plugin;

/**地理位置定位刷新*/
class LocationRefreshTask implements Runnable {

    final SysClientJsImpl  impl;

    LocationRefreshTask(SysClientJsImpl impl) {
        this.impl = impl;
    }

    @Override
	public void run() {
		//重新获取位置
        impl.location = impl.locationHelper
                .getLocation();
    }
}
