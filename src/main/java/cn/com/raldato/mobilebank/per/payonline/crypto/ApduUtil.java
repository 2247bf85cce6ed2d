/*
 * Static helpers that convert between byte arrays and hex and check the status word at the end of
 * an APDU response.
 */
package cn.com.raldato.mobilebank.per.payonline.crypto;

public class ApduUtil
{
	
	/**
	 * Uppercase hex of the first len bytes, two digits per byte; e.g. {0x0A, 0xFF} with len 2
	 * gives 0AFF. Null buffers and len of zero or less return null.
	 */
	public static final String toHexUpper(byte[] buf, int len) {
		String strHex = "";
		StringBuilder sb = new StringBuilder("");
		if (buf == null || len <= 0) {
			return null;
		}
		
		for (int i = 0; i < len; i++) {

			int v = (buf[i]) & 0xFF;
			strHex = Integer.toHexString(v);
			if (strHex.length() < 2) {
				sb.append(0);
			}
			sb.append(strHex);
		}

		String hex2upper = "";
		hex2upper = sb.toString().toUpperCase();
		return hex2upper;
	}

    /**
     * Each pair of hex digits becomes one byte; an odd trailing character is dropped, and null or
     * empty input yields null.
     */
    public static final byte[] hexToBytes(String hexString)
    {
        if (hexString == null || hexString.equals(""))
            return null;
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static final String HEX_CHARS = "0123456789ABCDEF";

    public static final byte charToByte(char c)
    {
        return (byte) HEX_CHARS.indexOf(c);
    }

    /**
     * True only when the last four characters equal 9000 in any case, e.g. 6F109000; null input or
     * input shorter than four characters gives false.
     */
    public static boolean isSuccessStatus(String hexStatus) {
    	String status = "";
    	if (hexStatus == null || hexStatus.length() < 4) {
    		return false;
    	}
    	status = hexStatus.substring(hexStatus.length() - 4);
    	return status.equalsIgnoreCase("9000");
    }
}
