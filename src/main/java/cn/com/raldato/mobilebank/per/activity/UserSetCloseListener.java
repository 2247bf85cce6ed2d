/*
 * Click handler that closes the user settings activity by finishing it.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.view.View;

class UserSetCloseListener implements View.OnClickListener
{

    final UserSetActivity activity;

    UserSetCloseListener(UserSetActivity userSetActivity)
    {
        activity = userSetActivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
