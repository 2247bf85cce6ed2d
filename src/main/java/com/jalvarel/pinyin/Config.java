/*
 * Holds pinyin output settings read from a pinyin resource bundle and converts full-width
 * characters to half-width on request. The constructor loads the bundle and overrides the default
 * separator and case only for keys that are present; any failure keeps the defaults.
 */
package com.jalvarel.pinyin;

import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

class Config {
	private String SPACE = "'";

	private String CASE = "DBC";

	private ResourceBundle bundle;

	Config() {
		try {
			bundle = ResourceBundle.getBundle("pinyin");
			String value = getString("SPACE");
			if (value != null)
				SPACE = value;
			value = getString("CASE");
			if (value != null)
				CASE = value;
		} catch (Exception bne) {
		}        
	}

	String change(String data) {
		// Any CASE other than SBC, ignoring letter case and surrounding spaces, converts; this
		// includes the default DBC. For example, full-width A, U+FF21, becomes A, U+0041.
		if (CASE != null && !CASE.trim().toUpperCase().equals("SBC"))
			return SBCchange(data);
		return data;
	}

	private static final String SBCchange(String src) {
		String outStr ="";
		String Tstr  ="";
		byte[] b=null;
		for (int i = 0; i < src.length(); i++) {
			try {
				Tstr = src.substring(i,i+1);
				// The unicode charset writes a two-byte byte-order mark first, so b[2] and b[3]
				// are the character's high and low bytes.
				b = Tstr.getBytes("unicode");
			} catch (java.io.UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only a full-width char, U+FF01 to U+FF5E, is rewritten. Its low byte is raised by 32
			// and its high byte is set to zero, giving U+0021 to U+007E.
			if (b[2] == -1 && b[3] > 0 && b[3] < 0x5F) {
				b[3] = (byte) (b[3] + 32);
				b[2] = 0;
				try {
					outStr=outStr+ new String(b, "unicode");
				} catch (java.io.UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				outStr=outStr+Tstr;
			}
		}
		return outStr;
	}

	private String getString(String name) {
		String value = null;
		if (bundle == null)
			return value;
		try {
			value = bundle.getString(name);
		} catch (Exception e) {
		}
		return value;
	}

	String getSPACE() {
		return SPACE;
	}
}
