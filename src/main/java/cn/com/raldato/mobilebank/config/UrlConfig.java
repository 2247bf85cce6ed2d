/*
 * Maps string keys to server paths and query templates, then joins those onto base addresses held
 * in AppConfig to build request and page URLs. Static blocks fill two public maps when the class
 * first initializes. urlTemplates is read through getUrl and get against the app server base, and
 * getUrl hands any key it lacks to getSecureUrl. pageUrls is read through getSecureUrl,
 * getRootUrl, getAppUrl and getImageUrl against four different bases. Many values carry @ tokens
 * that stay in the returned string for the caller to replace, and while bases are read at each
 * lookup, NetAccRegister, the two isFirstRun choices and the three final fields are fixed once, so
 * AppConfig and MBApplication.isFirstRun must be set before UrlConfig is first touched.
 */
package cn.com.raldato.mobilebank.config;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state and static lookups. Static initializers run in text order: urlTemplates'
 * initializer and first block, then pageUrls' initializer and second block, then the block that
 * sets the three final fields, so each map exists before any block writes to it.
 */
public class UrlConfig {
    /**
     * Key-to-template table for getUrl. It is public and mutable, so any entry put or replaced at
     * run time is what later getUrl calls return. Values are paths relative to the app base,
     * except four entries that hold full http addresses.
     */
    public static Map<String,String> urlTemplates = new HashMap<String, String>();

