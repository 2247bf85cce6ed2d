package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class SaveNickNameCloseListener implements View.OnClickListener
{

    final SaveUserNickNameActivity activity;

    SaveNickNameCloseListener(SaveUserNickNameActivity saveusernicknameactivity)
    {
        activity = saveusernicknameactivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
