/*
 * Checks the user's signing status before a GoldTradeFragment trade and routes on the answer.
 * isSign and RiskLevel pick one of three prompts, for risk evaluation, account opening or signing.
 * Each prompt's confirm listener opens the matching web page and its cancel listener only
 * dismisses it. Any other answer starts GoldDetailActivity with the fragment's arguments and
 * goDetail set to true.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.activity.GoldDetailActivity;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.network.DialogCallback;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SignCheckCallback2 extends DialogCallback {
    
    final GoldTradeFragment owner;
    
    SignCheckCallback2(GoldTradeFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onSuccess(Object o, Call call, Response response) {
        handleResult((String) o, call, response);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void handleResult(String s, Call call, Response response) {
        try {
            JSONObject json = new JSONObject(s);
            String isSign = JsonUtils2.getString(json, "isSign");
            String riskLevel = JsonUtils2.getString(json, "RiskLevel");
            // isSign "0" leads to a prompt in all cases: RiskLevel "1" asks for a risk evaluation,
            // and any other RiskLevel asks the user to open an account.
            if (TextUtils.equals("0", isSign)) {
                if (TextUtils.equals("1", riskLevel)) {
                    new AlertDialog2(owner.context).setTitleText(owner.getString(R.string.hint)).setMessage(owner.getString(R.string.risk_evaluation_tips))
                    .setConfirmText(owner.getString(R.string.immediately_evaluate))
                    .setCancelText(owner.getString(R.string.cancel)).setConfirmListener(new RiskEvaluateListener(this))
                    .setCancelListener(new RiskEvaluateCancelListener(this)).show();
                } else {
                    new AlertDialog2(owner.context).setTitleText(owner.getString(R.string.hint)).setMessage(owner.getString(R.string.open_account_tips))
                    .setConfirmText(owner.getString(R.string.immediately_open_account)).setCancelText(owner.getString(R.string.cancel))
                    .setConfirmListener(new OpenAccountListener(this)).setCancelListener(new OpenAccountCancelListener(this)).show();
                }
            } else if (TextUtils.equals("2", isSign) && owner.agreementNo.contains("(")) {
                // Reached only for isSign "2" when agreementNo contains "("; isSign "2" with an
                // agreementNo lacking "(" goes on to the detail screen.
                new AlertDialog2(owner.context).setTitleText(owner.getString(R.string.hint)).setMessage(owner.getString(R.string.sign_tips))
                .setConfirmText(owner.getString(R.string.immediately_sign)).setCancelText(owner.getString(R.string.cancel))
                .setConfirmListener(new SignListener(this)).setCancelListener(new SignCancelListener(this)).show();
            } else {
                // Every other combination, e.g. isSign "1", goes straight to the detail screen.
                Intent intent = new Intent(owner.context, GoldDetailActivity.class);
                // extras refers to the fragment's own arguments Bundle, so the goDetail flag stays
                // set in those arguments after this call.
                Bundle extras = owner.arguments;
                extras.putBoolean("goDetail", true);
                intent.putExtras(extras);
                owner.startActivity(intent);
            }
        } catch (JSONException e) {
            // An unparsable response shows nothing and opens no screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Only an IllegalStateException with a non-null message produces a one-button hint dialog.
        if (e.getMessage() != null && e instanceof IllegalStateException) {
            AppUtils.showDialogWithOneButton(owner.context, owner.getString(R.string.hint), e.getMessage(), owner.getString(R.string.confirm), null);
        }
    }

}
