package cn.com.raldato.mobilebank.per.payonline.crypto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the BER-TLV hex answer of an online transaction (ending in the status word) into a JSON
 * object of tag to value, both hex.
 */
public class TagParser {

	public void parse(String hex, JSONObject result) throws JSONException {
		if (ApduUtil.isSuccessStatus(hex)) {
			hex = hex.substring(0, hex.length() - 4);
		}
		int pos = 0;
		while (pos + 4 <= hex.length()) {
			int tagLen = (Integer.parseInt(hex.substring(pos, pos + 2), 16) & 0x1F) == 0x1F ? 4 : 2;
			String tag = hex.substring(pos, pos + tagLen).toUpperCase();
			pos += tagLen;
			int len = Integer.parseInt(hex.substring(pos, pos + 2), 16);
			pos += 2;
			if (len == 0x81) {
				len = Integer.parseInt(hex.substring(pos, pos + 2), 16);
				pos += 2;
			}
			if (pos + len * 2 > hex.length()) {
				break;
			}
			result.put(tag, hex.substring(pos, pos + len * 2).toUpperCase());
			pos += len * 2;
		}
	}
}
