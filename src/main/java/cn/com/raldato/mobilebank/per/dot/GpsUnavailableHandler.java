/*
 * Handler that reacts to every message, whatever its what, by closing the fragment's loading
 * dialog if it exists. It then shows a long toast saying the location service is unavailable and
 * asking the user to check GPS and network.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class GpsUnavailableHandler extends Handler {

	final FoundNodeNearbyListFragment fragment;

	GpsUnavailableHandler(FoundNodeNearbyListFragment foundNodeNearbyListFragment) {
		super();
		this.fragment = foundNodeNearbyListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.dismiss();
		}
		Toast.makeText(this.fragment.context, "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", Toast.LENGTH_LONG).show();
	}
}
