/*
 * Cancels the given dialog and stores "false" under WEALTH_IS_SHOW. It then opens
 * appNew/CZJQR/cfbd.jsp under AppConfig.BASE_URL through goWebPage on the owning
 * ShowWealthDialogTask's impl.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.app.AlertDialog;
import android.view.View;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class WealthRankClickListener implements View.OnClickListener {
    WealthRankClickListener(ShowWealthDialogTask owner,
                            AlertDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.cancel();
        PreferenceHelper.putString("WEALTH_IS_SHOW", "false");
        owner.impl.goWebPage("我的财富榜单", AppConfig.BASE_URL + "appNew/CZJQR/cfbd.jsp");
    }

    final ShowWealthDialogTask owner;
    final AlertDialog dialog;
}
