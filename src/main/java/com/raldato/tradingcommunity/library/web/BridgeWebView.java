package com.raldato.tradingcommunity.library.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way bridge. The page calls
 * WebViewJavascriptBridge.callHandler(name, data, callback) and registers its own handlers with
 * registerHandler(name, fn); native code answers through JsCallback and calls the page with
 * callHandler.
 */
public class BridgeWebView extends WebView {

    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window.WebViewJavascriptBridgeNative,h={},c={},i=0;"
            + "function s(d){return typeof d=='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++i);c[id]=cb;}n.send(name,data==null?'':s(data),id);},"
            + "registerHandler:function(name,fn){h[name]=fn;},"
            + "_fromNative:function(m){var f=h[m.handlerName];if(f)f(m.data,function(r){if(m.callbackId)n.response(m.callbackId,s(r));});},"
            + "_response:function(id,d){var f=c[id];delete c[id];if(f)f(d);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, JsCallHandler> handlers = new HashMap<String, JsCallHandler>();
    private final Map<String, JsCallback> callbacks = new HashMap<String, JsCallback>();
    private JsCallHandler defaultHandler = new DefaultHandler();
    private long callbackSeq;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WebViewJavascriptBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, JsCallHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(JsCallHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler of this name; its reply reaches callback (may be null).
     */
    public void callHandler(String handlerName, String data, JsCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String id = "native_" + (++callbackSeq);
                callbacks.put(id, callback);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateJavascript("WebViewJavascriptBridge._fromNative(" + message + ");", null);
    }

    /**
     * The page calls a native handler; the reply goes to the page's callback callbackId.
     */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        post(new Runnable() {
            @Override
            public void run() {
                JsCallHandler handler = handlers.get(handlerName);
                (handler != null ? handler : defaultHandler).handle(data, new JsCallback() {
                    @Override
                    public void onCallBack(String reply) {
                        if (callbackId != null && callbackId.length() > 0) {
                            evaluateJavascript("WebViewJavascriptBridge._response(" + JSONObject.quote(callbackId) + ","
                                    + JSONObject.quote(reply) + ");", null);
                        }
                    }
                });
            }
        });
    }

    /**
     * The page answers a callHandler made from here.
     */
    @JavascriptInterface
    public void response(final String callbackId, final String data) {
        post(new Runnable() {
            @Override
            public void run() {
                JsCallback callback = callbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            }
        });
    }
}
