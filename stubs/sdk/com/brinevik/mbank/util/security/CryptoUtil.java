// Stand-in for the maker's com.brinevik.mbank CryptoUtil: signs the server's challenge with this APK's signing certificate (HMAC-SHA256 under the random key).
package com.brinevik.mbank.util.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	/** Hex HMAC-SHA256 (key: randomKey) of challenge + SHA-1 of the signing certificates; "" if it cannot be made. */
	public static String getApkSignInfo(Context context, String challenge, String randomKey) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			if (signatures != null) {
				for (Signature signature : signatures) {
					sha1.update(signature.toByteArray());
				}
			}
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(randomKey.getBytes("UTF-8"), "HmacSHA256"));
			mac.update(challenge.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(sha1.digest())) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
