package cn.com.raldato.mobilebank.per.choicecity;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Turns Chinese text into lower-case toneless pinyin (first reading of each character); other
 * characters stay as they are.
 */
public class PinyinHelper {
	private static PinyinHelper instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public String getPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return sb.toString();
	}

	public String toPinyin(String text) {
		return getPinyin(text);
	}

	/** The typed text as the pinyin key the list is filtered on. */
	public String toSearchKey(String text) {
		return getPinyin(text.trim());
	}
}
