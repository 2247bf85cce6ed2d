package cn.com.raldato.mobilebank.per.cloudpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.clickInDialog;
import static cn.com.raldato.mobilebank.per.Jobs.find;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gieseckedevrient.android.hceclient.CPSApplyCardInformation;
import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSClientImpl;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.norvirel.aidl.HceBankService;
import com.norvirel.aidl.HceCallback;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.CloudPayActivity;
import cn.com.raldato.mobilebank.per.activity.HCEPaymentTransResultActivity;
import cn.com.raldato.mobilebank.per.payonline.crypto.DesUtil;
import cn.com.raldato.mobilebank.per.service.HCEHostApduService;
import stubserver.StubServer;

/** Cloud card (HCE) jobs, on the G&D SDK stand-in (cards in memory). */
@RunWith(RobolectricTestRunner.class)
public class CloudCardJobsTest {

	private CPSClient sdk;

	@Before
	public void setUp() throws Exception {
		Jobs.serve();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the SDK keeps its cards for the process: start each test with none, raising no events
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
		sdk = CPSClientImpl.factory(RuntimeEnvironment.getApplication(), null);
		sdk.initialize("", (error, xml) -> { });
		for (CPSPaymentCard c : sdk.getPaymentCards()) {
			sdk.revokeCard(c.getCardId());
		}
		HCEHostApduService.currentTransaction = null;
	}

	private CPSPaymentCard addCard(String pan, boolean ready) throws Exception {
		CPSApplyCardInformation info = new CPSApplyCardInformation();
		info.pan = pan;
		info.productCode = "1003100000020000";
		sdk = CPSClientImpl.factory(RuntimeEnvironment.getApplication(), null);
		sdk.applyCard(info);
		CPSPaymentCard card = sdk.getPaymentCards().get(sdk.getPaymentCards().size() - 1);
		if (ready) {
			sdk.applyActivationCode(card.getCardId());
			sdk.activateCard(card.getCardId(), texted(card));
		}
		return card;
	}

