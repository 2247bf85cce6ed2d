package com.raldato.tradingcommunity.library.common;

import com.raldato.tradingcommunity.library.dialog.AlertDialog2;

/**
 * Holds the one alert that AppUtils shows, and whether the account page must refresh when it is
 * shown again.
 */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();
    private AlertDialog2 dialog;
    private boolean needRefresh;

    public static DialogManager getInstance() {
        return instance;
    }

    public AlertDialog2 getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog2 dialog) {
        this.dialog = dialog;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
