/*
 * Animator listener for QRCodePayActivity that sets its enlargeEnabled flag to true when an
 * animation ends. The start, cancel and repeat callbacks do nothing.
 */
package cn.com.raldato.mobilebank.per.activity;

import com.nineoldandroids.animation.Animator;

class QRCodeAnimatorListener implements Animator.AnimatorListener {

    final QRCodePayActivity activity;

    QRCodeAnimatorListener(QRCodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.enlargeEnabled = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