    /**
     * Set once in the last static block from AppConfig.appServerUrl, unlike getUrl, which reads
     * the base on each call. It carries a fixed pageSize=8 and no pageNo token.
     */
    public static final String infoUrl;
    /**
     * Same one-time base as infoUrl; its path equals the SALES_INFO_LIST_URL_DIALOG template.
     */
    public static final String salesDialogUrl;
    /**
     * Same one-time base; its path is the SALES_INFO_ALL_LIST_URL page entry with a leading slash
     * added.
     */
    public static final String newsUrl;
    static {
        // Each value is appended to the base with no separator added, so a leading "/" (present
        // here, absent on VersionCheck or ZIP_PATH) passes into the final URL as written.
        // PRODUCT_INFO_URL has no @ tokens, so its result needs no substitution.
        urlTemplates.put("PRODUCT_INFO_URL", "/mobile.shtml?action=act103&mobileType=android&mobileMac=357988028644537&pageSize=8");  //爱家产品列表

        // BANKING_CREATE_CARD_URL and CREDIT_MERCHANT_NEARBY_LIST_URL share action act017 but
        // carry different parameters, so the key, not the action, decides which query string is
        // built.
        urlTemplates.put("BANKING_CREATE_CARD_URL", "/mobile.shtml?action=act017&mobileType=android&mobileMac=@mobileMac&custName=@name&custSex=@sex&phone=@tel&visitTime=@time");//业务申请界面

        // TODAY_RECOMMEND_URL and MERCHANT_ADVERTISE_URL differ only in the fixed pageSize (8
        // versus 100). Page size is baked into each template, while pageNo stays a token.
        urlTemplates.put("TODAY_RECOMMEND_URL", "/mobile.shtml?action=act004&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo");//今日推荐

        urlTemplates.put("MERCHANT_ADVERTISE_URL", "/mobile.shtml?action=act004&mobileType=android&mobileMac=@mobileMac&pageSize=100&pageNo=@pageNo");//商户广告列表

        urlTemplates.put("SALES_INFO_LIST_URL", "/mobile.shtml?action=act008&mobileType=android&mobileMac=@mobileMac&pageSize=5&pageNo=@pageNo");//优惠信息

        // The dialog variants fix pageSize=1000 where the matching list templates use 5, and they
        // keep the @pageNo token.
        urlTemplates.put("SALES_INFO_LIST_URL_DIALOG", "/mobile.shtml?action=act011&mobileType=android&mobileMac=@mobileMac&pageSize=1000&pageNo=@pageNo");//弹窗

        urlTemplates.put("EXCLUSIVE_SALES_INFO_LIST_URL", "/mobile.shtml?action=act101&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo");//约惠资讯

        urlTemplates.put("NEWS_ANOUNCEMENT_LIST_URL", "/mobile.shtml?action=act009&mobileType=android&mobileMac=@mobileMac&pageSize=5&pageNo=@pageNo");//公告资讯

        urlTemplates.put("NEWS_ANOUNCEMENT_DIALOG_LIST_URL", "/mobile.shtml?action=act012&mobileType=android&mobileMac=@mobileMac&pageSize=1000&pageNo=@pageNo");//公告弹窗

        // Nearby templates take a position and range (@posX, @posY, @range) plus @businessType.
        // The matching search templates swap the position for area tokens, whose names
        // (@secAreaNameCn) differ from their parameter names (secAreaCN), so substitution must key
        // on the token.
        urlTemplates.put("MERCHANT_NEARBY_LIST_URL", "/mobile.shtml?action=act013&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&posX=@posX&posY=@posY&range=@range"); //附近商户

        urlTemplates.put("MERCHANT_SEARCH_LIST_URL", "/mobile.shtml?action=act014&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&fstArea=@fstArea&secAreaCN=@secAreaNameCn&secAreaEN=@secAreaNameEn&encode=iso");//商户查询

        urlTemplates.put("AREA_URL", "/mobile.shtml?action=act020&mobileType=android&mobileMac=@mobileMac");//获得第二级地址

        urlTemplates.put("NODE_SEARCH_NEAR_URL", "/mobile.shtml?action=act015&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&bankType=@bankType&posX=@posX&posY=@posY&range=@range");//附近网点

        urlTemplates.put("NODE_SEARCH_LIST_URL", "/mobile.shtml?action=act016&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&bankType=@bankType&fstArea=@fstArea&secAreaCN=@secAreaNameCn&secAreaEN=@secAreaNameEn&encode=iso"); //网点查询

        // VersionCheck and CMCC_VersionCheck both call act037 with the same tokens except
        // mobileType. Here it is the @MobileType token; the CMCC entry has a fixed 8 instead.
        urlTemplates.put("VersionCheck", "mobile.shtml?action=act037&mobileMac=@MAC&mobileType=@MobileType&version=@Version&appId=1&devicedigest=@Devicedigest&os=@OS&mode_name=@DeviceName&appversion=@APP_VERSION&cmcc_flag=@CMCC_Flag&imei=@imei"); //版本升级
        urlTemplates.put("CMCC_VersionCheck", "mobile.shtml?action=act037&mobileMac=@MAC&mobileType=8&version=@Version&appId=1&devicedigest=@Devicedigest&os=@OS&mode_name=@DeviceName&appversion=@APP_VERSION&cmcc_flag=@CMCC_Flag&imei=@imei"); //和包版本升级
        // Shares action act078 with HCE_ADD_SUCCESS_URL. The two differ in parameter set and in
        // token case (@Devicedigest here, @DEVICEDIGEST there).
        urlTemplates.put("CMCC_VERIFICATION", "mobile.shtml?action=act078&devicedigest=@Devicedigest&os=@OS&mode_name=@DeviceName&appversion=@APP_VERSION&cmcc_flag=@CMCC_Flag&imei=@imei"); //和包参数传递

        urlTemplates.put("MOBILE_MERCHANT_AREA_URL", "/mobile.shtml?action=act050&mobileType=android&mobileMac=@mobileMac");  //商户地址查询

        urlTemplates.put("MOBILE_MERCHANT_TYPE_URL", "/mobile.shtml?action=act051&mobileType=android&mobileMac=@mobileMac");  //商户类型查询

        urlTemplates.put("MOBILE_MERCHANT_LIST_URL", "/mobile.shtml?action=act052&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo");  //商家列表查询

        // The four coupon-service entries hold complete http addresses. getUrl still prefixes
        // AppConfig.appServerUrl to them, as it does to every urlTemplates value.
        urlTemplates.put("COUPONS_NEARBY_LIST_URL", "http://coupon.api.ddmap.com/couponListService.do?cityNo=@cityNo&keyword=@keyword&order=@order&page=@pageNo&pagesize=5&center=@center&x=@x&y=@y&scope=@scope&apikey=YOUR_API_KEY"); //附近优惠券查询

        urlTemplates.put("COUPONS_CITY_LIST_URL", "http://coupon.ddmap.com/api/city.xml");

        urlTemplates.put("COUPONS_TYPE_LIST_URL", "http://coupon.ddmap.com/api/category.xml");

        urlTemplates.put("COUPONS_POSITION_CHANGE", "http://mapi.ddmap.com/json/realxy.do?x=@pos_x&y=@pos_y");

        urlTemplates.put("CREDIT_MERCHANT_NEARBY_LIST_URL", "/mobile.shtml?action=act017&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&posX=@posX&posY=@posY&range=@range"); //附近信用卡商户（分期）

        urlTemplates.put("CREDIT_MERCHANT_SEARCH_LIST_URL", "/mobile.shtml?action=act018&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&fstArea=@fstArea&secAreaCN=@secAreaNameCn&secAreaEN=@secAreaNameEn&encode=iso"); //信用卡商户查询（分期）

        // PDF_PATH and ZIP_PATH carry no query and no tokens, so getUrl returns just the base plus
        // the servlet path.
        urlTemplates.put("PDF_PATH", "/DownloadPDFServlet.shtml"); //获得PDF地址

        urlTemplates.put("ZIP_PATH", "DownloadZipServlet.shtml"); //获得压缩包地址

        urlTemplates.put("QUICKPASS_NEARBY_LIST_URL", "/mobile.shtml?action=act053&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&posX=@posX&posY=@posY&range=@range"); //附近银联闪付

        urlTemplates.put("QUICKPASS_SEARCH_LIST_URL", "/mobile.shtml?action=act054&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&fstArea=@fstArea"); //银联闪付查询

        // Version tokens are spelled differently across entries (@appversion here, @appversoin in
        // AppointmentInput_URL, and @appVersion, @APP_VERSION or @APPVERSION elsewhere), so a
        // replacement must use the exact token of each template.
        urlTemplates.put("LOAN_URL", "app/24/01_M.jsp?OsType=android&APP_VERSION=@appversion"); //金融超市首页（贷款跳转url）

        // The BANKRESERV entries send neither mobileType nor mobileMac, unlike most templates
        // above. The province list takes no tokens at all.
        urlTemplates.put("BANKRESERV_PROVINCE_LIST_URL", "/mobile.shtml?action=act055");  //预约取现 省份/地市列表

        urlTemplates.put("BANKRESERV_CITY_LIST_URL","/mobile.shtml?action=act056&proName=@proName"); //预约取现，根据省份名称获取地市列表

        urlTemplates.put("BANKRESERV_NEARBYQUERY_LIST_URL","/mobile.shtml?action=act057&branchType=@branchType&searchScope=@searchScope&pos_x=@pos_x&pos_y=@pos_y");  //预约取现，附近查询

        urlTemplates.put("BANKRESERV_SEARCHQUERY_LIST_URL","/mobile.shtml?action=act058&proName=@proName&cityName=@cityName&branchType=@branchType&branchNameSearch=@branchNameSearch&pageNo=@pageNo&pageSize=8");  //预约取现，预约网点查询

        urlTemplates.put("BANKRESERV_DETAIL_URL","/mobile.shtml?action=act059&branchNo=@branchNo"); //网点预约详情

        urlTemplates.put("BANKRESERV_ATMDETAIL_URL","/mobile.shtml?action=act060&branchNo=@branchNo"); //无预约网点详情

        urlTemplates.put("AppointmentInput_URL", "appNew/bankReserv/bankReservInput.jsp?OsType=android&branchNo=@branchNo&branchName=@branchName&APP_VERSION=@appversoin&isLogin=@islogin&flag=@isFlag"); //预约取现，预约详情页面

        // COUPONS_LIST_URL and COUPONS_SEARCH_LIST_URL both use act062. The list sends position
        // and range, while the search sends @fstArea and encode=iso.
        urlTemplates.put("COUPONS_LIST_URL", "/mobile.shtml?action=act062&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&posX=@posX&posY=@posY&range=@range"); //附近优惠券列表

        urlTemplates.put("COUPONS_SEARCH_LIST_URL", "/mobile.shtml?action=act062&mobileType=android&mobileMac=@mobileMac&pageSize=8&pageNo=@pageNo&businessType=@businessType&fstArea=@fstArea&encode=iso");  //优惠券查询

        urlTemplates.put("COUPONS_BARCODE_URL", "/mobile.shtml?action=act063&mobileType=android&mobileMac=@mobileMac&couponCode=@couponCode");//优惠券条形码以及商户信息

        urlTemplates.put("COUPONS_SEARCH_MERCHANT_URL", "/mobile.shtml?action=act064&mobileType=android&busiId=@busiId");//优惠券商户信息

        urlTemplates.put("FINANCE_RATE_URL", "/mobile.shtml?action=act106&mobileType=android&rateType=@rateType"); //计算器利率表(rateType: save存款, loan贷款)

        // The PAY_* account entries send @deviceDigest and no mobileType. The add template needs
        // seven tokens filled, the search and delete templates two.
        urlTemplates.put("PAY_SEARCH_ACCT_URL","mobile.shtml?action=act073&deviceDigest=@deviceDigest&id=@id"); // 我的付款账户查询

        urlTemplates.put("PAY_ADD_ACCT_URL","mobile.shtml?action=act074&deviceDigest=@deviceDigest&acctNo=@acctNo&acctType=@acctType&acctName=@acctName&bankNo=@bankNo&bankName=@bankName&mobileNo=@mobileNo"); // 我的付款账户新增

        urlTemplates.put("PAY_DEL_ACCT_URL","mobile.shtml?action=act075&deviceDigest=@deviceDigest&id=@id");  //我的付款帐户删除

        urlTemplates.put("PAY_PERBANK_URL", "mobile.shtml?action=act076"); //付款账户 浦发银行信息

        urlTemplates.put("PAY_NEXTBANK_URL", "mobile.shtml?action=act077&bankUnionLevel=@bankUnionLevel"); //付款账户 它行信息

        urlTemplates.put("COMMUNITY_NEARBY_LIST_URL", "svt/transservlet.shtml?mobileType=android");  //生活频道首页信息查询

        // COMMUNITY_IMG_URL ends inside the imgUrl value (a fixed folder followed by "/").
        // COMMUNITY_DISCOUNT_IMG_URL and SPUSH_NEWS_BG_URL end right after "imgUrl=", so text
        // appended to getUrl's result becomes, or extends, that parameter value.
        urlTemplates.put("COMMUNITY_IMG_URL", "ImageTrans.shtml?imgUrl=20150922/"); // 生活频道首页下载图片

        urlTemplates.put("COMMUNITY_DISCOUNT_IMG_URL", "ImageTrans.shtml?imgUrl=");

        urlTemplates.put("HCE_ADD_SUCCESS_URL", "mobile.shtml?action=act078&result=@RESULT&cardNo=@CARDNO&mode_Name=@DEVICENAME&appVersion=@APPVERSION&deviceDigest=@DEVICEDIGEST&masterId=@MASTERID");  // 云闪付结果通知

        urlTemplates.put("SPDB_MENU_URL", "menu.shtml?action=menuQuery&updateTime=@updatetime&OsType=android&app_version=@appVersion");  // 升级菜单

        urlTemplates.put("PROVINCE_CITY_LIST", "mobile.shtml?action=act081");  // 升级菜单省份 城市列表

        // Names a fixed image file, so the result is complete without any appended text.
        urlTemplates.put("SPLASH_BG_URL", "ImageTrans.shtml?imgUrl=splash/750_1334.png");   // 闪屏

        urlTemplates.put("SPDB_MENU_ICON_URL", "menu.shtml?action=downloadImg&menuIcon=@MENU_ICON&OsType=android&app_version=@appVersion");
        // MERCHANDISE_URL has a fixed mobileType=1 where most entries above send "android", and
        // its version token is @appVersion.
        urlTemplates.put("MERCHANDISE_URL", "/mobile.shtml?action=act003&appId=1&mobileType=1&version=@appVersion&UserLevel=@UserLevel");
        urlTemplates.put("SPUSH_NEWS_BG_URL", "ImageTrans.shtml?imgUrl=");   // 推送消息 阅读背景
    }

