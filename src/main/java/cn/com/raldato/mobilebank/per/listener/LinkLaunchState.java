package cn.com.raldato.mobilebank.per.listener;

/**
 * 是否由首页快捷链接打开菜单页面
 */
public class LinkLaunchState {

	public static boolean openByLink = false;
}
