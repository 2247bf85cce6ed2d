/*
 * Runs login screen steps on the Handler's thread, chosen by the message code. Code 1 clears the
 * validator and password fields and shows the time error dialog. Code 2 swaps the pre-login layout
 * for the login layout, copies the account text, and shows a remark dialog once. Code 3 offers
 * mobile banking signing. Code 4 posts an encrypted CheckUserU request, and CheckUserCallback
 * resumes login from its reply. Dialogs built here are kept in the activity's dialogBuilder and
 * dialog5 fields.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.login.CheckUserUBean;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.util.RsaEncryptor;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面Handler
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 1 to 4 match no case and are ignored.
        switch (msg.what) {
        case 1:
            activity.validatorEdit.setText("");
            activity.passwordEdit.setText("");
            activity.showTimeErrorDialog();
            break;
        case 2:
            // userManager is set inactive before the layouts switch, so the account typed on the
            // pre-login screen is copied into loginAccountEdit.
            activity.userManager.setActive(false);
            activity.preLoginLayout.setVisibility(View.GONE);
            activity.loginLayout.setVisibility(View.VISIBLE);
            activity.loginAccountEdit.setText(activity.preLoginAccountEdit.getText().toString());
            // IS_USERS is saved before the dialog is built, so the remark dialog appears only the
            // first time this path runs with that preference unset, even if it is never confirmed.
            if (!PreferenceHelper.getBoolean("IS_USERS", false)) {
                PreferenceHelper.putBoolean("IS_USERS", true);
                activity.dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity.activity);
                activity.dialogBuilder.setTitle(R.string.remarktitle).setMessage(R.string.login_mark)
                        .setPositiveButton(R.string.submit, new SubmitDismissListener(this));
                activity.dialog5 = activity.dialogBuilder.create();
                activity.dialog5.show();
            }
            break;
        case 3:
            activity.dialogBuilder = new CustomDialog2.AlertDialogBuilder(activity.activity);
            // Cancel only dismisses the dialog; confirm opens the signing page with
            // LoginActivity.mobileNo appended.
            activity.dialogBuilder.setTitle("签约提示").setMessage("您暂未签约我行手机银行，点击“确定”按钮即可签约我行手机银行")
                    .setNegativeButton("取消", new CancelSignListener(this))
                    .setPositiveButton(R.string.submit, new RegisterMobileListener(this));
            activity.dialog5 = activity.dialogBuilder.create();
            activity.dialog5.show();
            break;
        // WxAccountStatusCallback sends this code when WXTAcctStatus is "U"; msg.obj must hold the
        // LoginBean that login continues with.
        case 4:
            LoginBean loginBean = (LoginBean) msg.obj;
            JSONObject json = new JSONObject();
            try {
                json.put("TransId", "CheckUserU");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            String secureJson = "";
            try {
                // If encryption throws, the trace is printed and the request is still posted with
                // the empty string as its body.
                secureJson = RsaEncryptor.getInstance(activity.context).encrypt(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpRequester.post(HttpClientProvider.getHttpClient((Context) activity.activity), activity.activity, UrlConfig.getSecureUrl("LOGIN_URL"), secureJson, new CheckUserCallback(this, CheckUserUBean.class, loginBean));
            break;
        }
    }
}
