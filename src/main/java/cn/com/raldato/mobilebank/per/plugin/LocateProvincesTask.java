package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.login.CityDataLoader;

/**加载省份数据后显示省市选择器*/
class LocateProvincesTask implements Runnable {

    final SysClientJsImpl  impl;
    final String callback;

    LocateProvincesTask(SysClientJsImpl sysclientjsimpl, String s) {
        impl = sysclientjsimpl;
        callback = s;
    }

    @Override
	public void run() {
        CityDataLoader.getInstance().loadProvinces(impl.activity,
                new ProvinceCallback(this));
    }
}
