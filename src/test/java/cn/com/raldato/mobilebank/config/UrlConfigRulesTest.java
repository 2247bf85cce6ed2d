package cn.com.raldato.mobilebank.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import cn.com.raldato.mobilebank.per.config.AppConfig;

/** How UrlConfig builds an address: which base a key goes to, and what stays for the caller to fill. */
public class UrlConfigRulesTest {

	private final String secure = AppConfig.secureServerUrl, co = AppConfig.rootServerUrl,
			app = AppConfig.appServerUrl, root = AppConfig.rootUrl;

	@After
	public void restoreBases() {
		AppConfig.setUrls(secure, co, app, root);
	}

	@Test
	public void defaultBasesAreTheBankHosts() {
		assertEquals("https://wap.bank.example/pmclient/svt/loginservlet.shtml", UrlConfig.getSecureUrl("LOGIN_URL"));
		assertEquals("http://wap.bank.example/cmnet/mobile.shtml?action=act079", UrlConfig.getAppUrl("MSG_REDDOT"));
		assertEquals("https://wap.bank.example/memclient/app/C_01/01_M.jsp", UrlConfig.getRootUrl("CO_NORMAL_SYS_LIST_URL"));
		assertEquals("http://wap.bank.example/cmnet/CreditImage.shtml?GoodsId=@goodsid&Type=@type", UrlConfig.getImageUrl("CREDIT_LIST_IMG"));
		// every name a caller reads for the page root holds the secure base
		assertEquals(AppConfig.secureServerUrl, AppConfig.baseUrl);
		assertEquals(AppConfig.secureServerUrl, AppConfig.webRootUrl);
		assertEquals(AppConfig.secureServerUrl, AppConfig.SERVER_URL);
	}

	@Test
	public void eachBaseIsReadAtCallTime() {
		// as SettingActivity points the app at another server
		AppConfig.setUrls("http://127.0.0.1:8080/pmclient/", "http://127.0.0.1:8080/memclient/", "http://127.0.0.1:8080/cmnet/", "http://127.0.0.1:8080/");
		assertEquals("http://127.0.0.1:8080/pmclient/svt/transservlet.shtml", UrlConfig.getSecureUrl("TRANSACTION_URL"));
		assertEquals("http://127.0.0.1:8080/memclient/svt/loginservlet.shtml", UrlConfig.getRootUrl("LOGIN_URL"));
		assertEquals("http://127.0.0.1:8080/cmnet/mobile.shtml?action=act012", UrlConfig.getAppUrl("SALES_INFO_ALL_LIST_URL"));
		assertEquals("http://127.0.0.1:8080/wap/GoodsImageRead.do?GoodsId=@goodsid", UrlConfig.getImageUrl("STAGING_LIST_IMG"));
		// 小微 pages and servlets stand on the root (co) server
		assertEquals(UrlConfig.getRootUrl("XW_MY_ACCOUNT_BANK_PAGE_URL"), UrlConfig.getXwUrl("XW_MY_ACCOUNT_BANK_PAGE_URL"));
		assertEquals("http://127.0.0.1:8080/pmclient/appNew/24/bankReservQuery.jsp", UrlConfig.getWebUrl("bankReservQuery"));
	}

	@Test
	public void getUrlFindsTemplatesAndPageKeys() {
		// a urlTemplates key goes to the app (cmnet) base, the template's leading "/" kept
		assertEquals(AppConfig.appServerUrl + "/mobile.shtml?action=act055", UrlConfig.getUrl("BANKRESERV_PROVINCE_LIST_URL"));
		assertEquals(UrlConfig.getUrl("BANKRESERV_NEARBYQUERY_LIST_URL"), UrlConfig.get("BANKRESERV_NEARBYQUERY_LIST_URL"));
		// the keys that only pageUrls holds are found on the secure base, not base + "null"
		for (String key : new String[] { "LOGIN_URL", "TRANSACTION_URL", "LOGIN_TONETACC_URL", "LOGIN_TOPERACC_URL",
				"LIMIT_AMOUNT_URL", "CREDIT_CARD_MANAGE_URL", "BUSINESS_DETAIL_URL", "bankReservQuery",
				"DEPOSIT_CARD_ACCOUNT_BANK_PAGE_URL", "CREDIT_CARD_ACCOUNT_BANK_PAGE_URL2" }) {
			assertEquals(key, UrlConfig.getSecureUrl(key), UrlConfig.getUrl(key));
			assertFalse(key, UrlConfig.getUrl(key).endsWith("null"));
		}
		// login and transaction addresses keep the path that HttpRequester adds the device info for
		assertTrue(UrlConfig.getUrl("LOGIN_URL").contains("/pmclient/svt/loginservlet.shtml"));
		assertTrue(UrlConfig.getUrl("TRANSACTION_URL").contains("/pmclient/svt/transservlet.shtml"));
	}

	@Test
	public void tokensAreLeftForTheCaller() {
		// UrlConfig replaces no @token; callers do it with String.replace
		String menu = UrlConfig.getUrl("SPDB_MENU_URL");
		assertTrue(menu.endsWith("menu.shtml?action=menuQuery&updateTime=@updatetime&OsType=android&app_version=@appVersion"));
		assertEquals(AppConfig.appServerUrl + "menu.shtml?action=menuQuery&updateTime=20161213000000&OsType=android&app_version=" + AppConfig.appVersion,
				menu.replace("@updatetime", "20161213000000").replace("@appVersion", AppConfig.appVersion));
		assertTrue(UrlConfig.infoUrl.contains("mobileMac=@mobileMac"));
		// the one exception: the version is put into NetAccRegister once, when the class loads
		assertTrue(UrlConfig.getSecureUrl("NetAccRegister").endsWith("APP_VERSION=" + AppConfig.appVersion));
	}

	@Test
	public void onlineServiceUsesTheOnlineAddress() {
		assertEquals(AppConfig.onlineAddress, UrlConfig.getBaseUrl());
	}
}
