package com.raldato.tradingcommunity.library.plugin;

import android.content.Context;
import android.webkit.WebView;

/**
 * These are the login, logout and WebView JS hooks. The instance in use is stored through
 * CsiiLoginUtils.setTransCommunity.
 */
public abstract class CsiiCommunityInteraction {

    /**
     * 登录交换信息
     *
     * @param context  上下文
     * @param isNormal 是否限制按钮操作
     * @param listener 监听
     */
    public abstract void Login(Context context, boolean isNormal, CsiiLoginListener listener);

    /**
     * 退出交互信息
     *
     * @param context  上下文
     * @param lastInfo 保存
     * @param listener 监听
     */
    public abstract void LoginOut(Context context, String lastInfo, CsiiLoginOutListener listener);

    /**
     * 设置WebViewJS
     *
     * @param context 上下文
     * @param webView webView
     */
    public abstract void setWebViewJsInterface(Context context, WebView webView);

    /**
     * 登录监听
     */
    public interface CsiiLoginListener {
        /**
         * The two token strings are passed on exactly as received.
         */
        void onSuccess(String token, String token2);

        void onFail(String errorType);
    }

    /**
     * 退出登录监听
     */
    public interface CsiiLoginOutListener {
        void onSuccess();

        void onFail();
    }
}
