// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, served by no registry): nothing goes to WeChat; the last request asked for is kept in lastRequest.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {

	/** The last request handed to sendReq, by any API instance. */
	public static volatile SendMessageToWX.Req lastRequest;

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				lastRequest = req;
				return isWXAppInstalled();
			}
		};
	}
}