	/** The activation code the SDK texted for the card, as the SMS shows it. */
	private static String texted(CPSPaymentCard card) throws Exception {
		return (String) Jobs.field(card, "activationCode");
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static CloudPayActivity show(Fragment f) {
		CloudPayActivity a = Robolectric.buildActivity(CloudPayActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().replace(R.id.index_container, f).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static Fragment current(CloudPayActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.index_container);
	}

	/** The detail page of the first card. */
	private static CardCannellationFragment detail() {
		CardCannellationFragment f = new CardCannellationFragment();
		Bundle args = new Bundle();
		args.putInt("position", 0);
		f.setArguments(args);
		show(f);
		return f;
	}

	/** After a password login the list shows each cloud card with its state; the card chosen by its radio becomes the default. */
	@Test
	public void cardListAfterLoginAndDefaultByRadio() throws Exception {
		Jobs.login();
		addCard("6225000000000001", true);
		addCard("4000000000000002", true);
		CloudCardListFragment f = new CloudCardListFragment();
		final CloudPayActivity a = show(f);
		final ListView list = (ListView) f.getView().findViewById(R.id.spdb_acctcard_list);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2); // both rows show
		assertNotNull(find(list.getChildAt(0), "**** 0001"));
		assertNotNull(find(list.getChildAt(1), "正常"));
		f.getView().findViewById(R.id.title_right_more).performClick();
		waitFor(() -> current(a) instanceof DefaultCloudCardFragment);
		ListView choices = (ListView) current(a).getView().findViewById(R.id.spdb_cloudcard_list);
		choices.getAdapter().getView(1, null, choices).findViewById(R.id.creadit_acct_radio).performClick();
		current(a).getView().findViewById(R.id.cloudcard_defaultset_btn).performClick();
		waitFor(() -> current(a) instanceof CloudCardListFragment);
		assertTrue(sdk.getPaymentCards().get(1).isDefaultCard());
		assertFalse(sdk.getPaymentCards().get(0).isDefaultCard());
	}

	/** A single card becomes the default by itself. */
	@Test
	public void singleCardBecomesDefault() throws Exception {
		Jobs.login();
		addCard("6225000000000001", true);
		CloudCardListFragment f = new CloudCardListFragment();
		show(f);
		final ListView list = (ListView) f.getView().findViewById(R.id.spdb_acctcard_list);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(sdk.getPaymentCards().get(0).isDefaultCard());
	}

	/** Apply with the agreement ticked, activate with the SMS code (a wrong one fails), then the set-default page. */
	@Test
	public void applyActivateThenSetDefault() throws Exception {
		Jobs.login();
		SureToApplayCloudCardFragment f = new SureToApplayCloudCardFragment();
		CloudDataBean bean = new CloudDataBean();
		Map<String, Object> data = new HashMap<>();
		data.put("AcctNo", "4000000000000002");
		data.put("CardType", "U");
		bean.setData(data);
		Bundle args = new Bundle();
		args.putSerializable("CreaditCardBean", bean);
		f.setArguments(args);
		final CloudPayActivity a = show(f);
		((CheckBox) f.getView().findViewById(R.id.spdb_hce_user_protocol_checkbtn)).setChecked(true);
		f.getView().findViewById(R.id.sure_apply).performClick();
		waitFor(() -> current(a) instanceof CloudCardActivationFragment);
		CloudCardActivationFragment act = (CloudCardActivationFragment) current(a);
		CPSPaymentCard card = sdk.getPaymentCards().get(0);
		EditText code = (EditText) act.getView().findViewById(R.id.dynamic_password);
		code.setText(texted(card).equals("000000") ? "111111" : "000000");
		act.getView().findViewById(R.id.submit_cloudcard).performClick();
		waitFor(() -> "激活码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(CPSPaymentCard.CardState.INACTIVATED, card.getState());
		code.setText(texted(card));
		act.getView().findViewById(R.id.submit_cloudcard).performClick();
		waitFor(() -> current(a) instanceof setDefaultCardFragment);
		assertEquals(CPSPaymentCard.CardState.READY, sdk.getPaymentCards().get(0).getState());
		assertTrue(sdk.getPaymentCards().get(0).getPan().endsWith("0002"));
		assertEquals("信用卡", ((TextView) current(a).getView().findViewById(R.id.apply_cloud_card_type)).getText().toString());
	}

	/** Card detail, then revoke after confirming; the card leaves the SDK. */
	@Test
	public void detailThenRevoke() throws Exception {
		addCard("6225000000000001", true);
		CardCannellationFragment f = detail();
		assertEquals("正常", ((TextView) f.getView().findViewById(R.id.cloud_state)).getText().toString());
		f.getView().findViewById(R.id.cancellation_btn).performClick();
		clickInDialog("提交");
		waitFor(() -> sdk.getPaymentCards().isEmpty());
		waitFor(() -> "云卡注销成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Revoke that the SDK refuses: the card is already gone from the SDK, the user is told so. */
	@Test
	public void revokeRefusedBySdk() throws Exception {
		CPSPaymentCard card = addCard("6225000000000001", true);
		CardCannellationFragment f = detail();
		CPSClientImpl.factory(RuntimeEnvironment.getApplication(), null).revokeCard(card.getCardId());
		f.getView().findViewById(R.id.cancellation_btn).performClick();
		clickInDialog("提交");
		waitFor(() -> "云卡不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A till's GENERATE AC through the HCE service pays with the default card and opens the result screen. */
	@Test
	public void contactlessPaymentOpensResult() throws Exception {
		CPSPaymentCard card = addCard("6225000000000001", true);
		sdk.setDefaultPaymentCard(card);
		HCEHostApduService service = Robolectric.setupService(HCEHostApduService.class);
		service.processApdu(new byte[] { 0x00, (byte) 0xA4, 0x04, 0x00 });
		byte[] answer = service.processApdu(new byte[] { (byte) 0x80, (byte) 0xAE, 0x40, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00, 0x12, 0x50 });
		assertEquals((byte) 0x90, answer[0]);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HCEPaymentTransResultActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("trans_success", 0));
		assertEquals("12.50", started.getStringExtra("trans_amount"));
	}

	/** A payment app binds the bank HCE service, gets the session key, the card list, then an online transaction. */
	@Test
	public void bankHceServiceForPaymentApp() throws Exception {
		addCard("6225000000000001", true);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = getClass().getResourceAsStream("/hce/unionpay-hce.p12")) {
			ks.load(in, "changeit".toCharArray());
		}
		String org = String.valueOf(System.currentTimeMillis());
		Signature sig = Signature.getInstance("SHA256withRSA");
		sig.initSign((PrivateKey) ks.getKey("unionpay", "changeit".toCharArray()));
		sig.update(org.getBytes());
		String request = new JSONObject().put("org", org).put("enc", DesUtil.bytesToHex(sig.sign())).toString();

		final String[] message = new String[1];
		HceCallback callback = new HceCallback.HceCallbackStub() {
			public void onMessage(String code, String json) {
				message[0] = code;
			}

			public void onStatus(String code) {
				message[0] = "status:" + code;
			}

			public IBinder asBinder() {
				return this;
			}
		};
		Intent bind = new Intent(HceBankService.HceBankServiceStub.DESCRIPTOR).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ServiceInfo registered = RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0).serviceInfo;
		assertTrue(registered.exported);
		IBinder binder = Robolectric.setupService(Class.forName(registered.name).asSubclass(android.app.Service.class)).onBind(bind);
		HceBankService bank = (HceBankService) binder;
		String encSession = bank.transmit(request, "", callback);
		String master = DesUtil.decryptWithNative("bc03448aae08d5e3ae841c61afea66bf").toUpperCase();
		String session = DesUtil.decryptHex(encSession, master);
		waitFor(() -> message[0] != null);
		JSONArray cards = new JSONArray(DesUtil.decryptHex(message[0], session));
		assertEquals(1, cards.length());
		assertEquals("02", cards.getJSONObject(0).getString("type"));

		message[0] = null;
		bank.transmitAsync(DesUtil.encryptHex(cards.getJSONObject(0).getString("num"), session),
				DesUtil.encryptHex("9F02060000000012505F2A020156", session), "", callback);
		JSONObject tags = new JSONObject(DesUtil.decryptHex(message[0], session));
		assertEquals(16, tags.getString("9F26").length());
		assertEquals("0001", tags.getString("9F36"));
	}
}
