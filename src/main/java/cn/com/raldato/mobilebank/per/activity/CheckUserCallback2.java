/*
 * Handles the user-check response for MainActivity. A status flag of "1" shows a prompt whose
 * buttons continue through IgnoreClickListener or UploadPicClickListener. Any other flag continues
 * at once through the ActionCallback. Failures are logged and forwarded. A null callback is
 * tolerated: nothing is signalled onward.
 */
package cn.com.raldato.mobilebank.per.activity;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.login.CheckUserUBean;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

class CheckUserCallback2 extends ResponseCallback<CheckUserUBean> {

    final MainActivity activity;
    final MainActivity.ActionCallback callback;

    CheckUserCallback2(MainActivity outer, Class<CheckUserUBean> clazz, MainActivity.ActionCallback callback) {
        super(clazz);
        this.activity = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CheckUserUBean data) {
        // Constant-first equals makes a null flag fall through to the else branch instead of
        // throwing.
        if ("1".equals(data.getUStatusFlag())) {
            // The builder and dialog are stored in the activity's fields, replacing any earlier
            // ones, so listeners that read activity.alertDialog act on this dialog.
            activity.alertDialogBuilder = new CustomDialog2.AlertDialogBuilder(activity);
            activity.alertDialogBuilder.setCancelable(true);
            String msgStr = activity.getResources().getString(R.string.show_wxt_acctstatus_info);
            // The resource string takes two format arguments, and both are filled with line
            // breaks.
            msgStr = String.format(msgStr, "\n", "\n");
            activity.alertDialogBuilder
                    .setTitle("提示")
                    .setMessage(msgStr)
                    .setPositiveButton("忽略", new IgnoreClickListener(this))
                    .setNegativeButton("去上传", new UploadPicClickListener(this, data));
            // 创建AlertDialog
            activity.alertDialog = activity.alertDialogBuilder.create();
            activity.alertDialogBuilder.setGravity("LEFT");
            activity.alertDialog.show();
        } else {
            if (callback != null) {
                callback.onPassed();
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        Logger2.error("login", errorCode + "   " + errorMsg);
        if (callback != null) {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
