/*
 * Handles the reply to a face-login request on the login screen. A failure is sorted by error
 * code: the unregistered and 003 codes get their own dialog or message, and the five fail-count
 * codes show a growing warning. The fifth also turns FaceLoginOpen off. Any other code switches
 * from the face layout to loginRoot with the validator section shown. A success stores the bean in
 * the shared LoginBean instance and saves the encrypted mobile number. It then branches on STATUS,
 * passport, device binding, modify and face-login flags to pick the next screen or dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

// 刷脸登录
class FaceLoginCallback extends ResponseCallback<LoginBean> {

    final LoginActivity activity;

    FaceLoginCallback(LoginActivity loginActivity, Class<LoginBean> loginBeanClass) {
        super(loginBeanClass);
        activity = loginActivity;
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        Logger2.info("LoginBean onFailure---",errCode + ";" + errMsg);
        activity.dismissLoading();
        // Login status is cleared before any branch, so every failure path leaves setLoginStatus
        // false.
        activity.userManager.setLoginStatus(false);
        if (errCode.equals("mbk.validation.login_failed_check")) {
            activity.showNotRegisteredDialog();
        } else if (errCode.equals("003")) {
            activity.showMessage("系统内部错误,请稍候重试!");
        } else if (errCode.contains("facelogin.$busi.login.failcount1")) {
            activity.showFaceLoginFailedDialog("请确保本人操作,剩余尝试次数4次");
        } else if (errCode.contains("facelogin.$busi.login.failcount2")) {
            activity.showFaceLoginFailedDialog("请确保本人操作,剩余尝试次数3次");
        } else if (errCode.contains("facelogin.$busi.login.failcount3")) {
            activity.showFaceLoginFailedDialog("请确保本人操作,剩余尝试次数2次");
        } else if (errCode.contains("facelogin.$busi.login.failcount4")) {
            activity.showFaceLoginFailedDialog("再次失败将自动关闭刷脸登录服务");
        } else if (errCode.contains("facelogin.$busi.login.failcount5")) {
            // On the fifth failure FaceLoginOpen is written false before the closing dialog
            // appears.
            PreferenceHelper.putBoolean("FaceLoginOpen", Boolean.valueOf(false));
            activity.showFaceLoginCancelDialog("刷脸服务已关闭,请登录后重新开通");
        } else {
            activity.showMessage(errMsg);
            // The screen is only rearranged when the ID-card section is hidden. A RefreshRunnable
            // is posted first. If the validator section is hidden too, the face layout is swapped
            // for loginRoot, only the validator section is shown, and a second refresh is posted.
            if (activity.idCardLayout.getVisibility() == View.GONE) {
                activity.handler.post(activity.new RefreshRunnable());
                if (activity.validatorLayout.getVisibility() == View.GONE) {
                    activity.faceLoginLayout.setVisibility(View.GONE);
                    activity.loginRoot.setVisibility(View.VISIBLE);
                    MBApplication.isLoggedIn = true;
                    activity.idCardLayout.setVisibility(View.GONE);
                    activity.idTypeLayout.setVisibility(View.GONE);
                    activity.validatorLayout.setVisibility(View.VISIBLE);
                    activity.handler.post(activity.new RefreshRunnable());
                }
            }
        }
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        // The reply is stored before any branching, so it is kept even on the SMS-receiver path
        // and the device-bind return.
        LoginBean instances = LoginBean.getInstances();
        instances.setLoginbean(loginBean);
        Logger2.info("LoginBean onSuccess---",loginBean.getCOMMONCARDLIST().size() + ";"+ loginBean.getWXTLIST().size() + ";" + loginBean.getAcctList().size());
        // With smsReceiverEnabled set, the handler gets message 1 and none of the preference or
        // status handling below runs.
        if (MBApplication.smsReceiverEnabled) {
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        } else {
            try {
                // faceLoginNo always gets the number encrypted with DesCipher. UserNos gets the
                // same value only when IS_SAVE_ACC is true (its default), and an empty string
                // otherwise. Any exception is just printed, and status handling still proceeds.
                PreferenceHelper.putString("faceLoginNo",DesCipher.getInstance().encryptString(LoginActivity.mobileNo));
                if (PreferenceHelper.getBoolean("IS_SAVE_ACC",Boolean.valueOf(true))) {
                    String encryptedLoginAccount = DesCipher.getInstance().encryptString(LoginActivity.mobileNo);
                    PreferenceHelper.putString("UserNos", encryptedLoginAccount);
                } else
                    PreferenceHelper.putString("UserNos", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only STATUS "1" reaches the login branches. "mbk.role.user_not_exist" shows the
            // not-registered dialog, and any other value takes the failure fallback.
            if (loginBean.getSTATUS().equals("1")) {
                // Passport "0" swaps the face layout for the form with the ID-card and ID-type
                // sections shown and the validator hidden, but only if the ID-card section was
                // hidden. The login handlers are not called on this path.
                if ("0".equals(loginBean.getPassPort())) {
                    if (activity.idCardLayout.getVisibility() == View.GONE) {
                        activity.dismissLoading();
                        activity.faceLoginLayout.setVisibility(View.GONE);
                        activity.loginRoot.setVisibility(View.VISIBLE);
                        activity.idCardLayout.setVisibility(View.VISIBLE);
                        activity.idTypeLayout.setVisibility(View.VISIBLE);
                        activity.validatorLayout.setVisibility(View.GONE);
                    }
                } else {
                    String bindStatus = loginBean.getDeviceBindStatus();
                    // Device binding "1" takes precedence over the modify and face flags. Cookies
                    // are saved, the authenticate type is stored, and DeviceBindActivity starts
                    // with request code 0.
                    if ("1".equals(bindStatus)) {
                        activity.saveCookies();
                        if (activity.loadingDialog != null)
                            activity.loadingDialog.dismiss();
                        activity.userManager.setAuthenticateType(loginBean.getAuthenticateType());
                        Intent intent = new Intent(activity,DeviceBindActivity.class);
                        activity.startActivityForResult(intent, 0);
                        // Returning here skips the idCardEdit clear below.
                        return;
                    } else if (loginBean.getModifyFlag().equals("1")) {
                        LoginActivity.accountHint = loginBean.getModifyFlag();
                        activity.showWeakPasswordDialog();
                    } else if (loginBean.getFaceLoginOpenFlag().equals("1")) {
                        if (activity.personalLoginFlag)
                            activity.handleLoginResult(loginBean);
                        else
                            activity.handleLoginType(loginBean);
                    } else {
                        PreferenceHelper.putBoolean("FaceLoginOpen", Boolean.valueOf(false));
                        activity.showInvalidFaceDialog();
                    }
                }
                activity.idCardEdit.setText("");
            } else if ("mbk.role.user_not_exist".equals(loginBean.getSTATUS())) {
                activity.showNotRegisteredDialog();
            } else {
                activity.userManager.setLoginStatus(false);
                activity.showMessage("登录失败,"+ loginBean.getResponseMsg());
                if (activity.idCardLayout.getVisibility() == View.GONE) {
                    activity.handler.post(activity.new RefreshRunnable());
                    if (activity.validatorLayout.getVisibility() == View.GONE) {
                        activity.faceLoginLayout.setVisibility(View.GONE);
                        activity.loginRoot.setVisibility(View.VISIBLE);
                        MBApplication.isLoggedIn = true;
                        activity.idCardLayout.setVisibility(View.GONE);
                        activity.idTypeLayout.setVisibility(View.GONE);
                        activity.validatorLayout.setVisibility(View.VISIBLE);
                        activity.handler.post(activity.new RefreshRunnable());
                    }
                }
            }
        }
    }
}
