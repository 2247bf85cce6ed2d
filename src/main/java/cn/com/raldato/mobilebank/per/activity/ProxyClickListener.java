/*
 * Forwards a click on its view to idTypeSpinner, so that view opens the ID-type spinner as if it
 * were tapped directly.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ProxyClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    public void onClick(View v) {
        activity.idTypeSpinner.performClick();
    }
}
