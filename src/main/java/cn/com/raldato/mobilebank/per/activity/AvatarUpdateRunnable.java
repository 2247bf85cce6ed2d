/*
 * When run, puts the activity's current headBitmap into headIcon. It touches a view, so it has to
 * run on the UI thread.
 */
package cn.com.raldato.mobilebank.per.activity;

/**
 * Avatar update runnable
 */
class AvatarUpdateRunnable implements Runnable {

    final MainActivity activity;

    AvatarUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.headIcon.setImageBitmap(activity.headBitmap);
    }
}
