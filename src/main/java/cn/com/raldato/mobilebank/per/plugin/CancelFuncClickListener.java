/*
 * Positive-button handler that ShowAlertTask uses when there is no OK button but cancel text
 * exists; it dismisses the shared prompt and dispatches the alert JSON's cancle_func value.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

class CancelFuncClickListener implements DialogInterface.OnClickListener {
    final ShowAlertTask owner;
    final JSONObject json;

    CancelFuncClickListener(ShowAlertTask owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.client.promptDialog.dismiss();
        String func = null;
        try {
            // A missing cancle_func key throws JSONException here; it is printed and func stays
            // null, so only the dialog is dismissed.
            func = json.getString("cancle_func");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (func != null) {
            // finish() closes the activity, and goBackMenu() pops the back stack through a cast
            // that requires a FragmentActivity; any other value is loaded as a javascript: URL.
            if ("finish()".equals(func)) {
                owner.client.activity.finish();
            } else if ("goBackMenu()".equals(func)) {
                FragmentActivity activity = (FragmentActivity) owner.client.activity;
                activity.getSupportFragmentManager().popBackStack();
            } else {
                owner.client.webView.loadUrl("javascript:" + func);
            }
        }
    }
}
