package cn.com.raldato.mobilebank.per.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框: 确定时通知给定的监听器
 */
public class ConfirmDialog {

	private AlertDialog.Builder builder;

	public ConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
		builder = new AlertDialog.Builder(context).setTitle("提示").setMessage("是否新增收款账户？")
				.setPositiveButton("确定", listener).setNegativeButton("取消", null);
	}

	public void show() {
		builder.show();
	}
}
