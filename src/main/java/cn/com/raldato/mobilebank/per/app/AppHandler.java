/*
 * Handler that keeps a reference to the application and overrides no behaviour of its own.
 */
package cn.com.raldato.mobilebank.per.app;

import android.os.Handler;

class AppHandler extends Handler {
    final MBApplication application;

    AppHandler(MBApplication application) {
        this.application = application;
    }
}