    /**
     * Reads AppConfig.appServerUrl on every call, so a changed base takes effect at once. The
     * template comes back unchanged, @ tokens included. A key that only pageUrls holds (LOGIN_URL,
     * TRANSACTION_URL, ...) is resolved as getSecureUrl does; an unknown key gives no exception:
     * string concatenation turns the null into the text "null", for example base + "null".
     */
    public static String getUrl(String key) {
        // The check chooses the map, and the map decides the base. For example,
        // getUrl("LOGIN_URL") gives AppConfig.secureServerUrl + "svt/loginservlet.shtml", while
        // getUrl("AREA_URL") gives AppConfig.appServerUrl + "/mobile.shtml?action=act020...". A
        // key present in urlTemplates always resolves there.
        if (!urlTemplates.containsKey(key)) return getSecureUrl(key);
        return AppConfig.appServerUrl + urlTemplates.get(key);
    }

    /**
     * Key-to-page-path table shared by the four base-specific getters, so one key yields a
     * different URL per getter. For example, "LOGIN_URL" through getAppUrl gives
     * AppConfig.appServerUrl + "svt/loginservlet.shtml", not the secure base that getUrl falls
     * back to. It is public and mutable, like urlTemplates.
     */
    public static Map<String,String> pageUrls = new HashMap<String, String>();

