/*
 * Encrypts a UTF-8 string with AES through the BouncyCastle ("BC") provider and returns it as
 * lowercase hex, and decrypts such hex back into a string. Both directions build the key the same
 * way, getKeyBytes then createKey, so they share one fixed key. Each also registers the provider
 * before requesting the cipher. Hex conversion both ways is delegated to DesCipher.toHex and
 * DesCipher.fromHex.
 */
package cn.com.raldato.mobilebank.per.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Aes 加密算法
 * 
 */
public class AesCipher {

	/**
	 * 加密
	 * 
	 * @param content
	 *            待加密内容
	 * @return 十六进制密文，出错时抛出 IllegalStateException
	 */
	public static String encrypt(String content) {
		String result = content;
		try {
			Key aesKey = createKey(getKeyBytes());
			// addProvider does nothing and returns -1 when a provider of the same name is already
			// installed, so repeated calls don't stack up; it must run before getInstance asks for
			// "BC".
			Security.addProvider(new BouncyCastleProvider());
			Cipher encryptCipher = Cipher.getInstance("AES/ECB/PKCS7Padding",
					"BC");
			encryptCipher.init(Cipher.ENCRYPT_MODE, aesKey);
			// PKCS7 padding always adds 1 to 16 bytes, so a 5-byte input gives one 16-byte block,
			// which toHex turns into 32 characters.
			byte[] buf = encryptCipher.doFinal(content.getBytes("UTF-8"));
			result = DesCipher.toHex(buf);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return result;
	}
	public static byte[] getKeyBytes(){
		// getBytes() uses the platform default charset; SecretKeySpec does not check the length,
		// but Cipher.init rejects keys that are not 16, 24 or 32 bytes.
		String key = "AES_KEY_16_BYTES";
		return key.getBytes();
	}
	/**
	 * 生成密钥
	 * 
	 * @param keyBytes
	 *            密钥数组字节数组
	 * @return 秘密（对称）密钥
	 */
	public static Key createKey(byte[] keyBytes) {
		return new SecretKeySpec(keyBytes, "AES");
	}

	/**
	 * 解密
	 * 
	 * @param content
	 *            待解密内容
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchProviderException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 */
	public static String decrypt(String content) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Key aesKey = createKey(getKeyBytes());
		Security.addProvider(new BouncyCastleProvider());
		Cipher decryptCipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
		decryptCipher.init(Cipher.DECRYPT_MODE, aesKey);
		// content must be an even-length hex string, since fromHex reads it two characters at a
		// time; the decrypted bytes become a String using the platform default charset.
		byte[] result = decryptCipher.doFinal(DesCipher.fromHex(content));
		return new String(result);
	}
}
