package cn.com.raldato.mobilebank.per.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * 电话号码: 单个号码为一行可点击拨号的文字; 多个号码时列出供选择拨打
 */
public class PhoneListDialog {

	private Context context;
	private List<String> phones;

	public PhoneListDialog(Context context, String phone) {
		this(context, Arrays.asList(phone));
	}

	public PhoneListDialog(Context context, List<String> phones) {
		this.context = context;
		this.phones = phones;
	}

	private void dial(String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
	}

	public View getView() {
		TextView text = new TextView(context);
		text.setText(phones.get(0));
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dial(phones.get(0));
			}
		});
		return text;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle("拨打电话").setItems(phones.toArray(new String[0]),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dial(phones.get(which));
					}
				}).setNegativeButton("取消", null).show();
	}
}
