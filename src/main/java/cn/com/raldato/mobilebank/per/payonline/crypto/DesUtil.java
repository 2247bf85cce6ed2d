/*
 * Triple DES (DESede, ECB, PKCS5 padding) encryption and decryption, with wrappers that take
 * string keys and hex ciphertext, plus hex helpers. String keys are used as their UTF-8 bytes, so
 * a 32-character hex session string gives a 32-byte key, of which DESedeKeySpec uses the first 24.
 * decryptWithNative turns hex ciphertext into hex clear text through NativeCrypto.
 */
package cn.com.raldato.mobilebank.per.payonline.crypto;

import com.brinevik.safe.encrypt.NativeCrypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesUtil {

	private static String HEX_CHARS = "0123456789ABCDEF";

	/**
	 * keybyte needs at least 24 bytes or DESedeKeySpec throws InvalidKeyException. The output is
	 * the input length rounded up to the next multiple of 8, e.g. 5 bytes become 8 and 16 become
	 * 24.
	 */
	public static byte[] encrypt(byte[] keybyte, byte[] src)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		DESedeKeySpec dks = new DESedeKeySpec(keybyte);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey securekey = keyFactory.generateSecret(dks);

		Cipher c1 = Cipher.getInstance("desede/ECB/PKCS5Padding");
		c1.init(Cipher.ENCRYPT_MODE, securekey);

		return c1.doFinal(src);

	}

	/**
	 * Inverse of encrypt with the same key rules; a wrong key or damaged ciphertext usually fails
	 * the padding check with BadPaddingException.
	 */
	public static byte[] decrypt2(byte[] keybyte, byte[] src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// 加密时使用的是DESede,所以解密这里也是用DESede
		DESedeKeySpec dks = new DESedeKeySpec(keybyte);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey securekey = keyFactory.generateSecret(dks);

		Cipher c1 = null;
		c1 = Cipher.getInstance("DESEDE/ECB/PKCS5Padding");
		c1.init(Cipher.DECRYPT_MODE, securekey);
		byte[] data2 = c1.doFinal(src);
		return data2;
	}

	/**
	 * Takes hex ciphertext and returns UTF-8 plaintext; any failure, including a null key, is
	 * printed and returns null.
	 */
	public static String decryptHex(String hexData, String key) {
		String hexCiphertext;
		String plainText = "";
		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			hexCiphertext = hexData;
			byte[] cipherByte = DesUtil.hexToBytes(hexCiphertext);
			byte[] bytePlainText = DesUtil.decrypt2(keyBytes, cipherByte);
			if (bytePlainText != null) {
				plainText = new String(bytePlainText, "UTF-8");
			}
			return plainText;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * hexData is treated as plaintext and encoded with the platform default charset. On failure
	 * encryData stays null and bytesToHex returns null, so callers get null instead of an
	 * exception.
	 */
	public static String encryptHex(String hexData, String key) {
		byte[] encryData = null;
		try {
			byte[] keyBytes = key.getBytes("UTF-8");
			encryData = DesUtil.encrypt(keyBytes, hexData.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DesUtil.bytesToHex(encryData);
	}
	
	/**
	 * Lowercase hex, two digits per byte; null or empty input returns null.
	 */
	public static String bytesToHex(byte[] bytes) {
		String strHex = "";
		StringBuilder sb = new StringBuilder("");
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			int v = bytes[i] & 0xFF;
			strHex = Integer.toHexString(v);
			if (strHex.length() < 2) {
				sb.append(0);
			}
			sb.append(strHex);
		}
		return sb.toString();
	}


	/**
	 * Same pairing rule as ApduUtil.hexToBytes: an odd last character is dropped, and null or
	 * empty input gives null.
	 */
	public static byte[] hexToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	private static byte charToByte(char c) {
		return (byte) HEX_CHARS.indexOf(c);
	}

	/**
	 * Parses the hex with HexUtil, decrypts it natively and returns lowercase hex; transmit
	 * uppercases this result before using it as a key string.
	 */
	public static String decryptWithNative(String cipherTxt){
		byte[] bClear = NativeCrypto.getInstance().decrypt(HexUtil.hexToBytes(cipherTxt));
		return HexUtil.bytesToHex(bClear);
	}
}
