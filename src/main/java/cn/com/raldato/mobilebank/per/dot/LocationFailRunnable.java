/*
 * Shows a long toast telling the user the current location could not be obtained and asking them
 * to reload. Only the fragment's context is used.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.widget.Toast;

class LocationFailRunnable implements Runnable {
    final FoundNodeNearbyListFragment fragment;

    LocationFailRunnable(final FoundNodeNearbyListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Toast.makeText(fragment.context, "获取当前位置失败,请重新加载!", Toast.LENGTH_LONG).show();
    }
}
