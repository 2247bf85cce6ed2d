package cn.com.raldato.mobilebank.per.util;

/**
 * 字节数组转BASE64文本（见 Base64Encoder）
 */
public class ByteEncoder {

	public String encode(byte[] buffer) {
		return Base64Encoder.encode(buffer);
	}
}
