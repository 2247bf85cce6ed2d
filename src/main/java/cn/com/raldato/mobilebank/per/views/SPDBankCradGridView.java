package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 银行卡页的功能表格，按全部内容的高度测量
 */
public class SPDBankCradGridView extends SPDBGridView {

	public SPDBankCradGridView(Context context) {
		super(context);
	}

	public SPDBankCradGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
