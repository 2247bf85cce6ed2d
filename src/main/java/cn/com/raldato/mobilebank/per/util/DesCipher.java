package cn.com.raldato.mobilebank.per.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加密工具
 * 
 */
public class DesCipher {
	private static DesCipher desCipher = null;

	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	private static String PASSWORD = "YOUR_DES_KEY";

	/**
	 * 创建加密和解密工具
	 * 
	 * @param key
	 *            密钥
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 */
	public DesCipher(String key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		Key aesKey = createKey(key.getBytes());
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, aesKey);
		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, aesKey);
	}

	/**
	 * 将byte数组转换成16进制的String字符串
	 * 
	 * @param buf
	 *            需要被转换的byte数组
	 * @return byte数组转换后的结果
	 */
	public static String toHex(byte[] buf) {
		int len = buf.length;
		StringBuffer result = new StringBuffer(len * 2);
		int i = 0;
		while (i < len) {
			int j = buf[i];
			while (j < 0) {
				j += 256;
			}
			if (j < 16) {
				result.append("0");
			}
			result.append(Integer.toString(j, 16));
			i++;
		}
		return result.toString();

	}

	/**
	 * 将16进制字符串转换成byte数组
	 * 
	 * @param content
	 *            16进制字符串
	 * @return 转换后的byte数组
	 */
	public static byte[] fromHex(String content) {
		byte[] bytes = content.getBytes();
		int len = bytes.length;
		byte[] buff = new byte[len / 2];

		for (int i = 0; i < len; i += 2) {
			String str = new String(bytes, i, 2);
			int value = Integer.parseInt(str, 16);
			buff[i / 2] = (byte) value;
		}

		return buff;
	}

	/**
	 * 获取单例
	 * 
	 * @return 单例，创建失败时为null
	 */
	public static DesCipher getInstance() {
		if (desCipher == null) {
			try {
				desCipher = new DesCipher(PASSWORD);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return desCipher;
	}

	/**
	 * 对byte数组的加密
	 * 
	 * @param data
	 *            任意byte数组
	 * @return 加密后的byte数组
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public byte[] encrypt(byte[] data) throws BadPaddingException,
			IllegalBlockSizeException {
		return encryptCipher.doFinal(data);
	}

	/**
	 * 加密String对象
	 * 
	 * @param data
	 *            任意的String对象
	 * @return 加密结果的16进制字符串
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public String encryptString(String data) throws BadPaddingException,
			IllegalBlockSizeException {
		return toHex(encrypt(data.getBytes()));
	}

	/**
	 * 将byte数组解密
	 * 
	 * @param data
	 *            需要被解密的byte数组
	 * @return 解密后的byte数组
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public byte[] decrypt(byte[] data) throws BadPaddingException,
			IllegalBlockSizeException {
		return decryptCipher.doFinal(data);
	}

	/**
	 * 解密16进制密文字符串
	 * 
	 * @param data
	 *            16进制密文字符串
	 * @return 解密后的字符串
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public String decryptString(String data) throws BadPaddingException,
			IllegalBlockSizeException {
		return new String(decrypt(fromHex(data)));
	}

	/**
	 * 生成密钥
	 * 
	 * @param keyBytes
	 *            密钥数组字节数组
	 * @return 秘密（对称）密钥
	 */
	private Key createKey(byte[] keyBytes) {
		byte[] bytes = new byte[8];

		for (int i = 0; (i < keyBytes.length) && (i < bytes.length); i++) {
			bytes[i] = keyBytes[i];
		}
		return new SecretKeySpec(bytes, "DES");
	}
}
