package cn.com.raldato.mobilebank.per.widget.adverview;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.raldato.mobilebank.per.xml.model.InfoList;

/**
 * 银行卡页滚动播放的浦发快讯标题
 */
public class SPDBScrollUpAdvertisementView extends BaseAutoScrollUpTextView<InfoList.Info> {

	public SPDBScrollUpAdvertisementView(Context context) {
		super(context);
	}

	public SPDBScrollUpAdvertisementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getText(InfoList.Info item) {
		return item.getTitle();
	}
}
