/*
 * Encrypts a UTF-8 string with an RSA public key taken from an X.509 certificate stored as a raw
 * Android resource, and encodes the result with ByteEncoder. getInstance creates one shared
 * instance on first use and loads the certificate into a cipher. encrypt splits the input into
 * 100-byte chunks, encrypts each with PKCS1 padding and joins the blocks. If initCipher fails, the
 * error is only printed and the instance keeps a null cipher.
 */
package cn.com.raldato.mobilebank.per.util;

import android.content.Context;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.utils.FileUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.lang.ArrayUtils;

public class RsaEncryptor {

	/**
	 * Held weakly so the shared instance does not keep the Context alive; initCipher runs right
	 * after construction, while the caller still holds the context.
	 */
	private WeakReference<Context> contextRef = null;
	private static RsaEncryptor instance = null;
	private Cipher cipher;

	private RsaEncryptor(Context context) {
		contextRef = new WeakReference<Context>(context);
	}

	/**
	 * The context is used only on the call that creates the instance; later calls ignore their
	 * argument.
	 */
	public static RsaEncryptor getInstance(Context context) {
		if (instance == null) {
			synchronized (RsaEncryptor.class) {
				if (instance == null) {
					instance = new RsaEncryptor(context);
					try {
						instance.initCipher();
					} catch (Exception e) {
						//未抛出异常，此处捕获，打印异常信息
						e.printStackTrace();
					}
				}
			}
		}

		return instance;
	}

	private void initCipher() throws InvalidKeyException,
			NoSuchAlgorithmException, CertificateException,
			NoSuchPaddingException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		InputStream is;
		
		if (contextRef.get() != null) {
			is = contextRef.get().getResources()
			.openRawResource(R.raw.spdb_mb);
		} else {
			is = contextRef.get().getResources()
					.openRawResource(R.raw.spdb_mb);
		}

		Certificate cert;
		try {
			cert = cf.generateCertificate(is);
		} finally {
			// The stream is closed even when certificate parsing throws.
			FileUtils.closeQuietly(is);
		}
		PublicKey rsaPublicKey = cert.getPublicKey();
		// PKCS1 padding costs 11 bytes per block, so 100-byte chunks need a modulus of at least
		// 111 bytes. Each chunk yields one block of the modulus length, so with a 2048-bit key 250
		// bytes of input become three 256-byte blocks.
		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

	}

	/**
	 * 加密
	 * 
	 * @param data
	 *            待加密内容，按100字节分段加密
	 * @return 加密结果
	 * @throws CloneNotSupportedException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws UnsupportedEncodingException
	 */
	public String encrypt(String data) throws UnsupportedEncodingException,
			CloneNotSupportedException, BadPaddingException,
			IllegalBlockSizeException {

		byte[] item = data.getBytes("UTF-8");
		int mm = 100;
		int len = item.length;
		// For empty data the loop never runs, so null is what reaches the encoder.
		byte[] result = null;
		// The cipher is shared by every caller of the single instance; doFinal resets it after
		// each chunk, ready for the next one.
		synchronized (this) {
			for (int i = 0; i < len;) {
				byte[] subByte = ArrayUtils.subarray(item, i,
						i + mm < len ? i + mm : len);
				result = ArrayUtils.addAll(result, cipher.doFinal(subByte));
				i += mm;
			}
		}

		ByteEncoder encoder = new ByteEncoder();
		return encoder.encode(result);
	}

}
