/*
 * Receives the menu and version response for the splash screen. When STATUS is "1" it hands the
 * menu to loadMenuData, first wiping stored menus if forceUpdate is "1", then schedules message 0
 * on delayHandler one second later. On failure it builds the menu from bundled assets and posts no
 * message.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.os.Message;

import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.func.MenuListVo;
import cn.com.raldato.mobilebank.per.log.Logger2;

class SplashVersionCallback extends ResponseCallback<MenuListVo> {

    final SplashActivity activity;

    SplashVersionCallback(SplashActivity splashActivity,
                          Class<MenuListVo> clazz) {
        super(clazz);
        activity = splashActivity;
    }

    @Override
    public void onSuccess(MenuListVo t) {
        Logger2.info("onSuccess---", t.toString());
        if (t.getSTATUS() != null && t.getSTATUS().equals("1")) {
            // Only "1" clears the menu table before loading; "0", null or any other value loads
            // over the existing menus.
            if (t.getForceUpdate() != null && t.getForceUpdate().equals("1")) {
                activity.menuDao.deleteAllMenus();
                activity.loadMenuData(t);
            } else if (t.getForceUpdate() != null && t.getForceUpdate().equals("0")) {
                activity.loadMenuData(t);
            } else {
                activity.loadMenuData(t);
            }
        }
        // Sent even when STATUS is not "1", so loadRedDotMessage still runs after the 1000 ms
        // delay.
        Message msg = new Message();
        msg.what = 0;
        activity.delayHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onFailure(String code, String message) {
        Logger2.info("onFailure---", code + ";" + message);
        activity.createMenuFromAssets();
    }
}
