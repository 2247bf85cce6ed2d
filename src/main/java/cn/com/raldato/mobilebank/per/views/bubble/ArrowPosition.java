package cn.com.raldato.mobilebank.per.views.bubble;

/**
 * 气泡箭头所在的边
 */
public enum ArrowPosition {
	TOP, BOTTOM
}
