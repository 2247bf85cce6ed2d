/*
 * Signature checking, certificate loading and random byte generation built on the standard Java
 * security classes; one SecureRandom instance is shared by all callers.
 */
package cn.com.raldato.mobilebank.per.payonline.crypto;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class CryptoUtil2
{
    private static final SecureRandom RANDOM = new SecureRandom();

     /**
      * SHA256withRSA check of srcData against sign; a malformed signature can throw
      * SignatureException instead of returning false.
      */
     public static boolean verifyRsa(PublicKey pk, byte[] srcData, byte[] sign)
             throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
         Signature sig = Signature.getInstance("SHA256withRSA");
         sig.initVerify(pk);
         sig.update(srcData);
         return sig.verify(sign);
     }

    /**
     * Parses an X.509 certificate from the app's assets and returns its public key. The finally
     * block closes the stream even when parsing throws, while a failure to open it throws before
     * the try.
     */
    public static PublicKey loadCertificate(Context ctx, String fileName) throws IOException,
            CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        InputStream stream = null;

        stream = ctx.getAssets().open(fileName);
        try {
            return factory.generateCertificate(stream).getPublicKey();
        } finally {
            stream.close();
        }
    }

    /**
     * 生成length个随机字节数组
     * 
     * @param length 字节数
     * @param nonzero 为false时各字节互不相同
     * @return 随机字节数组
     */
    public static byte[] randomBytes(int length, boolean nonzero)
    {
        byte[] ret = new byte[length];
        if (nonzero)
        {
            // With nonzero true, bytes are drawn independently and may repeat.
            for (int i = 0; i < length; i++)
            {
                ret[i] = (byte) RANDOM.nextInt(256);
            }
        }
        else
        {
            // Each new byte is compared with all earlier ones, and on a repeat the index steps
            // back so it is drawn again. Only 256 byte values exist, so length must be at most 256
            // for this loop to finish.
            for (int i = 0; i < length; i++)
            {
                ret[i] = (byte) RANDOM.nextInt(256);
                for (int j = 0; j < i; j++)
                {
                    if (ret[j] == ret[i])
                    {
                        i--;
                        break;
                    }
                }
            }
        }
        return ret;
    }
}
