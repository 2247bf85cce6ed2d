package cn.com.raldato.mobilebank.per.utils;

/**
 * 网络图片加载（FinalBitmap）的显示参数
 */
public class ImageLoadConfig {
	public int loadingImage = cn.com.raldato.mobilebank.per.R.drawable.adv_default;
	public int loadFailImage = cn.com.raldato.mobilebank.per.R.drawable.adv_default;
}
