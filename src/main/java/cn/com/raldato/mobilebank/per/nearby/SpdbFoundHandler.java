/*
 * Handler that hides the fragment's loading indicator on message code 1 and ignores every other
 * code.
 */
package cn.com.raldato.mobilebank.per.nearby;

import android.os.Handler;
import android.os.Message;

class SpdbFoundHandler extends Handler {

    final SpdbFoundFragment fragment;

    SpdbFoundHandler(SpdbFoundFragment fragment) {
        this.fragment = fragment;

    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.hideLoading();
        }
    }

}
