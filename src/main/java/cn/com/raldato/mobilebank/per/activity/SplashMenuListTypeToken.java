/*
 * Gson TypeToken subclass that captures MenuListVo as the target type; the held activity is never
 * used by it.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.entitiy.func.MenuListVo;

import com.google.gson.reflect.TypeToken;

class SplashMenuListTypeToken extends TypeToken<MenuListVo> {

    final SplashActivity activity;

    SplashMenuListTypeToken(SplashActivity splashActivity) {
        activity = splashActivity;
    }
}
