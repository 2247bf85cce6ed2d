package cn.com.raldato.mobilebank.per.views;

/**
 * 甩动状态: 0 已启用, 1 已禁用
 */
public class SharkStateHolder {

	public static int state = 0;

	/** 甩动是否可用, 由state生效 */
	public static boolean enabled = true;

	public static void apply() {
		enabled = state == 0;
	}
}
