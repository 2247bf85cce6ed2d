/*
 * Puts the bitmap held in PersonInfoManagerActivity.headBitmap into its circular image view, then
 * drops the activity's reference to that bitmap.
 */
package cn.com.raldato.mobilebank.per.activity;

class AvatarUpdateRunnable2 implements Runnable {

    private final PersonInfoManagerActivity activity;

    AvatarUpdateRunnable2(PersonInfoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.circleImageView.setImageBitmap(activity.headBitmap);
        // The field is cleared only when the bitmap exists and is not recycled; the view keeps its
        // own reference, so the shown image stays.
        if ((activity.headBitmap != null) && !activity.headBitmap.isRecycled()) {
            activity.headBitmap = null;
        }
    }
}
