/*
 * Encrypts bytes or strings with DES in CBC mode with PKCS5 padding and returns the ciphertext as
 * Base64 text. The constructor builds both ciphers once from the key and iv fields. Each encrypt
 * call then reuses encryptCipher, which doFinal resets to the same IV, so equal inputs give equal
 * outputs. Calls on one instance share that Cipher object and should not run concurrently.
 */
package cn.com.raldato.mobilebank.per.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCbcCipher {

	private String iv = "DESKEY_8"; // 初始化向量

	private String key = "DESKEY_8"; // 加密密钥
	
	private Cipher encryptCipher;
	
	private Cipher decryptCipher;
	
	private Base64Encoder encoder;

	
	public DesCbcCipher() throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		if (key == null) {
			throw new NullPointerException("Parameter is null!");
		}
		init(key.getBytes(), iv.getBytes());
	}

	private void init(byte[] keyByte, byte[] ivByte)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		// DESKeySpec uses the first 8 bytes of keyByte and throws InvalidKeyException if there are
		// fewer than 8.
		DESKeySpec dks = new DESKeySpec(keyByte); // 创建一个DESKeySpec对象

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); // 创建一个密匙工厂
		SecretKey secretKey = keyFactory.generateSecret(dks); // 将DESKeySpec对象转换成SecretKey对象

		// DES in CBC mode needs an 8-byte IV; otherwise init throws
		// InvalidAlgorithmParameterException.
		IvParameterSpec param = new IvParameterSpec(ivByte); // 设置向量
		
		encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); // 创建加密对象
		decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); // 创建解密对象

		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, param); // 初始化加密操作
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, param); // 初始化解密操作
		encoder = new Base64Encoder();
	}

	public String encrypt(byte[] content) throws BadPaddingException, IllegalBlockSizeException {
		// Padding rounds the input up to the next multiple of 8, so 10 bytes become 16 bytes and
		// then 24 Base64 characters; Base64Encoder adds a space after every 15 four-character
		// groups.
		return encoder.encode(encryptCipher.doFinal(content));
	}

	public String encrypt(String content) throws BadPaddingException, IllegalBlockSizeException {
		// getBytes() encodes with the platform default charset, so the same text can give
		// different ciphertext on different platforms.
		return encrypt(content.getBytes());

	}
}
