/*
 * Completes the request started by CreditMenuLoader.loadMenus. On success it collects the
 * non-empty MB and ZX menu ids from each blockcode entry and picks one set by the login type
 * captured when the request was made. It then looks those menus up through DynamicMenuDao, stores
 * them in the loader's matching cache under the card number and passes them on. A null response,
 * an unknown login type or a failure instead delivers MenuManager's service menus without caching
 * them. Both paths first dismiss the loader's dialog.
 */
package cn.com.raldato.mobilebank.per.login;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.db.DynamicMenuDao;
import cn.com.raldato.mobilebank.per.entitiy.bank.BankCardVo;
import cn.com.raldato.mobilebank.per.entitiy.bank.NewCreditCardMenuList;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuVo;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class CreditMenuResponseHandler extends ResponseCallback<NewCreditCardMenuList> {
    /**
     * Captured at request time, so a login type changed in the meantime does not redirect the
     * result to the other cache.
     */
    final String loginType;
    final BankCardVo bankCard;
    final CreditMenuLoader.MenuCallback callback;
    final CreditMenuLoader loader;

    CreditMenuResponseHandler(CreditMenuLoader loader, Class clazz, String loginType, BankCardVo bankCard, CreditMenuLoader.MenuCallback callback) {
        super(clazz);
        this.loader = loader;
        this.loginType = loginType;
        this.bankCard = bankCard;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NewCreditCardMenuList creditCardMenu) {
        if(loader.progressDialog != null){
            loader.progressDialog.dismiss();
        }
        if(creditCardMenu != null){
            List<NewCreditCardMenuList.BlockcodeBean> blockcode = creditCardMenu.getBlockcode();
            List<String> mbIds = new ArrayList<String>();
            List<String> zxIds = new ArrayList<String>();
            for (int i = 0; i < blockcode.size(); i++) {
                NewCreditCardMenuList.BlockcodeBean bean = blockcode.get(i);
                String mbmenuid = bean.getMBmenuid();
                String zXmenuid = bean.getZXmenuid();
                // An entry with an empty id for one type is skipped for that type only, so a
                // single entry can add to one list, both lists or neither.
                if(!TextUtils.isEmpty(mbmenuid)){
                    mbIds.add(mbmenuid);
                }
                if(!TextUtils.isEmpty(zXmenuid)){
                    zxIds.add(zXmenuid);
                }
            }
            // 按登录类型取菜单并缓存
            if(TextUtils.equals("0",loginType)){
                // A non-null result, even an empty one, is served from the cache on later loads
                // for this card; a null result leads to a new request next time.
                List<MenuVo> list = DynamicMenuDao.getInstance().getCreditCardList(mbIds);
                loader.mbMenuCache.put(bankCard.getBankCardNumberl(), list);
                callback.onLoaded(list);
            }else if(TextUtils.equals("1",loginType)){
                List<MenuVo> list = DynamicMenuDao.getInstance().getCreditCardList(zxIds);
                loader.zxMenuCache.put(bankCard.getBankCardNumberl(), list);
                callback.onLoaded(list);
            }else {
                // No cache entry is written here, so the next load for this login type requests
                // again.
                List<MenuVo> defMenus = MenuManager.getInstance().getServiceMenus();
                callback.onLoaded(defMenus);
            }
        }else {
            List<MenuVo> defMenus = MenuManager.getInstance().getServiceMenus();
            callback.onLoaded(defMenus);
        }
    }

    @Override
    public void onFailure(String ERRORCODE, String ERRORMSG) {
        if(loader.progressDialog != null){
            loader.progressDialog.dismiss();
        }
        List<MenuVo> defMenus = MenuManager.getInstance().getServiceMenus();
        callback.onLoaded(defMenus);
    }
}
