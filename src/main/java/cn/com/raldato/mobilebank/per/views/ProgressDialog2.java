package cn.com.raldato.mobilebank.per.views;

import android.app.ProgressDialog;
import android.content.Context;

/***
 * 查询时的进度框
 * 
 */
public class ProgressDialog2 extends ProgressDialog {

	public ProgressDialog2(Context context) {
		super(context);
	}
}
