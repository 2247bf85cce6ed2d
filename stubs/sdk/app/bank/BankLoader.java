// Stand-in for the TDR UKey plugin loader (app.bank.BankLoader, a device SDK): no key is attached here, so the bank it gives finds no key.
package app.bank;

import android.content.Context;

import com.raldato.itdrbank.SPDBInterface;

public class BankLoader {

	private static final SPDBInterface NO_KEY = new SPDBInterface() {
		public String SPDBGetLibVersion() {
			return "0";
		}

		public void SPDBManagementTool(Context context, String password) {
		}

		public String SPDBGetKeySN(Context context) {
			return "";
		}

		public String SPDBSign(Context context, String password, String data, int algflag) {
			return "";
		}
	};

	@SuppressWarnings("unchecked")
	public static <T> T getBank(Context context, String jarPath) {
		return (T) NO_KEY;
	}
}
