/*
 * Handles the reply to cancelling an entrust order. On success it shows a toast, reloads the
 * entrust query page held at index 2 of the owner's page fragments, and re-queries the gold
 * account. A failure carrying an IllegalStateException is shown to the user in a one-button
 * dialog.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.app.Activity;

import com.raldato.tradingcommunity.library.R;

import okhttp3.Call;
import okhttp3.Response;

import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.ToastUtils;

class RepealCallback extends DialogCallback {
    final GoldDetailFragment owner;

    RepealCallback(GoldDetailFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj, Call call, Response response) {
        handleRepealSuccess((String) obj, call, response);
    }

    public void handleRepealSuccess(String obj, Call call, Response response) {
        ToastUtils.show(owner.context, owner.getString(R.string.repeal_success_tips));
        ((GoldEntrustQryFragment) (owner.pageFragments.get(2))).lazyLoad();
        owner.queryGoldAccount();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Only IllegalStateException messages get a dialog; other errors get just the shared
        // DialogCallback handling.
        if (e != null && e instanceof IllegalStateException) {
            AppUtils.showDialogWithOneButton(owner.context,
                    owner.getString(R.string.hint), e.getMessage(),
                    owner.getString(R.string.confirm), null);
        }
    }
}
