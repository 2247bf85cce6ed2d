/*
 * Wraps one token string in a field named like its class; it starts null.
 */
package cn.com.raldato.mobilebank.per.entitiy.financial;

public class UkeyToken {
	private String UkeyToken;//token

	public String getUkeyToken() {
		return UkeyToken;
	}

	public void setUkeyToken(String ukeyToken) {
		UkeyToken = ukeyToken;
	}
}
