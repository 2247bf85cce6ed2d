/*
 * OK-button handler for the JSON-driven alert: it dismisses the shared prompt dialog and then runs
 * the ok_func value as a javascript: URL.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

class OkFuncClickListener implements DialogInterface.OnClickListener {
    final ShowAlertTask owner;
    final JSONObject json;

    OkFuncClickListener(ShowAlertTask owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.client.promptDialog.dismiss();
        String func = null;
        try {
            // If ok_func is absent the exception is printed and func stays null, so the dialog
            // closes with no script run.
            func = json.getString("ok_func");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (func != null)
            owner.client.webView.loadUrl("javascript:" + func);
    }
}