    static {
        // The login, logout and transaction entries carry no tokens. TRANSACTION_URL,
        // TRANS_MY_TRACKINFO_QUERY_URL, QUERY_ACTIVE_KEY and CREDIT_CARD_LIST_URL all map to the
        // same "svt/transservlet.shtml" and differ only by key.
        pageUrls.put("LOGIN_URL", "svt/loginservlet.shtml");
        pageUrls.put("LOGIN_OUT_URL", "svt/logoutSystem.shtml");
        // The handleEvent entries begin with "/" while the servlet entries above do not. Each path
        // is appended to the chosen base exactly as written.
        pageUrls.put("LOGIN_TONETACC_URL", "/handleEvent.shtml?eventCode=2");
        pageUrls.put("LOGIN_TOPERACC_URL", "/handleEvent.shtml?eventCode=3");
        pageUrls.put("TRANSACTION_URL","svt/transservlet.shtml");
        // The token here is spelled @ThransId. FINANCE_OPEN_LIST stores the same value, while the
        // STAGING, INTEGRAL and GROUP lists use @TransId.
        pageUrls.put("NOT_LOGIN_TRANSACTION_URL","svt/transservlet.shtml?registerTransId=@ThransId");
        // Several keys share a path: SYS_LINK_01_URL and NORMAL_SYS_LINK_01_URL both give
        // "appNew/01/01_M.jsp", and NORMAL_SYS_LINK_11_URL and NORMAL_SYS_LINK_31_URL both give
        // "appNew/16/01_M.jsp".
        pageUrls.put("SYS_LINK_01_URL", "appNew/01/01_M.jsp");
        pageUrls.put("SYS_LINK_02_URL", "appNew/02/01_M.jsp");
        pageUrls.put("SYS_LINK_03_URL", "appNew/03/01_M.jsp");
        pageUrls.put("SYS_LINK_04_URL", "appNew/04/01_M.jsp");
        pageUrls.put("SYS_LINK_05_URL", "appNew/05/01_L.jsp");
        pageUrls.put("SYS_LINK_06_URL", "appNew/06/01_L.jsp");
        pageUrls.put("SYS_LINK_07_URL", "appNew/07/01_M.jsp");
        pageUrls.put("NORMAL_SYS_LINK_01_URL", "appNew/01/01_M.jsp");
        pageUrls.put("WXT_NORMAL_SYS_LINK_01_URL", "appNew/WXT_MyAcct/01_M.jsp"); //微信通账户
        pageUrls.put("WXT_NORMAL_PICSUCESS_URL", "appNew/WXT_MyAcct/03_M_BindPHOReset.jsp"); //微信通通知页面
        pageUrls.put("NORMAL_SYS_LINK_02_URL", "appNew/02/01_M.jsp");
        pageUrls.put("NORMAL_SYS_LINK_03_URL", "appNew/12/03_L1.jsp");
        pageUrls.put("NORMAL_SYS_LINK_04_URL", "appNew/12/menu_new.jsp");
        pageUrls.put("NORMAL_SYS_LINK_05_URL", "appNew/04/01_M_new.jsp"); //转账汇款
        pageUrls.put("NORMAL_SYS_LINK_06_URL", "appNew/14/menu_new.jsp");
        pageUrls.put("NORMAL_SYS_LINK_07_URL", "appNew/09/menu.jsp");
        pageUrls.put("NORMAL_SYS_LINK_08_URL", "appNew/10/menu_new.jsp");
        pageUrls.put("NORMAL_SYS_LINK_09_URL", "appNew/08/menu_new.jsp");
        pageUrls.put("NORMAL_SYS_LINK_10_URL", "appNew/05/01_L.jsp");
        pageUrls.put("NORMAL_SYS_LINK_11_URL", "appNew/16/01_M.jsp");
        pageUrls.put("NORMAL_SYS_LINK_12_URL", "appNew/17/01_M.jsp");
        pageUrls.put("NORMAL_SYS_LINK_13_URL", "appNew/06/01_L.jsp");
        pageUrls.put("NORMAL_SYS_LINK_14_URL", "appNew/11/menu.jsp");
        pageUrls.put("NORMAL_SYS_LINK_15_URL", "appNew/21/01_L.jsp");
        pageUrls.put("NORMAL_SYS_LINK_16_URL", "appNew/XLHK/menu_WHFW_new.jsp");
        pageUrls.put("NORMAL_SYS_LINK_17_URL", "appNew/NFC/01_M.jsp");//移动支付
        pageUrls.put("NORMAL_SYS_LINK_18_URL", "appNew/JG/menu.jsp");
        pageUrls.put("NORMAL_SYS_LINK_19_URL", "appNew/RZYDK/RZED_L.jsp"); //融资易贷款
        pageUrls.put("NORMAL_SYS_LINK_20_URL", "appNew/WXHK/01_H.jsp");//无卡取现
        pageUrls.put("NORMAL_SYS_LINK_21_URL", "appNew/EVoucher/menu_wsy.jsp");//电子凭证
        pageUrls.put("NORMAL_SYS_LINK_22_URL", "appNew/YQYS/menu.jsp");
        pageUrls.put("NORMAL_SYS_LINK_23_URL", "appNew/DZGZD/01_C.jsp");
        pageUrls.put("NORMAL_SYS_LINK_24_URL", "appNew/YYQK/orderPage.jsp");
        pageUrls.put("NORMAL_SYS_LINK_25_URL", "appNew/PUFB/operation_menu.jsp");
        pageUrls.put("NORMAL_SYS_LINK_26_URL", "appNew/ZYDK/menu_new.jsp");
        pageUrls.put("NORMAL_SYS_LINK_27_URL", "appNew/ZYDK/menu.jsp");
        pageUrls.put("NORMAL_SYS_LINK_28_URL", "appNew/XDY/menu.jsp");// 随心e贷
        pageUrls.put("NORMAL_SYS_LINK_29_URL", "appNew/KJZF/QYCX.jsp"); //会计智付
        pageUrls.put("NORMAL_SYS_LINK_30_URL", "appNew/JBP/home.jsp");

        // SHARK_MENU5 carries fixed fromadd and Amount values rather than tokens.
        pageUrls.put("SHARK_MENU1", "appNew/14/04_L.jsp");
        pageUrls.put("SHARK_MENU2", "appNew/10/02_L.jsp");
        pageUrls.put("SHARK_MENU3", "appNew/08/03_L_2.jsp");
        pageUrls.put("SHARK_MENU4", "appNew/12/03_M.jsp");
        pageUrls.put("SHARK_MENU5", "appNew/12/0401_L_D.jsp?fromadd=0&Amount=0.00");


        // These five puts repeat keys just stored, with identical values. HashMap.put replaces the
        // existing entry, so the map ends unchanged and SHARK_MENU1..5 remain five keys.
        pageUrls.put("SHARK_MENU1", "appNew/14/04_L.jsp");
        pageUrls.put("SHARK_MENU2", "appNew/10/02_L.jsp");
        pageUrls.put("SHARK_MENU3", "appNew/08/03_L_2.jsp");
        pageUrls.put("SHARK_MENU4", "appNew/12/03_M.jsp");
        pageUrls.put("SHARK_MENU5", "appNew/12/0401_L_D.jsp?fromadd=0&Amount=0.00");

        pageUrls.put("UserRegister", "appNew/15/register.jsp?OsType=android"); //注册界面
        // Unlike the @appVersion entries, this concatenates AppConfig.appVersion when the block
        // runs. The stored value keeps the version read at class initialization, whatever
        // appVersion becomes later.
        pageUrls.put("NetAccRegister", "appNew/WLKH/register.jsp?OsType=android&isLogined=false&APP_VERSION="+ AppConfig.appVersion); //网络开户界面
        // Ends with an empty phoneNum value, so a number appended to the returned URL becomes that
        // parameter.
        pageUrls.put("NetAccModifyPwd", "appNew/WLKH/forgetPwd.jsp?OsType=android&APP_VERSION=@appVersion&phoneNum="); //网络开户 忘记密码
        pageUrls.put("NetAccRegisterLog", "appNew/WLKH/register.jsp?OsType=android&isLogined=true&APP_VERSION=@appVersion"); //网络开户通知界面
        pageUrls.put("ModifyPwd", "appNew/18/01_M.jsp?OsType=android&APP_VERSION=@appVersion");

        // Takes the tokens @type, @app_type and @appVersion. The parameter is named apptype but
        // its token is @app_type.
        pageUrls.put("sign_verification", "CheckIsOriginaled.shtml?type=@type&apptype=@app_type&OsType=android&app_version=@appVersion");   //防伪校验接口
        pageUrls.put("NORMAL_SYS_LINK_31_URL", "appNew/16/01_M.jsp");
        pageUrls.put("NORMAL_SYS_LINK_32_URL", "appNew/DZGZD/menu_new.jsp");  // 电子公章
        pageUrls.put("NORMAL_SYS_LINK_33_URL", "appNew/04/menuAdd_new.jsp");  // PC代付
        pageUrls.put("NORMAL_SYS_LINK_34_URL", "appNew/ZQQH/ZQQH_new.jsp");  // 指尖齐合
        // Both variants carry isLogined=false as a fixed value, and each takes only @appVersion.
        pageUrls.put("NORMAL_SYS_LINK_35_URL", "appNew/14/15_D.jsp?OsType=android&isLogined=false&APP_VERSION=@appVersion");
        pageUrls.put("NORMAL_SYS_LINK_35_URL_2", "appNew/14/17_L.jsp?choose_lilv=0&choose_qixian=0&OsType=android&isLogined=false&APP_VERSION=@appVersion&fromPage=LICAI");
        pageUrls.put("bankReservQuery", "appNew/24/bankReservQuery.jsp");



        // ImageCoder and IDCARDPIC_UPLOAD are servlet paths with no query. The upload path has an
        // "svt/" prefix that the ImageTrans entries in urlTemplates lack.
        pageUrls.put("ImageCoder", "svt/ImageCodeServlet.shtml"); //图形验证码

        pageUrls.put("IDCARDPIC_UPLOAD", "svt/ImageTrans.shtml");   //网络开户上传照片


        // The CO_ entries use the app/ folder rather than appNew/. XW_MY_ACCOUNT_* below point at
        // the same app/C_01/menu_new.jsp, and getXwUrl reads this map against the root base.
        pageUrls.put("CO_NORMAL_SYS_LINK_01_URL", "app/C_01/menu_new.jsp"); //集团理财
        pageUrls.put("CO_NORMAL_SYS_LIST_URL", "app/C_01/01_M.jsp"); //集团理财
        pageUrls.put("CO_NORMAL_SYS_LINK_02_URL", "app/C_02/menu_new.jsp"); //现金管理
        pageUrls.put("CO_NORMAL_SYS_LINK_03_URL", "app/C_03/menu_new.jsp"); //票据管理
        pageUrls.put("CO_NORMAL_SYS_LINK_04_URL", "app/C_04/menu_new.jsp"); //供应链融资
        pageUrls.put("CO_NORMAL_SYS_LINK_05_URL", "app/C_05/menu_new.jsp"); //个人业务
        pageUrls.put("CO_NORMAL_SYS_LINK_06_URL", "app/C_05/menu_new2.jsp"); //个人业务 2

        pageUrls.put("READ_SIGN", "appNew/15/read1.jsp?OsType=android&location=bind");

        pageUrls.put("OTHERPAGE", "app/C_02/06_L.jsp"); //协定存款

        pageUrls.put("NORMAL_SYS_LINK_ALOAN_URL", "appNew/YBGDCX/WJQDK.jsp");    //分歧贷查询页面
        pageUrls.put("NORMAL_SYS_LINK_GOLDEN_URL", "appNew/DZGZD/detail.jsp");       //   电子贵宾卡
        pageUrls.put("NORMAL_DONATION_GOLDEN_URL", "appNew/SH/jindou.jsp");   // 公益捐赠

        // Same value as NOT_LOGIN_TRANSACTION_URL, @ThransId token included.
        pageUrls.put("FINANCE_OPEN_LIST", "svt/transservlet.shtml?registerTransId=@ThransId"); //理财开通列表

        pageUrls.put("NORMAL_SYS_LINK_SWJ_URL", "appNew/SWJ/productList.jsp?OsType=android&APP_VERSION=@appVersion");  // 生物界
        pageUrls.put("NORMAL_SYS_LINK_SLMENU_URL", "appNew/SLTC/menu_new.jsp"); //商旅

        // The credit-card mall lists share the servlet path and differ by filter parameters.
        // Paging goes through @beginnum and @querynum rather than pageNo and pageSize, and the
        // category token is spelled @categroy.
        pageUrls.put("STAGING_LIST", "svt/transservlet.shtml?GoodsCategory=@categroy&GoodsPerFeeTotal=@goodsperfee&BeginNumber=@beginnum&QueryNumber=@querynum&registerTransId=@TransId");//信用卡购物查询
        pageUrls.put("INTEGRAL_LIST", "svt/transservlet.shtml?GiftCategory=@categroy&PointRange=@pointrange&BeginNumber=@beginnum&QueryNumber=@querynum&registerTransId=@TransId&CardNo=@cardno");//信用卡礼品查询
        pageUrls.put("GROUP_LIST", "svt/transservlet.shtml?GoodsCategory=@categroy&AmountRange=@amountrange&BeginNumber=@beginnum&QueryNumber=@querynum&registerTransId=@TransId");//信用卡团购查询
        pageUrls.put("STAGING_BAY", "appNew/JFSC/FQSC.jsp?GoodsId=@goodsid&GoodsName=@goodsname&GoodsPertermfee=@goodsamount&GoodsTerm=@goodsterm&GoodsFee=@goodsfee");//信用卡商品分期购买
        pageUrls.put("GROUP_BAY", "appNew/JFSC/TGSC.jsp?GoodsId=@goodsid&GoodsName=@goodsname&GoodsPertermfee=@goodsamount");//信用卡商品团购购买
        // MBApplication.isFirstRun is read once, when this block runs: true picks the new02 page,
        // false the 02 page. The chosen path stays until something puts the key again, even if the
        // flag changes later.
        if (MBApplication.isFirstRun) {
            pageUrls.put("INTEGRAL_BAY", "appNew/new02/newXYKJFDH.jsp?GiftId=@giftid&GiftName=@giftname&GiftPoint=@giftpoint&GiftFee=@giftfee&CardNo=@cardno");//信用卡商品积分购买
        } else {
            pageUrls.put("INTEGRAL_BAY", "appNew/02/XYKJFDH.jsp?GiftId=@giftid&GiftName=@giftname&GiftPoint=@giftpoint&GiftFee=@giftfee&CardNo=@cardno");//信用卡商品积分购买
        }
        pageUrls.put("STAGING_SELECT", "appNew/JFSC/FQLSDDCX.jsp");//信用卡分期历史订单查询
        pageUrls.put("GROUP_SELECT", "appNew/JFSC/TGLSDDCX.jsp");//信用卡团购历史订单查询
        // Same one-time choice as INTEGRAL_BAY, taken from a second read of the flag.
        if (MBApplication.isFirstRun) {
            pageUrls.put("INTEGRAL_SELECT", "appNew/new02/newLSDHCX.jsp");//信用卡积分历史兑换查询
        } else {
            pageUrls.put("INTEGRAL_SELECT", "appNew/02/LSDHCX.jsp");//信用卡积分历史兑换查询
        }
        // Each image entry takes @goodsid. INTEGRAL_LIST_IMG places it in the GiftId parameter,
        // and CREDIT_LIST_IMG also needs @type.
        pageUrls.put("STAGING_LIST_IMG", "wap/GoodsImageRead.do?GoodsId=@goodsid");//信用卡商品分期列表获取图片
        pageUrls.put("GROUP_LIST_IMG", "wap/groupGoodsImageRead.do?GoodsId=@goodsid");//信用卡商品团购列表获取图片
        pageUrls.put("INTEGRAL_LIST_IMG", "wap/GiftImageRead.do?GiftId=@goodsid");//信用卡商品积分列表获取图片
        pageUrls.put("CREDIT_LIST_IMG", "cmnet/CreditImage.shtml?GoodsId=@goodsid&Type=@type");//信用卡商品获取图片

        // The two QR entries differ only in the page, and both take @codeInfo, @codeType and
        // @appVersion.
        pageUrls.put("SPDB_QR_URL_ONE", "appNew/SWJ/productDetail.jsp?PrdId=@codeInfo&codeType=@codeType&OsType=android&APP_VERSION=@appVersion");  // 扫描
        pageUrls.put("SPDB_QR_URL_TWO", "appNew/SWJ/productList.jsp?PrdId=@codeInfo&codeType=@codeType&OsType=android&APP_VERSION=@appVersion");  // 二维码扫描

        // Purchase templates spell tokens differently from one another (@Finance_kind here,
        // @FinanceKind in FIEXD_FINANCE_PURCHASE), and some tokens differ from their parameter
        // name (Finance_anticipate_date takes @Financeanticipatedate), so substitution must use
        // each template's exact tokens. These templates and FUND_PURCHASE end with a fixed
        // iskhd=1.
        pageUrls.put("OPEN_FINANCE_PURCHASE", "appNew/14/04_L.jsp?Finance_kind=@Finance_kind&Finance_no=@Finance_no&Finance_allname=@Finance_allname&Finance_shortname=@Finance_shortname&Finance_Currency=@Finance_Currency&Finance_anticipate=@Finance_anticipate&Finance_limittime=@Finance_limittime&Finance_VIP=@Finance_VIP&Finance_buychannel=@Finance_buychannel&Finance_Risklevel=@Finance_Risklevel&FINANCE_buylimitmoney=@FINANCE_buylimitmoney&FINANCE_buylimitstep=@FINANCE_buylimitstep&FINANCE_shenlimitmoney=@FINANCE_shenlimitmoney&FINANCE_shenlimitstep=@FINANCE_shenlimitstep&Finance_sale=@Finance_sale&Finance_Buydate=@Finance_Buydate&Finance_stopdate=@Finance_stopdate&Finance_enddate=@Finance_enddate&Finance_anticipate_date=@Financeanticipatedate&Flag=@Flag&Finance_ev_st=@Finance_ev_st&Finance_Income=@Finance_Income&Finance_ebank_channel=@Finance_ebank_channel&Finance_income_type=@Finance_income_type&Finance_type=@Finance_type&Finance_nav=@Finance_nav&Finance_accumulate_nav=@Finance_accumulate_nav&Finance_newflag=@Finance_newflag&iskhd=1");
        pageUrls.put("FIEXD_FINANCE_PURCHASE", "appNew/14/14_L.jsp?FinanceKind=@FinanceKind&FinanceNo=@FinanceNo&FinanceAllName=@FinanceAllName&FinanceShortName=@FinanceShortName&FinanceCurrency=@FinanceCurrency&FinanceAnticipate=@FinanceAnticipate&FinanceLimitTime=@FinanceLimitTime&FinanceVIP=@FinanceVIP&FinanceBuyChannel=@FinanceBuyChannel&FinanceRiskLevel=@FinanceRiskLevel&FinanceBuyLimitMoney=@FinanceBuyLimitMoney&FinanceBuyLimitStep=@FinanceBuyLimitStep&FinanceBuyDate=@FinanceBuyDate&FinanceStopDate=@FinanceStopDate&FinanceEndDate=@FinanceEndDate&FinanceAnticipateDate=@FinanceAnticipateDate&FiananceShenLimitStep=@FiananceShenLimitStep&FiananceShenLimitMoney=@FiananceShenLimitMoney&FinanceSale=@FinanceSale&Flag=@Flag&FinanceEvSt=@FinanceEvSt&FinanceIncome=@FinanceIncome&FinanceEbankChannel=@FinanceEbankChannel&FinanceType=@FinanceType&Finance_newflag=@Finance_newflag&iskhd=1");
        pageUrls.put("CLOSE_FINANCE_PURCHASE", "appNew/14/03_L.jsp?Finance_kind=@Finance_kind&Finance_no=@Finance_no&Finance_allname=@Finance_allname&Finance_shortname=@Finance_shortname&Finance_Currency=@Finance_Currency&Finance_anticipate=@Finance_anticipate&Finance_limittime=@Finance_limittime&Finance_VIP=@Finance_VIP&Finance_buychannel=@Finance_buychannel&Finance_Risklevel=@Finance_Risklevel&FINANCE_buylimitmoney=@FINANCE_buylimitmoney&FINANCE_buylimitstep=@FINANCE_buylimitstep&Finance_sale=@Finance_sale&Finance_Buydate=@Finance_Buydate&Finance_stopdate=@Finance_stopdate&Finance_enddate=@Finance_enddate&Finance_anticipate_date=@Financeanticipatedate&Finance_Income=@Finance_Income&Finance_ev_st=@Finance_ev_st&Finance_CanBuyFlag=@Finance_CanBuyFlag&Finance_ebank_channel=@Finance_ebank_channel&Finance_sale_code=@Financesalecode&Finance_newflag=@Finance_newflag&iskhd=1");
        // This uses @Finance_buylimitmoney where the OPEN and CLOSE templates use
        // @FINANCE_buylimitmoney, so one replacement map does not fill all three.
        pageUrls.put("DEPARTMENT_FINANCE_PURCHASE", "appNew/14/01_L.jsp?Finance_shortname=@Finance_shortname&Finance_allname=@Finance_allname&Finance_no=@Finance_no&Finance_anticipate_date=@Financeanticipatedate&Finance_anticipate=@Finance_anticipate&Finance_Buydate=@Finance_Buydate&Finance_stopdate=@Finance_stopdate&Finance_limittime=@Finance_limittime&Finance_buychannel=@Finance_buychannel&Finance_Risklevel=@Finance_Risklevel&Finance_VIP=@Finance_VIP&Finance_Income=@Finance_Income&Finance_Currency=@Finance_Currency&Finance_buylimitmoney=@Finance_buylimitmoney&FINANCE_buylimitstep=@FINANCE_buylimitstep&Finance_ebank_channel=@Finance_ebank_channel&Finance_enddate=@Finance_enddate&Finance_sale=@Finance_sale&Finance_CanBuyFlag=@Finance_CanBuyFlag&Finance_ev_st=@Finance_ev_st&Finance_kind=@Finance_kind&iskhd=1");

        pageUrls.put("FUND_PURCHASE", "appNew/08/01_D.jsp?FundNo=@FundNo&FundName=@FundName&FunSubMinMon=@FunSubMinMon&FundSubAddMon=@FundSubAddMon&FundBuyMinMon=@FundBuyMinMon&FundBuyAddMon=@FundBuyAddMon&FundType=@FundType&Flag=@Flag&FundContractFlag=@FundContractFlag&FundLevel=@FundLevel&FundLevelParam=@FundLevelParam&FundBuymth=@FundBuymth&iskhd=1");

        // Begins with "/", like the handleEvent entries, and takes no tokens.
        pageUrls.put("CMNET_URL_VERIFICATION", "/checkUrlLegal.shtml"); //URL合法性校验

        pageUrls.put("LARG_BILL", "appNew/04/menu.jsp"); //大额支付系统
        pageUrls.put("NORMAL_SYS_LINK_36_URL", "appNew/GJS/menu_new.jsp");
        pageUrls.put("NORMAL_SYS_LINK_POSDAI_URL", "appNew/POSDAI/LoanManage.jsp");//pos贷相关
        pageUrls.put("NORMAL_SYS_LINK_XINTUO_URL", "appNew/XT/xtMenu.jsp");  //信托产品
        pageUrls.put("HCE_HELP", "appNew/HCE/cloudPayQA.jsp");  //云闪付帮助
        // Uses the mobile.shtml path that urlTemplates entries use. As a pageUrls entry it
        // resolves through the base-specific getters, or through getUrl's secure fallback.
        pageUrls.put("MSG_REDDOT", "mobile.shtml?action=act079");  //消息中心 未读消息红点查询
        // Takes @APPVERSION plus two begin-time and two last-time tokens; SERVICE_WINDOW below
        // adds the XTGG pair to the same set.
        pageUrls.put("MSG_REDDOT_PAGE", "app/XXZX/t2.jsp?OsType=android&isLogined=false&APP_VERSION=@APPVERSION&XPJSBeginTime=@XPJSBEGINTIME&YHKXBeginTime=@YHKXBEGINTIME&LastXPJSTime=@LASTXPJSTIME&LastYHKXTime=@LASTYHKXTIME");  //消息中心 首页
        pageUrls.put("HCE_XY_URL", "appNew/HCE/cloudPayXY.jsp");       //云闪付服务协议
        pageUrls.put("TRANS_MY_TRACKINFO_QUERY_URL","svt/transservlet.shtml");    //快递查询
        pageUrls.put("QUERY_ACTIVE_KEY","svt/transservlet.shtml");
        pageUrls.put("SERVICE_WINDOW", "appNew/FWC/fwc.jsp?OsType=android&isLogined=false&APP_VERSION=@APPVERSION&XPJSBeginTime=@XPJSBEGINTIME&YHKXBeginTime=@YHKXBEGINTIME&LastXPJSTime=@LASTXPJSTIME&LastYHKXTime=@LASTYHKXTIME&XTGGBeginTime=@XTGGBEGINTIME&LastXTGGTime=@LASTXTGGTIME"); // 服务窗
        pageUrls.put("GOLDEN_BEAN_PARADISE_URL", "appNew/WDJD/WDJD.jsp?OsType=android&APP_VERSION=@APPVERSION");
        pageUrls.put("SECURE_PAY", "appNew/AQZX/AQZX.jsp?OsType=android&isLogined=false&APP_VERSION=@APPVERSION");
        pageUrls.put("NETWORD_OPEN_ACCOUNT", "appNew/WLKH/register.jsp?OsType=android&APP_VERSION=@APPVERSION");//网络开户
        // Holds newsUrl's path without the leading slash. Through getSecureUrl it joins the secure
        // base, whereas newsUrl stays fixed on the app base.
        pageUrls.put("SALES_INFO_ALL_LIST_URL","mobile.shtml?action=act012");  // 所有公告信息
        pageUrls.put("SHARE_MOBILE", "appNew/WXFX/PFSJYH.jsp?OsType=android&APP_VERSION=@APPVERSION");   //分享 - 手机银行
        pageUrls.put("SHARE_WECHAT", "appNew/WXFX/WXYH.jsp?OsType=android&APP_VERSION=@APPVERSION");  //分享 - 微信银行
        pageUrls.put("CONNECT_ADDRESS", "appNew/SWJ/addressManage.jsp?OsType=android&APP_VERSION=@APPVERSION&fromOsType=1");  //地址管理
        pageUrls.put("SPDB_WEALTH_URL", "appNew/CFSY/menuwealth.jsp?OsType=android&APP_VERSION=@APPVERSION"); // 财富
        pageUrls.put("LIFE_PAGE_URL", "appNew/SH/index.jsp?OsType=android&ClientPhone=@clientphone"); // 生活频道URL


        pageUrls.put("DOWNLOAD_IMG_URL", "mobile.shtml?action=downloadImg&loagingImg=@LOAGINGIMG"); // 下载加载图片

        //经行卡账户跳转详情页URL
        pageUrls.put("DEPOSIT_CARD_ACCOUNT_BANK_PAGE_URL", "appNew/01/01_M_new.jsp?OsType=android&APP_VERSION=@APPVERSION&AcctNo=@AcctNo");
        // Each *_BANK_PAGE_URL and *_URL pair points at the same page and differs only by flag=2
        // on the second. The CREDIT_CARD ...2 pair also takes @BookAcctType.
        pageUrls.put("DEPOSIT_CARD_ACCOUNT_URL","appNew/01/01_M_new.jsp?OsType=android&APP_VERSION=@APPVERSION&flag=2&AcctNo=@AcctNo");
        pageUrls.put("NET_CARD_ACCOUNT_BANK_PAGE_URL", "appNew/WXT_MyAcct/01_M.jsp?OsType=android&APP_VERSION=@APPVERSION&AcctNo=@AcctNo");
        pageUrls.put("NET_CARD_ACCOUNT_URL","appNew/WXT_MyAcct/01_M.jsp?OsType=android&APP_VERSION=@APPVERSION&flag=2&AcctNo=@AcctNo");
        pageUrls.put("CREDIT_CARD_ACCOUNT_BANK_PAGE_URL", "appNew/02/01_N.jsp?OsType=android&APP_VERSION=@APPVERSION&AcctNo=@AcctNo");
        pageUrls.put("CREDIT_CARD_ACCOUNT_URL","appNew/02/01_N.jsp?OsType=android&APP_VERSION=@APPVERSION&flag=2&AcctNo=@AcctNo");
        pageUrls.put("CREDIT_CARD_ACCOUNT_URL2","appNew/new02/newXYKRK.jsp?OsType=android&APP_VERSION=@APPVERSION&flag=2&AcctNo=@AcctNo&BookAcctType=@BookAcctType");
        pageUrls.put("CREDIT_CARD_ACCOUNT_BANK_PAGE_URL2", "appNew/new02/newXYKRK.jsp?OsType=android&APP_VERSION=@APPVERSION&AcctNo=@AcctNo&BookAcctType=@BookAcctType");
        pageUrls.put("XW_MY_ACCOUNT_BANK_PAGE_URL", "app/C_01/menu_new.jsp?OsType=android&APP_VERSION=@APPVERSION&AcctNo=@AcctNo");
        pageUrls.put("XW_MY_ACCOUNT_URL","app/C_01/menu_new.jsp?OsType=android&APP_VERSION=@APPVERSION&flag=2&AcctNo=@AcctNo");
        pageUrls.put("EVOUCHER_URL", "appNew/EVoucher/menu_wsy.jsp?flag=true"); // 电子回单
        pageUrls.put("MY_ORDER_URL", "appNew/08/theOrderGold.jsp"); // 通贵金属 我的订单
        // The HOME_ entries use upper-case tokens such as @PROJECTID and @FINANCE_NO, and they fix
        // OsType=android.
        pageUrls.put("HOME_E_TOU","appNew/14/18_D_new.jsp?projectId=@PROJECTID&parameter=4&OsType=android&statusTxt=@STATUSTXT");
        pageUrls.put("HOME_SECOND_FINANCIAL_URL","appNew/LCSY/LCXQ.jsp?Finance_no=@FINANCE_NO&FinanceShowType=@FINANCESHOWTYPE&OsType=android&from=shouye");
        pageUrls.put("HOME_SECOUND_FUND_URL","appNew/JJLC/JJXQ.jsp?FundNo=@FUNDNO&from=shouye&OsType=android");
        // The branch number goes in through @branchNo but is sent as the OrganId parameter, with
        // flag=1 where the My_Foregin_* detail entries use flag=0.
        pageUrls.put("Foregin_Currency_URL","appNew/WBXCYY/03.jsp?OsType=android&OrganId=@branchNo&branchName=@branchName&APP_VERSION=@appversoin&OrderMenuCode=@OrderMenuCode&flag=1");
        pageUrls.put("My_Foregin_Currency_URL","appNew/WBXCYY/04.jsp?flag1=1");  //外币现钞预约-我的预约
        pageUrls.put("My_Foregin_Weburl", "appNew/WBXCYY/03.jsp?OsType=android&APP_VERSION=@appversoin&OrganId=@organid&branchName=@branchname&reservTime=@reservtime&reservDate=@reservdate&flag=0&OrderMenuCode=@ordermenucode");  //外币现钞预约-我的预约-预约详情
        pageUrls.put("My_Foregin_Weburl1", "appNew/WBXCYY/01.jsp?OsType=android&APP_VERSION=@appversoin&OrganId=@organid&branchName=@branchname&reservTime=@reservtime&reservDate=@reservdate&flag=0&OrderMenuCode=@ordermenucode");  //外币现钞预约-我的预约-网点详情
        // Upload_IDCard_URL and IDCard_Input_Web_URL end with "?", so query text appended to the
        // result starts directly after it.
        pageUrls.put("Upload_IDCard_URL","svt/IdCardImageTrans.shtml?");  //上传身份证接口
        pageUrls.put("IDCard_Input_Web_URL","appNew/WLKH/register.jsp?");  //身份证信息录入
        pageUrls.put("Customer_Service_Agreement_URL","appNew/15/read1.jsp?from=KHD&OsType=android&APP_VERSION=@appversoin");   //个人客户服务协议
        pageUrls.put("Electronic_Service_Agreement_URL","appNew/WLKH/read0.jsp?from=KHD&OsType=android&APP_VERSION=@appversoin");   //电子服务协议

        pageUrls.put("CREDIT_CARD_MANAGE_URL","appNew/YLRWM/KPGL.jsp?OsType=android&APP_VERSION=@APP_VERSION&fromUrl=YLRWM"); //银联二维码，卡片管理
        pageUrls.put("PAY_USE_INTRODUCE_URL","appNew/YLRWM/SYSM.jsp?OsType=android&APP_VERSION=@APP_VERSION&fromUrl=YLRWM"); //银联二维码，使用说明
        // PAY_LIMIT_QUERY_URL and LIMIT_AMOUNT_URL point at QRCode.shtml under different prefixes,
        // "appNew/svt/" and "/svt/".
        pageUrls.put("PAY_LIMIT_QUERY_URL","appNew/svt/QRCode.shtml");

        pageUrls.put("BUSINESS_DETAIL_URL","appNew/01/02_L_new.jsp?OsType=@osType&APP_VERSION=@APP_VERSION&fromUrl=YLRWM"); //银联二维码，卡详情页面
        pageUrls.put("CREDIT_CARD_LIST_URL","svt/transservlet.shtml");  //循环额度查询接口
        pageUrls.put("LIMIT_AMOUNT_URL","/svt/QRCode.shtml");    //额度查询接口
        // Written into urlTemplates although it sits in the pageUrls block. getUrl therefore finds
        // it on the app base, while getSecureUrl and the other pageUrls getters return base +
        // "null" for it.
        urlTemplates.put("AppointmentInput_BackURL", "appNew/bankReserv/bankReservInput.jsp?OsType=android&APP_VERSION=@appversoin&OrganId=@branchNo");
    }

