package cn.com.raldato.mobilebank.per.util.crypto;

import cn.com.raldato.mobilebank.per.util.Sha1Util;

/**
 * 设备摘要: 设备信息的SHA-1
 */
public class DeviceDigest2 {

	public static String digest(String deviceInfo) {
		return Sha1Util.sha1Hex(deviceInfo);
	}
}
