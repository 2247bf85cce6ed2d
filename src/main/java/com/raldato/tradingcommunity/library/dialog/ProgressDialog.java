package com.raldato.tradingcommunity.library.dialog;

import android.app.Activity;

/**
 * The progress indicator shown while a DialogCallback request runs.
 */
public class ProgressDialog extends LoadingDialog {

    public ProgressDialog(Activity activity) {
        super(activity);
    }
}
