// Stand-in for the maker's native (JNI) key-unwrapping library NativeCrypto: decrypts with a key held here, 3DES-ECB without padding (javax.crypto).
package com.brinevik.safe.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NativeCrypto {
	private static final NativeCrypto instance = new NativeCrypto();
	private static final byte[] KEY = "STAND-IN-NATIVE-KEY-3DES".getBytes();

	public static NativeCrypto getInstance() {
		return instance;
	}

	/** Decrypts whole 8-byte blocks; null when the data is not a multiple of 8 bytes. */
	public byte[] decrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
