/*
 * Reacts to a keyboard-state broadcast by running the page function operateKey() in the WebView
 * held by the SysClientJsImpl singleton. It acts only while that singleton exists, has a WebView
 * and ProcessService reports the app as foreground.
 */
package cn.com.raldato.mobilebank.per.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.service.ProcessService;

public class KeyboardReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SysClientJsImpl.getInstance() == null) {
            return;
        }
        if(!ProcessService.foreground){
            return;
        }   
        SysClientJsImpl js = SysClientJsImpl.getInstance();
        if (js == null) {
            return;
        }
        if(!ProcessService.foreground){
            return;
        }   
        WebView webView = js.webView;
        if (webView == null) {
            return;
        }
        // Only the CKbdInfo extra value CloseInfo runs the script. A missing extra or any other
        // value does nothing, and errors from loadUrl are swallowed.
        if ("CloseInfo".equals(intent.getStringExtra("CKbdInfo"))) {
            try{
                webView.loadUrl("javascript:operateKey()");
            }catch(Exception e)
            {
                
            }
        }
        if ("OpenInfo".equals(intent.getStringExtra("CKbdInfo"))) {
        }
        
    }

}
