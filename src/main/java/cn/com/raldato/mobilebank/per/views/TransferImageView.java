package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

/***
 * 付款码放大时使用的图片, 位置按去掉状态栏的坐标计算
 * 
 */
public class TransferImageView extends ImageView {

	public TransferImageView(Context context) {
		super(context);
	}

	public TransferImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getStatusBarHeight(Context context) {
		return ScreenUtils.getStatusBarHeight(context);
	}
}
