package cn.com.raldato.mobilebank.per.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.raldato.mobilebank.per.widget.fancycoverflow.FancyCoverFlow;

/**
 * 银行卡页的卡片画廊
 */
public class SPDBGalleryFlow extends FancyCoverFlow {

	public SPDBGalleryFlow(Context context) {
		super(context);
	}

	public SPDBGalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
