/*
 * Polling step for VideoActivity: it reads two user-state values for activity.userID from the SDK,
 * updates the activity's first-seen flags and background, then posts activity.runnable on
 * activity.handler 200 ms later.
 */
package cn.com.raldato.mobilebank.per.anychat;

import android.widget.Toast;

class UserStatePoller implements Runnable {
    final VideoActivity activity;

    UserStatePoller(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int videoState = activity.anychatSDK

                    .QueryUserStateInt(activity.userID, 9);
            int audioState = activity.anychatSDK

                    .QueryUserStateInt(activity.userID, 10);
            if (videoState > 0) {
                activity.mFirstGetVideoBitrate = true;
                activity.mOtherView.setBackgroundColor(0x00000000);
            }

            if (audioState > 0) {
                activity.mFirstGetAudioBitrate = true;
            }
            // A flag set by an earlier positive reading plus a non-positive reading now gives one
            // toast and clears the flag; e.g. readings 5, 5, 0, 0 toast only at the first 0.
            if (activity.mFirstGetVideoBitrate && videoState <= 0) {
                Toast.makeText(activity, "审核未通过!", Toast.LENGTH_SHORT).show();
                activity.mFirstGetVideoBitrate = false;
            }
            if (activity.mFirstGetAudioBitrate && audioState <= 0) {
                Toast.makeText(activity, "审核未通过!", Toast.LENGTH_SHORT).show();
                activity.mFirstGetAudioBitrate = false;
            }
            // An exception anywhere above skips this post, so that run schedules nothing further.
            activity.handler.postDelayed(activity.runnable, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
