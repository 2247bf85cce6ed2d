package cn.com.raldato.mobilebank.per.util;

/**
 * BASE64编码算法
 * 
 */
public class Base64Encoder {
	private final static char[] BASE64_CHARS = {
	// A B C D E F G H I J K L M N O P
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P',
			// Q R S T U V W X Y Z a b c d e f
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c',
			'd', 'e', 'f',
			// g h i j k l m n o p q r s t u v
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v',
			// w x y z 0 1 2 3 4 5 6 7 8 9 + /
			'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', '+', '/' };

	/**
	 * Translates the specified byte array into Base 64 string.
	 * 
	 * @param buffer
	 *            the byte array (not null)
	 * @return the translated Base 64 string (not null)
	 */
	public static String encode(byte[] buffer) {
		int len = buffer.length;
		StringBuffer output = new StringBuffer(len * 3 / 2);
		int lineLength = 0;
		int inputPos = 0;
		for (; inputPos <= len - 3; inputPos += 3) {
			int i = (buffer[inputPos] & 0x00ff) << 16
					| (buffer[inputPos + 1] & 0x00ff) << 8
					| buffer[inputPos + 2] & 0x00ff;
			output.append(BASE64_CHARS[(i >> 18) & 0x3f]);
			output.append(BASE64_CHARS[(i >> 12) & 0x3f]);
			output.append(BASE64_CHARS[(i >> 6) & 0x3f]);
			output.append(BASE64_CHARS[i & 0x3f]);
			if (lineLength++ >= 14) {
				// 每 15 组插入一个空格
				output.append(" ");
				lineLength = 0;
			}
		}
		if (inputPos == len - 2) {
			int i = (buffer[inputPos] & 0x00ff) << 16
					| (buffer[inputPos + 1] & 0x00ff) << 8;
			output.append(BASE64_CHARS[(i >> 18) & 0x3f]);
			output.append(BASE64_CHARS[(i >> 12) & 0x3f]);
			output.append(BASE64_CHARS[(i >> 6) & 0x3f]);
			output.append("=");
		} else if (inputPos == len - 1) {
			int i = (buffer[inputPos] & 0x00ff) << 16;
			output.append(BASE64_CHARS[(i >> 18) & 0x3f]);
			output.append(BASE64_CHARS[(i >> 12) & 0x3f]);
			output.append("==");
		}
		return output.toString();
	}
}
