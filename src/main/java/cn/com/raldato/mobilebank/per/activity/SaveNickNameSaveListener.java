/*
 * Shows a short "saved" toast through activity2 and then finishes the nickname activity; the
 * handler itself stores nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

import cn.com.raldato.mobilebank.per.utils.ToastUtil;

class SaveNickNameSaveListener implements View.OnClickListener
{

    final SaveUserNickNameActivity activity;

    SaveNickNameSaveListener(SaveUserNickNameActivity saveUserNickNameActivity)
    {
        activity = saveUserNickNameActivity;
    }

    public void onClick(View v)
    {
        ToastUtil.showShort(activity.activity2, "保存成功");
        activity.finish();
    }
}
