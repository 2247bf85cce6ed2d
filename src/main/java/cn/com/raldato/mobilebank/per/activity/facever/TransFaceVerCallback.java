/*
 * Handles the server reply to the transfer face-verification upload. Every outcome is logged,
 * hides the loading dialog and finishes the activity. The result is reported through
 * SysClientJsImpl as "success" or "fail", except for code "005", which only shows a login-timeout
 * toast.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;

class TransFaceVerCallback extends ResponseCallback<BaseEntity> {

    final TransFaceVerLivenessActivity activity;

    TransFaceVerCallback(TransFaceVerLivenessActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onFailure(String code, String errorMsg) {
        Logger2.info("onFailure---", code + ";" + errorMsg);
        activity.hideLoading();
        // Code "005" reports nothing through SysClientJsImpl, while any other code reports "fail"
        // and toasts the server's message; a null code would throw here.
        if (code.equals("005")) {
            Toast.makeText(activity.context, "登录超时，请重新登录", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            SysClientJsImpl.getInstance().transFaceVerResult("fail");
            Toast.makeText(activity.context, errorMsg, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        Logger2.info("onSuccess---", String.valueOf(entity));
        activity.hideLoading();
        // Only a non-null entity with STATUS "1" counts as success; a null entity or any other
        // status reports "fail".
        if (entity != null && entity.getSTATUS().equals("1")) {
            SysClientJsImpl.getInstance().transFaceVerResult("success");
        } else {
            SysClientJsImpl.getInstance().transFaceVerResult("fail");
        }
        activity.finish();
    }
}
