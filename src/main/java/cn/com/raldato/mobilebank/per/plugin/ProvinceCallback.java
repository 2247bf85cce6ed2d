/*
 * Bridges CityDataLoader's province result back to SysClientJsImpl.showProvincePicker, using the
 * impl and callback name stored on the LocateProvincesTask that created it.
 */
package cn.com.raldato.mobilebank.per.plugin;

import cn.com.raldato.mobilebank.per.entitiy.bank.ProvinceInfo;
import cn.com.raldato.mobilebank.per.login.CityDataLoader;

import java.util.ArrayList;

class ProvinceCallback implements CityDataLoader.ProvinceCallback {

    final LocateProvincesTask  task;

    ProvinceCallback(LocateProvincesTask task) {
       this.task = task;
    }

    @Override
	public void onLoaded(ArrayList<ProvinceInfo> provinces) {
        task.impl.showProvincePicker(provinces, task.callback);
    }
}
