/*
 * Application subclass whose startup only runs the platform's own onCreate; both fields stay null
 * here.
 */
package cn.com.raldato.mobilebank.per;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.location.LocationClient;

public class MobileBankApplication extends Application {
	
	private LocationClient locationClient = null;
	private SharedPreferences preferences = null;

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
