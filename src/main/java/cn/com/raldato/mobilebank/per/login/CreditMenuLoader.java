/*
 * Fetches the credit-card function menus for one bank card and caches them per card number and per
 * login type. loadMenus first looks in the cache matching the stored loginType ("0" or "1"). On a
 * miss it posts a NewCreditMenuClient transaction and shows a loading dialog;
 * CreditMenuResponseHandler later dismisses the dialog, fills the cache and calls the callback.
 * When building or sending the request throws, the callback gets MenuManager's service menus
 * instead.
 */
package cn.com.raldato.mobilebank.per.login;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.NewCreditCardMenuList;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CreditMenuLoader {
    /**
     * Keyed by card number, with one map per login type, so the same card can hold different menus
     * for each type. Only CreditMenuResponseHandler fills these maps, and nothing here clears
     * them.
     */
    Map<String, List<MenuVo>> mbMenuCache = new HashMap<>();
    Map<String, List<MenuVo>> zxMenuCache = new HashMap<>();
    /**
     * Built on the first request and reused; the response handler reads it to dismiss it.
     */
    LoadingDialog progressDialog ;

    public void loadMenus(Activity context, BankCardVo bankCard, final MenuCallback callback){
        // Login types other than "0" and "1" skip both caches and always go to the network.
        String loginType = PreferenceHelper.getStringOrDefault("loginType", "0");
        if(TextUtils.equals("0", loginType)){
            if(mbMenuCache!=null && mbMenuCache.size()>0){
                List<MenuVo> list = mbMenuCache.get(bankCard.getBankCardNumberl());
                if(list!=null){
                    callback.onLoaded(list);
                    return;
                }
            }
        }else if(TextUtils.equals("1", loginType)){
            if(zxMenuCache!=null && zxMenuCache.size()>0){
                List<MenuVo> list = zxMenuCache.get(bankCard.getBankCardNumberl());
                if(list!=null){
                    callback.onLoaded(list);
                    return;
                }
            }
        }
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("TransId","NewCreditMenuClient");
            // On first run the request sends the card's book account type as PayeeAcctNo, with
            // CardType "1"; otherwise it sends the card number.
            if(MBApplication.isFirstRun){
                requestObj.put("PayeeAcctNo",bankCard.getBookAcctType());
                requestObj.put("CardType","1");
            }else {
                requestObj.put("PayeeAcctNo",bankCard.getBankCardNumberl());
            }
            if (progressDialog == null) {
                // The dialog holds the first activity only weakly, and later calls reuse this same
                // dialog.
                progressDialog = new LoadingDialog(new WeakReference<>(context));
                progressDialog.setTipText("加载中...");
            }
            progressDialog.show();
            // The handler receives this loader so it can reach the caches and the dialog.
            HttpRequester.request(HttpClientProvider.getHttpClient(context),
                    context,
                    UrlConfig.getSecureUrl("TRANSACTION_URL"),
                    requestObj.toString(),
                    new CreditMenuResponseHandler(this, NewCreditCardMenuList.class, loginType, bankCard, callback));
        } catch (Exception e) {
            // Falls back to the default service menus so the caller still gets a list.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            callback.onLoaded(MenuManager.getInstance().getServiceMenus());
        }
    }


    public interface MenuCallback{
        void onLoaded(List<MenuVo> list);
    }
}
