package cn.com.raldato.mobilebank.per.util;

import java.net.URLEncoder;

/**
 * 查询参数的UTF-8编码, null为空串
 */
public class UrlEncoder {

	public static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
