/*
 * Main-thread handler that drives the splash screen. Code 0 triggers loadRedDotMessage. Code 2015
 * ends the splash: it copies loginType2 into loginType, starts MainActivity with the
 * from_destopstart flag and any push-message extras, then finishes the activity, drops it from
 * ActivityStack and applies a fade transition. Other codes are ignored.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;

import com.brinevik.utils.StringTools;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadRedDotMessage();
                break;
            case 2015:
                // loginType is overwritten on every 2015 message with loginType2, or with "0" when
                // loginType2 was never stored.
                PreferenceHelper.putString("loginType",PreferenceHelper.getStringOrDefault("loginType2","0"));
                // Without a context MainActivity is not started, but the splash still finishes
                // below.
                if (activity.context != null) {
                    Intent intent = new Intent(activity.context, MainActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_destopstart", true);
                    intent.putExtras(bundle);
                    /***从个推消息跳转到其他界面**/
                    if (StringTools.isNotBlank(activity.getIntent().getStringExtra("open_type"))) {
                        Logger2.error("GetuiSdkDemo", activity.getIntent().getSerializableExtra("data_str_type"));
                        intent.putExtra("data_str_type", activity.getIntent().getSerializableExtra("data_str_type"));
                        intent.putExtra("open_type", activity.getIntent().getStringExtra("open_type"));
                    }
                    /***从个推消息跳转到其他界面结束**/

                    activity.startActivity(intent);
                }
                activity.finish();
                ActivityStack.getInstance().removeActivity(activity);

                // Called right after finish, so the fade and hold animations apply to the closing
                // splash.
                activity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
