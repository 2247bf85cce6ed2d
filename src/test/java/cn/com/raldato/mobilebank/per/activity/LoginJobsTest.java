package cn.com.raldato.mobilebank.per.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.clickInDialog;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.fragment.BankFragment;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.login.SessionTimeoutManager;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import stubserver.StubServer;

/** Login, device binding, session timeout, cards and card management against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Before
	public void startServer() throws Exception {
		Jobs.serve();
		Jobs.clear(SessionTimeoutManager.class, "instance");
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static JsonObject user(int i) {
		return StubServer.data().getAsJsonArray("users").get(i).getAsJsonObject();
	}

	private static LoginActivity openLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types number and PIN into the password panel and starts at the step behind the app-signature check. */
	private static void passwordLogin(final LoginActivity a, String mobile, String pin) throws Exception {
		a.accountEdit.setText(mobile);
		a.passwordEdit.setText(pin);
		a.loginWithPassword();
	}

	/** Logs in, then opens card management with the login's cards. */
	private static BankCardManageEditActivity manageCards(String mobile, String pin) throws Exception {
		final LoginActivity a = openLogin();
		passwordLogin(a, mobile, pin);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		BankCardManager.getInstance().loadCards(a, LoginBean.getInstances(), null);
		return Robolectric.buildActivity(BankCardManageEditActivity.class).setup().get();
	}

	@Test
	public void preLoginShowsPasswordPanelOrSignUpPrompt() throws Exception {
		final LoginActivity a = openLogin();
		assertEquals(View.VISIBLE, a.preLoginLayout.getVisibility());
		a.preLoginAccountEdit.setText("13800000001");
		a.findViewById(R.id.spdb_pre_login_btn).performClick();
		waitFor(() -> a.loginLayout.getVisibility() == View.VISIBLE);
		assertEquals("13800000001", a.loginAccountEdit.getText().toString());

		PreferenceHelper.putBoolean("IS_USERS", false); // a phone that has not used the app yet
		final LoginActivity b = openLogin();
		b.preLoginAccountEdit.setText("13700000009");
		b.findViewById(R.id.spdb_pre_login_btn).performClick();
		waitFor(() -> Jobs.dialogShows("您暂未签约我行手机银行"));
		assertEquals(View.GONE, b.loginLayout.getVisibility());
	}

	@Test
	public void appSignatureCheckIsRefusedByTheStandInServer() throws Exception {
		final LoginActivity a = openLogin();
		a.accountEdit.setText("13800000001");
		a.passwordEdit.setText("abc123456");
		a.findViewById(R.id.spdb_login_btn).performClick();
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("签名校验未通过") || Jobs.dialogShows("签名校验未通过"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(!UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void passwordLoginOpensMainWithTheSession() throws Exception {
		final LoginActivity a = Jobs.login();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(UserSession.getInstance().isLoggedIn());
		assertEquals("张三", PreferenceHelper.getString("PersonName"));
		assertEquals("13800000001", LoginActivity.decryptUserNo(PreferenceHelper.getString("UserNos")));
		assertTrue(BankCardManager.getInstance() != null && LoginBean.getInstances().getCOMMONCARDLIST().size() == 3);
	}

	@Test
	public void wrongPasswordShowsTheServersText() throws Exception {
		final LoginActivity a = openLogin();
		passwordLogin(a, "13800000001", "abc999999");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		// the next try needs the captcha
		assertEquals(View.VISIBLE, a.validatorLayout.getVisibility());
	}

	@Test
	public void idNumberPromptAndWeakPasswordDialog() throws Exception {
		user(0).getAsJsonObject("profile").addProperty("PassPort", "0");
		final LoginActivity a = openLogin();
		passwordLogin(a, "13800000001", "abc123456");
		waitFor(() -> a.idCardLayout.getVisibility() == View.VISIBLE);

		user(1).getAsJsonObject("profile").addProperty("ModifyFlag", "1");
		final LoginActivity b = openLogin();
		passwordLogin(b, "13900000002", "qwe654321");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void secondDeviceMustBindWithTheCode() throws Exception {
		JsonArray devices = new JsonArray();
		devices.add("ANOTHER-PHONE");
		user(0).add("devices", devices);
		final LoginActivity a = openLogin();
		passwordLogin(a, "13800000001", "abc123456");
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent bind = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(DeviceBindActivity.class.getName(), bind.getComponent().getClassName());

		final DeviceBindActivity d = Robolectric.buildActivity(DeviceBindActivity.class, bind).setup().get();
		assertEquals("138****0001", ((TextView) d.findViewById(R.id.loginmobileno)).getText().toString());
		d.findViewById(R.id.devicebind_btn_resend).performClick();
		waitFor(() -> user(0).has("smsCode") && !d.loadingDialog.isShowing());
		((CheckBox) d.findViewById(R.id.sigin_read)).setChecked(true);
		d.dynamicPwdEdit.setText("000000".equals(user(0).get("smsCode").getAsString()) ? "111111" : "000000");
		ShadowToast.reset(); // the code-sent toast is not the answer looked for
		d.bindButton.performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("动态密码错误"));

		d.dynamicPwdEdit.setText(user(0).get("smsCode").getAsString());
		d.bindButton.performClick();
		waitFor(() -> d.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertEquals(2, user(0).getAsJsonArray("devices").size());
	}

	@Test
	public void sessionTimeout005AsksToLoginAgain() throws Exception {
		Jobs.login();
		// the server forgets the session (it restarts); the next call answers "005"
		StubServer.stop();
		startServer();
		final BankCardManageEditActivity m = Robolectric.buildActivity(BankCardManageEditActivity.class).setup().get();
		final String[] result = new String[1];
		cn.com.raldato.mobilebank.per.http.HttpRequester.post(HttpClientProvider.getClient(m), m,
				cn.com.raldato.mobilebank.config.UrlConfig.getSecureUrl("TRANSACTION_URL"), "{\"TransId\":\"CreditAccInit\"}",
				new cn.com.raldato.mobilebank.per.http.ResponseCallback<BaseEntity>(BaseEntity.class) {
					@Override
					public void onSuccess(BaseEntity s) {
						result[0] = "1";
					}

					@Override
					public void onFailure(String code, String msg) {
						result[0] = code;
						SessionTimeoutManager.getInstance().handleErrorCode(code, msg, m);
					}
				});
		waitFor(() -> result[0] != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("005", result[0]);
		clickInDialog("确定");
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!UserSession.getInstance().isLoggedIn());
	}

	/** Logs in from the start, opens the cards tab and swipes to the credit card; returns the tab's view. */
	private static View creditCardOnTheCardsTab() throws Exception {
		Jobs.splash();
		final LoginActivity a = Jobs.login();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		main.get().findViewById(R.id.radio_button3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> main.get().getSupportFragmentManager().getFragments().toString().contains("BankFragment"));
		waitFor(() -> BankCardManager.getInstance().getAllCards().size() >= 3);
		java.util.List<BankCardVo> cards = BankCardManager.getInstance().getFilteredCards(true);
		int credit = 0;
		while (cards.get(credit).getCreditCard() == null) {
			credit++;
		}
		((android.widget.AdapterView<?>) main.get().findViewById(R.id.fancyCoverFlow_bank_card)).setSelection(credit);
		for (android.support.v4.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof BankFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no cards tab");
	}

	/** The credit card shows its statement and its remaining amount (QueryCreditBookAcctInfo). */
	@Test
	public void cardsTabShowsTheCreditCardsAmounts() throws Exception {
		final android.widget.AdapterView<?> cards = (android.widget.AdapterView<?>) creditCardOnTheCardsTab().findViewById(R.id.fancyCoverFlow_bank_card);
		waitFor(() -> "2,800.00".equals(Jobs.text(cards.getSelectedView(), R.id.tv_card_money)));
		assertEquals("2,300.00", Jobs.text(cards.getSelectedView(), R.id.tv_card_money2));
		assertEquals("已出账单（¥）", Jobs.text(cards.getSelectedView(), R.id.tv_balance_explain));
	}

	/** The credit card's served menu "积分商城" (point_exchange) opens the points mall for that card. */
	@Test
	public void creditCardMenuOpensThePointsMall() throws Exception {
		final View tab = creditCardOnTheCardsTab();
		waitFor(() -> Jobs.find(tab.findViewById(R.id.spdb_gv_bank_grid_one), "积分商城") != null);
		android.widget.GridView menus = (android.widget.GridView) tab.findViewById(R.id.spdb_gv_bank_grid_one);
		View item = Jobs.find(menus, "积分商城");
		while (item.getParent() != menus) {
			item = (View) item.getParent();
		}
		menus.performItemClick(item, menus.getPositionForView(item), 0);
		assertEquals("4000000000000002", Jobs.nextStarted(cn.com.raldato.mobilebank.per.creadit.InteGralMallBaseActivity.class).getStringExtra("cardno"));
	}

	@Test
	public void cardManagementShowsBalancesAndSetsTheDefaultCard() throws Exception {
		final BankCardManageEditActivity m = manageCards("13900000002", "qwe654321");
		waitFor(() -> "50000.00".equals(((BankCardVo) m.savingsCards.get(1)).getBankCardMoney())
				&& "20000.00".equals(((BankCardVo) m.savingsCards.get(2)).getBankCardMoney()));
		assertEquals("8800.00", ((BankCardVo) m.savingsCards.get(0)).getBankCardMoney());
		// edit mode, then make the fixed-deposit card the default
		m.titleBar.getRightButton().performClick();
		m.showSetDefaultDialog((BankCardVo) m.savingsCards.get(1), null);
		clickInDialog("确定");
		waitFor(() -> "6225000000000035".equals(user(1).getAsJsonObject("profile").get("DefaultAcctNo").getAsString()));
		waitFor(() -> "6225000000000035".equals(LoginBean.getInstances().getDefaultAcctNo()));
	}

	@Test
	public void smallBusinessChainReachesTheEnterpriseTotals() throws Exception {
		final BankCardManageEditActivity m = manageCards("13800000001", "abc123456");
		// the last tab is 小微金融: MTXClientGetDegist, MBKLogin, QueryActiveKey, QueryEntCifList, QueryTotalInfo
		m.viewPager.setCurrentItem(m.pageAdapter.getCount() - 1);
		waitFor(() -> "128000.00".equals(((BankCardVo) m.smallFinanceCards.get(0)).getBankCardMoney()));
		assertEquals("35600.00", ((BankCardVo) m.smallFinanceCards.get(0)).getBankCardMoney2());
		assertTrue(m.cardsLoaded);
		// back restores the personal login: GetSourceforMob, XTMClientLogin
		m.titleBar.getLeftButton().performClick();
		waitFor(() -> m.isFinishing());
	}

	@Test
	public void loginTypeSwitchAndSignUpPopup() throws Exception {
		final LoginActivity a = openLogin();
		a.netBankRadio.setChecked(true);
		a.findViewById(R.id.login_net_bank).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!a.personalLoginFlag);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_login_forget_pwd).getVisibility());
		a.setLoginType(true);
		assertEquals(View.GONE, a.findViewById(R.id.tv_login_forget_pwd).getVisibility());
		a.showSignLoginPopup();
		assertTrue(a.popupWindow.isShowing());
		a.popupWindow.getContentView().findViewById(R.id.sign_phone_bank).performClick();
		assertEquals(ComWebviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(a.popupWindow);
	}
}
