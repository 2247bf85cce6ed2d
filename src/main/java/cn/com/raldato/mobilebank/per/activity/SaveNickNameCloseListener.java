/*
 * Click handler that closes the nickname activity by finishing it, with no result set and no
 * saving.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class SaveNickNameCloseListener implements View.OnClickListener
{

    final SaveUserNickNameActivity activity;

    SaveNickNameCloseListener(SaveUserNickNameActivity saveUserNickNameActivity)
    {
        activity = saveUserNickNameActivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
