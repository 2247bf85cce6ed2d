package cn.com.raldato.mobilebank.per.util;

import cn.com.raldato.mobilebank.per.utils.Base64Utils;

/**
 * Hexadecimal 工具类
 * 
 */
public class HexUtil {
	public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 将字节数组转换成需要的字符串类型
	 * 
	 * @param b
	 *            需要装换的字节数组
	 * @return 装换后的字符串
	 */
	public static String toHex(byte[] b) {
		return new Base64Utils().encode(b);
	}
}
