// Stand-in for the FT UKey plugin loader (com.android.spdb.key.FT, a device SDK): no key is attached here, so the plugin it gives finds no key.
package com.android.spdb.key.FT;

import android.content.Context;

import com.raldato.iftbank.IFTSPDB;

public class SPDBBankLoader {

	private static final IFTSPDB NO_KEY = new IFTSPDB() {
		public String SPDBGetLibVersion() {
			return "0";
		}

		public void SPDBManagementTool(Context context, String allowAdmins) {
		}

		public String SPDBGetKeySN(Context context) {
			return "";
		}

		public String SPDBSign(Context context, String input, String certificateSN, int options) {
			return "";
		}
	};

	public static IFTSPDB getInstance(Context context, String jarPath) {
		return NO_KEY;
	}
}
