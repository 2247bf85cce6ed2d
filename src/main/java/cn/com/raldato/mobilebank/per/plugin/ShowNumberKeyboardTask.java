/*
 * Replaces the system keyboard with an in-app numeric keypad: it hides soft input tied to the web
 * view's window, builds a keyboard from the number layout, and shows it in a popup at the bottom
 * centre of the web view.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.keyboard.SecureNumberPopup;

class ShowNumberKeyboardTask implements Runnable {
    final SysClientJsImpl client;
    final String text;

    ShowNumberKeyboardTask(SysClientJsImpl client, String text) {
        this.client = client;
        this.text = text;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) client.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding first means the system keyboard and the keypad are not open together.
        inputManager.hideSoftInputFromWindow(client.webView.getWindowToken(),
                0);
        Keyboard keyboard = new Keyboard(client.activity, R.xml.spdb_number_keyboard);
        SecureNumberPopup mPe = new SecureNumberPopup(client.activity, keyboard,client.webView,text);
        mPe.showAtLocation(client.webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
