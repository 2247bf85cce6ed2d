package cn.com.raldato.mobilebank.per.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 收款二维码的横向卡片列表
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context) {
		super(context);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 选中的卡片变化时通知 */
	public void setFlowListener(AdapterView.OnItemSelectedListener listener) {
		setOnItemSelectedListener(listener);
	}
}
