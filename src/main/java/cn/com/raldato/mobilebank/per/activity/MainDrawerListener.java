package cn.com.raldato.mobilebank.per.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer state listener
 */
class MainDrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View view, float v) {
    }

    /**
     * Unlocks while open so the drawer can be swiped shut, and locks it closed afterwards so
     * gestures cannot open it.
     */
    @Override
    public void onDrawerOpened(View view) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }
}
