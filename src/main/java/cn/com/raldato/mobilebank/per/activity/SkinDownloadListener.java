package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

import java.io.File;
import java.util.Map;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.utils.FileDownloader;

/**
 * 确定下载: 后台用FileDownloader把皮肤包存到存储卡, 结果交给updateHandler(2 已下载, 1 失败)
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
		String name = item.get("packageName") + ".apk";
		if (new FileDownloader(activity).downloadFile(url.startsWith("http") ? url : AppConfig.appServerUrl + url, "", name) == 1) {
			activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(2, new File(FileDownloader.savedPath, name)));
		} else {
			activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(1, "皮肤包下载失败，请稍后再试"));
		}
	}
}
