/*
 * Handler for the three-button dialog's never-remind button: it closes the dialog, saves a true
 * flag under the dialog's special key, then runs the OK function.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.text.TextUtils;
import android.view.View;

import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class NeverRemindClickListener implements View.OnClickListener {
    final ShowThreeButtonDialogTask owner;

    NeverRemindClickListener(ShowThreeButtonDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.client.overlay.dismiss();
        // Without an OK function nothing is stored; an empty special key skips storage but still
        // runs the function.
        if (owner.info.getOk_func() != null) {
            if (!TextUtils.isEmpty(owner.info.getSpecialkey())) {
                PreferenceHelper.putBoolean(owner.info.getSpecialkey(),true);
            }
            owner.client.webView.loadUrl("javascript:" + owner.info.getOk_func());
        }
    }
}