    /**
     * Reads AppConfig.secureServerUrl on each call and appends the stored path verbatim, tokens
     * included. A key missing from pageUrls yields the base followed by "null" rather than an
     * exception. getUrl's fallback and getWebUrl both end here.
     */
    public static String getSecureUrl(String key) {
        return AppConfig.secureServerUrl + pageUrls.get(key);
    }
    /**
     * Same join against AppConfig.rootServerUrl, read per call; getXwUrl delegates here.
     */
    public static String getRootUrl(String key) {
        return AppConfig.rootServerUrl + pageUrls.get(key);
    }
    /**
     * Pairs the app base with pageUrls, not urlTemplates. For a key that only pageUrls holds,
     * getAppUrl uses appServerUrl while getUrl uses secureServerUrl.
     */
    public static String getAppUrl(String key) {
        return AppConfig.appServerUrl + pageUrls.get(key);
    }
    /**
     * Same join against AppConfig.imageServerUrl, read per call; an unknown key again gives base +
     * "null".
     */
    public static String getImageUrl(String key) {
        return AppConfig.imageServerUrl + pageUrls.get(key);
    }
    /** Same as getUrl. */
    public static String get(String key) {
        return getUrl(key);
    }
    /** A page on the secure base, as getSecureUrl. */
    public static String getWebUrl(String key) {
        return getSecureUrl(key);
    }
    /** 小微(XW) pages and servlets stand on the root (co) server. */
    public static String getXwUrl(String key) {
        return getRootUrl(key);
    }
    /**
     * The online customer-service address (AppConfig.onlineAddress, set in SettingActivity), read
     * on every call and returned through String.valueOf. No key lookup is involved.
     */
    public static String getBaseUrl() {
        return String.valueOf(AppConfig.onlineAddress);
    }

    static {
        // Runs last of the three static blocks, after both maps are filled. The three paths repeat
        // map entries but are frozen on the base read here: with base B at initialization, newsUrl
        // stays B + "/mobile.shtml?action=act012" for the life of the class, whatever getUrl
        // returns later.
        infoUrl = AppConfig.appServerUrl + "/mobile.shtml?action=act012&mobileType=android&mobileMac=@mobileMac&pageSize=8";
        salesDialogUrl = AppConfig.appServerUrl + "/mobile.shtml?action=act011&mobileType=android&mobileMac=@mobileMac&pageSize=1000&pageNo=@pageNo";
        newsUrl = AppConfig.appServerUrl + "/mobile.shtml?action=act012";
    }



}
