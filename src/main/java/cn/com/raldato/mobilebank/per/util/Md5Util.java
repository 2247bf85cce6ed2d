/*
 * Computes the MD5 digest of bytes or of a string and returns it as 32 lowercase hex characters.
 * The String overload converts with the platform default charset and calls the byte overload.
 * @SneakyThrows lets the checked NoSuchAlgorithmException propagate without a throws clause.
 */
package cn.com.raldato.mobilebank.per.util;

import java.security.MessageDigest;

import lombok.SneakyThrows;

public class Md5Util {

	/**
	 * MD5算法
	 * 
	 * @param btInput
	 *            需要加密的字节数组
	 * @return 经MD5加密后的字符串
	 */
	@SneakyThrows
	public static String md5Hex(byte[] btInput) {

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };

		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");

			// 使用指定的字节更新摘要
			mdInst.update(btInput);

			// 获得密文
			byte[] md = mdInst.digest();

			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;

			// An MD5 digest is always 16 bytes, so the bound matches j. Each byte is promoted to a
			// sign-extended int and masked to a nibble, so the byte 0xA3 writes 'a' and then '3'.
			for (int i = 0; i < 16; i++) {
				byte byte0 = md[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0x0F];
				str[k++] = hexDigits[byte0 & 0x0F];
			}
			return new String(str);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * MD5算法
	 * 
	 * @param psText
	 *            需要转换的字符串
	 * @return 转换过的字符串
	 */
	public static String md5Hex(String psText) {
		return md5Hex(psText.getBytes());
	}
}
