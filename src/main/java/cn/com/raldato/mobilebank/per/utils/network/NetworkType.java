package cn.com.raldato.mobilebank.per.utils.network;

/**
 * 网络连接的网络类型。
 */

public enum NetworkType {
	NET_NO, // 一般是无网络情况
	NET_2G, // 2G联网
	NET_3G, // 3G联网
	NET_4G, // 4G联网
	NET_WIFI, // wifi联网
	/**
	 * Mobile data of an unrecognised generation, kept apart from NET_NO.
	 */
	NET_UNKNOWN // 手机网络，但是未知的手机联网
}
