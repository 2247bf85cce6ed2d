package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.net.URL;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import cn.com.raldato.mobilebank.per.config.AppConfig;

/**
 * 确定下载: 后台把皮肤包存到存储卡, 结果交给updateHandler(2 已下载, 1 失败)
 */
class SkinDownloadListener implements DialogInterface.OnClickListener, Runnable {

	private SkinInfoListActivity activity;

	private Map item;

	SkinDownloadListener(SkinInfoListActivity activity, Map item) {
		this.activity = activity;
		this.item = item;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(0);
		new Thread(this).start();
	}

	public void run() {
		String url = (String) item.get("url");
		File file = new File(Environment.getExternalStorageDirectory(), item.get("packageName") + ".apk");
		try {
			FileUtils.copyURLToFile(new URL(url.startsWith("http") ? url : AppConfig.appServerUrl + url), file, 30000, 30000);
			activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(2, file));
		} catch (Exception e) {
			e.printStackTrace();
			activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(1, "皮肤包下载失败，请稍后再试"));
		}
	}
}
