/*
 * Builds a string of the requested length by picking each character uniformly from the 62 digits
 * and ASCII letters with SecureRandom.
 */
package cn.com.raldato.mobilebank.per.util;

import java.security.SecureRandom;

/**
 * 随机字符串获取工具类
 * 
 */
public class RandomStrings {
	/**
	 * 提供一个随机字符串。
	 * 
	 * @param length
	 *            随机字符串的长度
	 * @return 返回随机字符串
	 */
	public static String randomString(int length) {
		// A length of zero returns an empty string; a negative length makes the StringBuilder
		// constructor throw NegativeArraySizeException.
		StringBuilder s = new StringBuilder(length);
		String alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		SecureRandom r = new SecureRandom();
		for (int i = 0; i < length; ++i)
			s.append(alphabet.charAt(r.nextInt(alphabet.length())));
		return s.toString();
	}

}
