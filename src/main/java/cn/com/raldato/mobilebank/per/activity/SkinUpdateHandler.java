package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

/**
 * 皮肤列表的后台结果: 0 列表取回, 1 提示失败, 2 皮肤包已下载(打开安装)
 */
class SkinUpdateHandler extends Handler {

	private SkinInfoListActivity activity;

	SkinUpdateHandler(SkinInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 1) {
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
		} else if (msg.what == 2) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} else {
			activity.parseSkinInfo();
			activity.listView.setAdapter(activity.skinAdapter);
		}
	}
}
