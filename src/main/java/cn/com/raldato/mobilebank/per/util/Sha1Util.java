/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as Base64 text produced
 * by Base64Utils, not as hex. Either checked exception is printed and not rethrown.
 */
package cn.com.raldato.mobilebank.per.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import cn.com.raldato.mobilebank.per.utils.Base64Utils;

/**
 * SHA1加密算法
 * 
 * 
 */
public class Sha1Util {

	public static String sha1Hex(String str) {
		
		// The empty string is what the caller gets back when either exception is caught.
		String result = "";
		try {
			byte[] byteArray = str.getBytes("UTF-8");
			byte[] md5Bytes = MessageDigest.getInstance("SHA-1").digest(byteArray);
	        result = new Base64Utils().encode(md5Bytes);
		} catch (NoSuchAlgorithmException e) {
			//未抛出异常，此处捕获，打印异常信息
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			//未抛出异常，此处捕获，打印异常信息
			e.printStackTrace();
		}
		return result;
		
	}
}
