/*
 * Shows the user's bank cards in tabs, one tab per non-empty card group, and fetches balances for
 * a tab when it is loaded. loadCardLists merges cards from BankCardManager, splits them by
 * getBankCardType into four lists, and builds the parallel tabTitles and groupedCards lists.
 * initListeners wires those lists into the ViewPager adapter and the tab strip, then loads page 0.
 * loadPage finds the selected group by list equality and either goes through LoginManager with a
 * callback (when cardsLoaded is set) or sends one balance request per card, with a per-group flag
 * that stops repeats. onDestroy clears and nulls every list and releases the views, adapter and
 * dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.BankCardManageViewPageAdapter;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankBlueCardBalance;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardBalance;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.CertificateOfDepositInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.NationalDebtInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.XWTotalInfoVo;
import cn.com.raldato.mobilebank.per.entitiy.login.CommonCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.WxtListBean;
import cn.com.raldato.mobilebank.per.login.BankCardManager;
import cn.com.raldato.mobilebank.per.login.LoginManager;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.SPDBPagerSlidingTabStrip;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardManageEditActivity extends BaseActivity {

    /**
     * One inner list per tab, in the same order as tabTitles; the inner lists are the group lists
     * themselves, which loadPage relies on when it matches a tab with equals.
     */
    private List<List<BankCardVo>> groupedCards;
    private List<String> tabTitles;
    private SPDBPagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    TitleBarView titleBar;
    private LinearLayout titleBarLayout;
    BankCardManageViewPageAdapter pageAdapter;
    private CustomDialog2 dialog2;
    /**
     * Weak reference to this activity, handed to LoadingDialog and TitleBarView instead of a
     * direct reference.
     */
    private WeakReference<Context> contextRef;
    List<BankCardVo> savingsCards;
    List<BankCardVo> directBankCards;
    List<BankCardVo> creditCards;
    List<BankCardVo> smallFinanceCards;
    private List<BankCardVo> allCards;
    private LoadingDialog loadingDialog;
    boolean pendingInit = false;
    /**
     * When true, loadPage sends the savings, direct and credit tabs through loadWithLoginListener
     * instead of per-card queries, and does nothing for the small-finance tab; it starts false and
     * nothing in this class sets it.
     */
    boolean cardsLoaded = false;
    /**
     * These three flags are set once a group's per-card requests have been sent, so returning to
     * that tab does not send them again.
     */
    boolean savingsLoaded = false;
    boolean directLoaded = false;
    boolean creditLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_manage_edit;
    }

    @Override
    protected void initViews() {
        tabStrip = (SPDBPagerSlidingTabStrip) findViewById(R.id.spdb_psts_bank_card_manage);
        viewPager = (ViewPager) findViewById(R.id.vp_bank_card_manage);
        titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
    }

    @Override
    protected void initData() {

        contextRef = new WeakReference<Context>(this);
        loadingDialog = new LoadingDialog(contextRef);
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle("全部卡片");
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        // The right button starts labelled for editing; loadPage makes it visible only on the
        // savings tab and hides it on the others.
        titleBar.setRightButton(null, "编辑");
        titleBar.setRightAction(new EditModeToggleListener(this));
        titleBar.setLeftButtonAction(new BankCardManageBackClickListener(this));
    }

    @Override
    protected void initListeners() {
        // loadCardLists must run first because it fills tabTitles and groupedCards; with no cards
        // at all tabTitles is empty, and the adapter and tab strip are never set up.
        loadCardLists();
        if (tabTitles != null && tabTitles.size() > 0) {
            // 初始化ViewPager
            pageAdapter = new BankCardManageViewPageAdapter(this, groupedCards, tabTitles);
            viewPager.setAdapter(pageAdapter);

            // 初始化tab
            tabStrip.setViewPager(viewPager);
            // ViewPager keeps this many pages on each side of the current one, so passing the
            // group count keeps every tab's page attached.
            viewPager.setOffscreenPageLimit(groupedCards.size());
            tabStrip.setOnPageChangeListener(new BankCardPageChangeListener(this));

            if (groupedCards.size() > 0) {
                // Balances for the first tab are requested here because that tab is shown first.
                loadPage(0);
            }

            pageAdapter.setItemListener(new CardAccountUrlCallback(this));
            pageAdapter.setCardSelectListener(new CardSelectionCallback(this));
        }
    }

    /**
     * 弹出设为默认卡对话框
     *
     * @param card 要设为默认的卡
     */
    final void showSetDefaultDialog(BankCardVo card, View view) {
        // The dialog is kept in dialog2 so onDestroy can release it; the positive button's
        // listener carries the card to be made default.
        CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(activity);
        builder.setTitle("提示").setMessage("设置为默认卡?").setPositiveButton("确定", new SetDefaultCardClickListener(this, card)).setNegativeButton("取消", new CardDialogNoOpClickListener(this));
        dialog2 = builder.create();
        dialog2.show();
    }

    /**
     * Works out what to load by comparing the tab's list with the four group lists; for example,
     * with savings and credit cards but no direct-bank cards, page 1 is creditCards.
     */
    protected void loadPage(int page) {
        List<BankCardVo> card = groupedCards.get(page);
        if (card.equals(savingsCards)) {
            titleBar.getRightButton().setVisibility(View.VISIBLE);
            if (cardsLoaded) {
                loadWithLoginListener(new CardListLoadCallback(this, card, page));
            } else if (!savingsLoaded) {
                // The account type picks the request: "1", "2" and "8" ask for an account balance
                // from the common-card data, "5" and "6" go to the fixed-deposit and national-debt
                // queries, and any other type sends nothing; page and index i go with each
                // request.
                for (int i = 0; i < card.size(); i++) {
                    BankCardVo metaCard = card.get(i);
                    String ACCT_TYPE = metaCard.getAcctType();
                    if (TextUtils.equals("1", ACCT_TYPE)) {
                        queryAccountBalance(true, metaCard, page, i);
                    } else if (TextUtils.equals("2", ACCT_TYPE)) {
                        queryAccountBalance(true, metaCard, page, i);
                    } else if (TextUtils.equals("8", ACCT_TYPE)) {
                        queryAccountBalance(true, metaCard, page, i);
                    } else if (TextUtils.equals("5", ACCT_TYPE)) {
                        // 查询定期
                        queryFixedDeposit(metaCard, page, i);
                    } else if (TextUtils.equals("6", ACCT_TYPE)) {
                        // 电子记账式国债
                        queryNationalDebt(metaCard, page, i);
                    }
                }

                // The flag is set once the requests are sent, not when the responses arrive, so a
                // failed request is not retried by visiting the tab again.
                savingsLoaded = true;
            }
        } else if (card.equals(directBankCards)) {
            titleBar.getRightButton().setVisibility(View.GONE);
            if (cardsLoaded) {
                loadWithLoginListener(new CardListReloadCallback(this, card, page));
            } else if (!directLoaded){
                for (int i = 0; i < card.size(); i++) {
                    BankCardVo metaCard = card.get(i);
                    String ACCT_TYPE = metaCard.getAcctType();
                    if (TextUtils.equals("1", ACCT_TYPE)) {
                        // For direct-bank cards, types "1" and "2" take the WxtListBean path
                        // (isCommonCard false), while type "8" below still uses the common-card
                        // data.
                        queryAccountBalance(false, metaCard, page, i);
                    } else if (TextUtils.equals("2", ACCT_TYPE)) {
                        queryAccountBalance(false, metaCard, page, i);
                    } else if (TextUtils.equals("8", ACCT_TYPE)) {
                        queryAccountBalance(true, metaCard, page, i);
                    } else if (TextUtils.equals("5", ACCT_TYPE)) {
                        // 查询定期
                        queryFixedDeposit(metaCard, page, i);
                    } else if (TextUtils.equals("6", ACCT_TYPE)) {
                        // 电子记账式国债
                        queryNationalDebt(metaCard, page, i);
                    }
                }
                directLoaded = true;
            }
        } else if (card.equals(creditCards)) {
            titleBar.getRightButton().setVisibility(View.GONE);
            if (cardsLoaded) {
                loadWithLoginListener(new BankCardQueryCallback(this, card, page));
            } else if (!creditLoaded) {
                for (int i = 0; i < card.size(); i++) {
                    BankCardVo metaCard = card.get(i);
                    // queryCreditBalance skips cards that have no credit-card data, but
                    // creditLoaded is set anyway.
                    queryCreditBalance(metaCard, page, i);
                }
                creditLoaded = true;
            }
        } else if (card.equals(smallFinanceCards)) {
            titleBar.getRightButton().setVisibility(View.GONE);
            // The small-finance group has no loaded flag, so each visit while cardsLoaded is false
            // starts another digest request.
            if (!cardsLoaded) {
                loadSmallFinanceBalances();
            }
        }
    }

    /**
     * Unlike dismissLoading, this has no null check, so it must not run after onDestroy has nulled
     * loadingDialog.
     */
    public void showLoading(String text) {
        loadingDialog.setTipText(text);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A loginType preference of "0" (also the default) takes all cards, any other value takes the
     * Wxt cards, and deposit cards are appended in both cases; for example, cards of types 2, -1
     * and 3 give a savings group of two and a credit group of one.
     */
    private void loadCardLists() {
        allCards = new ArrayList<>();
        if (TextUtils.equals(PreferenceHelper.getStringOrDefault("loginType", "0"), "0")) {
            allCards.addAll(BankCardManager.getInstance().getAllCards());
        } else {
            allCards.addAll(BankCardManager.getInstance().getWxtCards());
        }
        allCards.addAll(BankCardManager.getInstance().getDepositCards());

        savingsCards = new ArrayList<>();
        directBankCards = new ArrayList<>();
        creditCards = new ArrayList<>();
        smallFinanceCards = new ArrayList<>();
        tabTitles = new ArrayList<>();
        groupedCards = new ArrayList<>();

        // 分组
        for (int i = 0; i < allCards.size(); i++) {
            BankCardVo card = allCards.get(i);
            // Cards whose type is not 1, 2, -1, 3 or 5 join no group and get no tab.
            if (card.getBankCardType() == 1) {
                directBankCards.add(card);
            } else if (card.getBankCardType() == 2 || card.getBankCardType() == -1) {
                savingsCards.add(card);
            } else if (card.getBankCardType() == 3) {
                creditCards.add(card);
            } else if (card.getBankCardType() == 5) {
                smallFinanceCards.add(card);
            }
        }

        // Tabs always come in the order savings, direct bank, credit, small finance; an empty
        // group gets no tab, so page numbers shift to close the gap.
        if (savingsCards.size() != 0) {
            tabTitles.add("储蓄卡(" + savingsCards.size() + ")");
            groupedCards.add(savingsCards);
        }
        if (directBankCards.size() != 0) {
            tabTitles.add("直销银行(" + directBankCards.size() + ")");
            groupedCards.add(directBankCards);
        }
        if (creditCards.size() != 0) {
            tabTitles.add("信用卡(" + creditCards.size() + ")");
            groupedCards.add(creditCards);
        }
        if (smallFinanceCards.size() != 0) {
            tabTitles.add("小微金融(" + smallFinanceCards.size() + ")");
            groupedCards.add(smallFinanceCards);
        }
    }

    // 加载小微金融卡片页
    private void loadSmallFinanceBalances() {
        // A new LoginManager is made for each call; the switch listener receives the outcome of
        // the digest request.
        showLoading("加载中...");
        LoginManager loginManager = new LoginManager(activity);
        loginManager.setSwitchListener(new BankCardSwitchoverCallback(this));
        loginManager.requestDigest();
    }

    /**
     * Shared by the savings, direct and credit tabs, which differ only in the listener passed in;
     * a new LoginManager is created for every call.
     */
    void loadWithLoginListener(LoginManager.LoginListener l) {
        showLoading("加载中...");
        LoginManager loginManager = new LoginManager(activity);
        loginManager.setLoginListener(l);
        loginManager.queryLoginSource();
    }

    /**
     * Sends QueryTotalInfo for masterId to the URL from getXwUrl rather than getUrl; any Exception
     * is only printed, so on failure no callback is reached.
     */
    final void queryTotalInfo(final String masterId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransId", "QueryTotalInfo");
            jsonObject.put("MasterId", masterId);
            cn.com.raldato.mobilebank.per.http.HttpRequester.sendRequest(cn.com.raldato.mobilebank.per.utils.HttpClientProvider.getClient((Context) activity), activity,
                    cn.com.raldato.mobilebank.config.UrlConfig.getXwUrl("LOGIN_URL"), jsonObject.toString(), new TotalInfoCallback(this, XWTotalInfoVo.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查询卡余额
    final void queryAccountBalance(final boolean isCommonCard, BankCardVo metaCard, int page, int pos) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TransId", "ClientQueryAcctBalance");
            if (isCommonCard) {
                CommonCardList commonCardList = metaCard.getCommonCardList();
                jsonObject.put("AcctNo", commonCardList.getAcctNo());
                jsonObject.put("AcctType", commonCardList.getAcctType());
                jsonObject.put("CurrencyNo", commonCardList.getCurrency());
                jsonObject.put("CurrencyType", commonCardList.getCurrencyType());
                cn.com.raldato.mobilebank.per.http.HttpRequester.sendRequest(cn.com.raldato.mobilebank.per.utils.HttpClientProvider.getClient((Context) activity), activity,
                        cn.com.raldato.mobilebank.config.UrlConfig.getUrl("LOGIN_URL"), jsonObject.toString(), new BankCardBalanceCallback(this, BankCardBalance.class, pos, page));
            } else {
                WxtListBean wxtList = metaCard.getWxtListBean();
                jsonObject.put("AcctNo", wxtList.getAcctNo());
                jsonObject.put("AcctType", wxtList.getAcctType());
                jsonObject.put("CurrencyNo", wxtList.getCurrency());
                jsonObject.put("CurrencyType", wxtList.getCurrencyType());
                cn.com.raldato.mobilebank.per.http.HttpRequester.sendRequest(cn.com.raldato.mobilebank.per.utils.HttpClientProvider.getClient((Context) activity), activity,
                        cn.com.raldato.mobilebank.config.UrlConfig.getUrl("LOGIN_URL"), jsonObject.toString(), new BankCardBalanceCallback2(this, BankCardBalance.class, pos, page));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cards without credit-card data send nothing. MBApplication.isFirstRun switches the
     * transaction between QueryCreditBookAcctInfo and QueryCreditBalance; both send the card
     * number as PayeeAcctNo.
     */
    final void queryCreditBalance(BankCardVo metaCard, int page, int pos) {
        if (metaCard.getCreditCard() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (MBApplication.isFirstRun) {
                    jsonObject.put("TransId", "QueryCreditBookAcctInfo");
                    jsonObject.put("PayeeAcctNo", metaCard.getBankCardNumberl());
                } else {
                    jsonObject.put("TransId", "QueryCreditBalance");
                    jsonObject.put("PayeeAcctNo", metaCard.getBankCardNumberl());
                }

                cn.com.raldato.mobilebank.per.http.HttpRequester.sendRequest(cn.com.raldato.mobilebank.per.utils.HttpClientProvider.getClient((Context) activity), activity,
                        cn.com.raldato.mobilebank.config.UrlConfig.getUrl("LOGIN_URL"), jsonObject.toString(), new BlueCardBalanceCallback(this, BankBlueCardBalance.class, pos, page));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to the title bar's left button, so the hardware key and the on-screen
        // button share one handler; for back it returns false without calling super, and other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            titleBar.getLeftButton().performClick();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    // 切换失败提示
    final void showSwitchFailedDialog() {
        CustomDialog2.AlertDialogBuilder builder = new CustomDialog2.AlertDialogBuilder(activity);
        builder.setTitle("提示").setMessage("切换失败,请重新登录").setNegativeButton("取消", new BankCardDismissListener(this)).setPositiveButton("确定", new BankCardLoginRedirectListener(this));
        dialog2 = builder.create();
        dialog2.show();
    }

    @Override
    public void onDestroy() {
        // Each list is cleared and then nulled, and the views, adapter and dialog are handed to
        // ScreenUtils.release.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (allCards != null) {
            allCards.clear();
            allCards = null;
        }
        if (savingsCards != null) {
            savingsCards.clear();
            savingsCards = null;
        }
        if (directBankCards != null) {
            directBankCards.clear();
            directBankCards = null;
        }
        if (creditCards != null) {
            creditCards.clear();
            creditCards = null;
        }
        if (smallFinanceCards != null) {
            smallFinanceCards.clear();
            smallFinanceCards = null;
        }
        if (groupedCards != null) {
            groupedCards.clear();
            groupedCards = null;
        }
        if (tabTitles != null) {
            tabTitles.clear();
            tabTitles = null;
        }
        ScreenUtils.release(tabStrip);
        ScreenUtils.release((Object) viewPager);
        ScreenUtils.release(titleBar);
        ScreenUtils.release(titleBarLayout);
        ScreenUtils.release(pageAdapter);
        ScreenUtils.release(dialog2);
    }

    /**
     * Opens ComWebviewActivity with a fixed title and the given url as Bundle extras.
     */
    public void openAccountWebPage(String url) {
        Intent forwardIntent = new Intent(this, ComWebviewActivity.class);
        Bundle accountBundle = new Bundle();
        accountBundle.putString("title", "我的账户");
        accountBundle.putString("url", url);
        forwardIntent.putExtras(accountBundle);
        startActivity(forwardIntent);
    }

    // 查询国债
    final void queryNationalDebt(BankCardVo metaCard, int page, int pos) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TransId", "QueryNationalDebt");
            jsonObject.put("AcctNo", metaCard.getCommonCardList().getAcctNo());
            cn.com.raldato.mobilebank.per.http.HttpRequester.sendRequest(cn.com.raldato.mobilebank.per.utils.HttpClientProvider.getClient((Context) activity), activity,
                    cn.com.raldato.mobilebank.config.UrlConfig.getUrl("LOGIN_URL"),
                    jsonObject.toString(), new BankCardBalanceCallback3(this, NationalDebtInfo.class, pos, page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 查询定期
    final void queryFixedDeposit(final BankCardVo metaCard, int page, int pos) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TransId", "QueryFixedBalance");
            CommonCardList commonCardList = metaCard.getCommonCardList();
            jsonObject.put("AcctNo", commonCardList.getAcctNo());
            jsonObject.put("AcctType", commonCardList.getAcctType());
            jsonObject.put("BeginNumber", "0");
            jsonObject.put("QueryNumber", "100");
            cn.com.raldato.mobilebank.per.http.HttpRequester.sendRequest(cn.com.raldato.mobilebank.per.utils.HttpClientProvider.getClient((Context) activity), activity,
                    cn.com.raldato.mobilebank.config.UrlConfig.getUrl("LOGIN_URL"),
                    jsonObject.toString(), new CertificateBalanceCallback(this, CertificateOfDepositInfo.class, pos, page));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
