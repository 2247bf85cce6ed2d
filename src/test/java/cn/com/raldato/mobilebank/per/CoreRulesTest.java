package cn.com.raldato.mobilebank.per;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import cn.com.raldato.mobilebank.per.util.DesCipher;

/** The rules that every job rests on: the crypto of stored values and requests. */
public class CoreRulesTest {

	@Test
	public void desStoredValueRoundTrips() throws Exception {
		// the login number is kept in the preferences DES-encrypted as hex and read back the same way
		String hex = DesCipher.getInstance().encryptString("13800000000");
		assertNotEquals("13800000000", hex);
		assertEquals(hex.toUpperCase(), hex.toUpperCase().replaceAll("[^0-9A-F]", ""));
		assertEquals("13800000000", DesCipher.getInstance().decryptString(hex));
	}
}
