/*
 * Runnable that pops the top back-stack entry of PushNewsActivity's support fragment manager at
 * once, instead of scheduling the pop.
 */
package cn.com.raldato.mobilebank.per.activity;

class PushNewsPopBackStackTask implements Runnable {

    final PushNewsActivity activity;

    PushNewsPopBackStackTask(PushNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getSupportFragmentManager().popBackStackImmediate();
    }
}
