/*
 * Handles the server reply to the face verification request; each path hides the loading dialog
 * first and finishes the activity at the end. A reply whose STATUS is "1" sets FaceLoginOpen to
 * true and reports "success" through SysClientJsImpl. Any other reply, or any failure, sets the
 * flag to false and reports "fail". The one exception is failure code "005", which only shows a
 * toast.
 */
package cn.com.raldato.mobilebank.per.activity.facelogin;

import android.widget.Toast;

import cn.com.raldato.mobilebank.per.entitiy.login.BaseEntity;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

class VerifyResultCallback extends ResponseCallback<BaseEntity> {
    final FaceLoginVerLivenessActivity activity;

    VerifyResultCallback(FaceLoginVerLivenessActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(String error_Code, String error_Msg) {
        Logger2.info("onFailure---", error_Code + ";" + error_Msg);
        this.activity.initCamera();
        // Code "005" is handled on its own path: a toast and finish, with neither the
        // FaceLoginOpen flag nor SysClientJsImpl touched.
        if (error_Code.equals("005")) {
            Toast.makeText(this.activity.context, "登录超时，请重新登录", Toast.LENGTH_LONG).show();
            this.activity.finish();
            return;
        }
        PreferenceHelper.putBoolean("FaceLoginOpen", false);
        SysClientJsImpl.getInstance().faceVerfiSuccess("fail");
        Toast.makeText(this.activity.context, error_Msg, Toast.LENGTH_LONG).show();
        this.activity.finish();
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        Logger2.info("onSuccess---", entity.toString());
        this.activity.initCamera();
        // A null entity or any STATUS other than "1" counts as failure; unlike onFailure, this
        // path shows no toast.
        if (entity == null || !entity.getSTATUS().equals("1")) {
            PreferenceHelper.putBoolean("FaceLoginOpen", false);
            SysClientJsImpl.getInstance().faceVerfiSuccess("fail");
        } else {
            Toast.makeText(this.activity.context, "校验成功", Toast.LENGTH_LONG).show();
            // Only this branch turns FaceLoginOpen on; every other path in this package sets it to
            // false.
            PreferenceHelper.putBoolean("FaceLoginOpen", true);
            SysClientJsImpl.getInstance().faceVerfiSuccess("success");
        }
        this.activity.finish();
    }
}
