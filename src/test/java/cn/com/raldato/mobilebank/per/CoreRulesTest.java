package cn.com.raldato.mobilebank.per;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

/** The rules that every job rests on: the crypto of stored values and requests, and how answers are read. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void desStoredValueRoundTrips() throws Exception {
		// the login number is kept in the preferences DES-encrypted as hex and read back the same way
		String hex = DesCipher.getInstance().encryptString("13800000000");
		assertNotEquals("13800000000", hex);
		assertEquals(hex.toUpperCase(), hex.toUpperCase().replaceAll("[^0-9A-F]", ""));
		assertEquals("13800000000", DesCipher.getInstance().decryptString(hex));
	}

	/** A bean as the servlets answer it: Gson maps the whole object by its JSON keys. */
	static class Vo {
		String STATUS;
		String AcctNo;
	}

	static class Probe<T> extends ResponseCallback<T> {
		T data;
		String code, msg;
		boolean done;

		Probe(Class<T> type) {
			super(type);
		}

		@Override
		public void onSuccess(T data) {
			this.data = data;
			done = true;
		}

		@Override
		public void onFailure(String code, String msg) {
			this.code = code;
			this.msg = msg;
			done = true;
		}
	}

	private static <T> Probe<T> answer(Class<T> type, String body) {
		Probe<T> p = new Probe<T>(type);
		p.onSuccess(200, null, body);
		assertTrue(p.done);
		return p;
	}

	@Test
	public void statusDecidesSuccessAndWhichMessageIsShown() {
		// STATUS "1": the whole object becomes the bean
		Probe<Vo> ok = answer(Vo.class, "{\"STATUS\":\"1\",\"ResponseMsg\":\"交易成功\",\"AcctNo\":\"6225000011112222\"}");
		assertEquals("6225000011112222", ok.data.AcctNo);
		assertNull(ok.code);
		// any other STATUS fails with ResponseMsg ...
		Probe<Vo> bad = answer(Vo.class, "{\"STATUS\":\"0\",\"ResponseMsg\":\"密码错误\"}");
		assertEquals("0", bad.code);
		assertEquals("密码错误", bad.msg);
		assertNull(bad.data);
		// ... MSG when ResponseMsg is null, and MSG wins when both are there; "005" (session timeout) fails alike
		Probe<Vo> timeout = answer(Vo.class, "{\"STATUS\":\"005\",\"ResponseMsg\":null,\"MSG\":\"会话超时\"}");
		assertEquals("005", timeout.code);
		assertEquals("会话超时", timeout.msg);
		assertEquals("余额不足", answer(Vo.class, "{\"STATUS\":\"E1\",\"ResponseMsg\":\"x\",\"MSG\":\"余额不足\"}").msg);
		// a String callback gets the raw body whatever its STATUS; a body that is no JSON fails with empty code and text
		assertEquals("{\"STATUS\":\"0\"}", answer(String.class, "{\"STATUS\":\"0\"}").data);
		Probe<Vo> broken = answer(Vo.class, "<html>502</html>");
		assertEquals("", broken.code);
		assertEquals("", broken.msg);
	}

	@Test
	public void deviceInfoGoesOnlyToLoginAndTransactionServlets() throws Exception {
		final BlockingQueue<String> bodies = new LinkedBlockingQueue<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				bodies.add(IOUtils.toString(ex.getRequestBody(), "UTF-8"));
				byte[] out = "{\"STATUS\":\"1\"}".getBytes("UTF-8");
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/pmclient/";
			String json = "{\"TransId\":\"PMQueryBalance\"}";
			for (String path : new String[] { "svt/loginservlet.shtml", "svt/transservlet.shtml" }) {
				String body = post(base + path, json, bodies);
				assertTrue(body, body.startsWith(json + "||'NetWorkType':'"));
				assertTrue(body, body.contains("','DeviceDigest':'") && body.contains("','MAC':'"));
			}
			assertEquals(json, post(base + "svt/logoutSystem.shtml", json, bodies));
		} finally {
			server.stop(0);
		}
	}

	/** Posts the way the screens do and waits for the answer on the main looper; returns the body the server got. */
	private static String post(String url, String json, BlockingQueue<String> bodies) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Probe<String> p = new Probe<String>(String.class);
		HttpRequester.post(HttpClientProvider.getInstance(context), context, url, json, p);
		for (int i = 0; i < 500 && !p.done; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("{\"STATUS\":\"1\"}", p.data);
		return bodies.poll(1, TimeUnit.SECONDS);
	}

	@Test
	public void rsaChunksDecryptWithTheServerKey() throws Exception {
		StringBuilder sb = new StringBuilder("{\"TransId\":\"ClientLogin\",\"MobileNo\":\"13800000000\",\"Name\":\"张三\",\"Pad\":\"");
		while (sb.length() < 260)
			sb.append("0123456789");
		String json = sb.append("\"}").toString();
		String sent = RsaEncryptor.getInstance(RuntimeEnvironment.getApplication()).encrypt(json);
		// the server side: strip the spaces, Base64-decode, decrypt block by block
		byte[] all = Base64.getDecoder().decode(sent.replaceAll("\\s", ""));
		String pem = FileUtils.readFileToString(new File("stubs/server/server-key.pk8.pem"), "UTF-8");
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
				Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""))));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		assertEquals(3, all.length / 256);
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		for (int i = 0; i < all.length; i += 256)
			plain.write(cipher.doFinal(all, i, 256));
		assertEquals(json, plain.toString("UTF-8"));
	}
}
