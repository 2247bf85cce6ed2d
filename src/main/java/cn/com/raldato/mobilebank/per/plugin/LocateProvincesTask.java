/*
 * Asks CityDataLoader for the province list, and once loading finishes shows the province picker
 * through ProvinceCallback with this task's callback name.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.login.CityDataLoader;

/**加载省份数据后显示省市选择器*/
class LocateProvincesTask implements Runnable {

    final SysClientJsImpl  impl;
    final String callback;

    LocateProvincesTask(SysClientJsImpl impl, String callback) {
        this.impl = impl;
        this.callback = callback;
    }

    @Override
	public void run() {
        // ProvinceCallback reads impl and callback back from this task.
        CityDataLoader.getInstance().loadProvinces(impl.activity,
                new ProvinceCallback(this));
    }
}
