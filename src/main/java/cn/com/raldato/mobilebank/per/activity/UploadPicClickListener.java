/*
 * Upload button handler for the check-user prompt. It lets the pending action continue, then opens
 * IdCardPhotoActivity with the bean's three photo status flags as extras.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.raldato.mobilebank.per.entitiy.login.CheckUserUBean;

import com.brinevik.utils.StringTools;

class UploadPicClickListener implements DialogInterface.OnClickListener {
    final CheckUserCallback2 parent;
    final CheckUserUBean bean;

    UploadPicClickListener(final CheckUserCallback2 outer, final CheckUserUBean data) {
        this.parent = outer;
        this.bean = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.callback != null) {
            // onPassed runs before the photo screen starts, and only when a callback exists.
            parent.callback.onPassed();
        }
        Intent intent = new Intent(parent.activity, IdCardPhotoActivity.class);
        Bundle param = new Bundle();
        // A blank flag is sent as "1". For example, a null front flag gives uppic_status "1",
        // while "0" passes through unchanged.
        param.putString("uppic_status", StringTools.isBlank(bean.getFrontFlag()) ? "1" : bean.getFrontFlag());
        param.putString("backpic_status", StringTools.isBlank(bean.getReverseFlag()) ? "1" : bean.getReverseFlag());
        param.putString("andperpic_status", StringTools.isBlank(bean.getInhandFlag()) ? "1" : bean.getInhandFlag());
        intent.putExtras(param);
        parent.activity.startActivity(intent);
    }
}
