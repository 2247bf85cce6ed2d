/*
 * Snaps the zoom slider to three stops and reloads branches when the stop changes. While dragging,
 * progress is clamped to 5..95 into fragment.pendingCount, and the starting position is saved in
 * fragment.retryCount. On release, pendingCount picks a band that sets seekProgress, searchScope
 * and map zoom, and the bar moves to that stop. A reload runs only when the new stop differs from
 * the start: a nearby search in mode 0, otherwise a search by location when searchName is set,
 * else loadNodesAsync.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.widget.SeekBar;

/**
 * 缩放 SeekBar 拖动事件监听器。
 * <p>
 * 跟踪用户拖动记录与拖动最后位置，
 * 在拖动结束后根据位置调整地图缩放级别与搜索半径，并重新加载网点数据。
 * </p>
 */
class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NodeSearchFragment fragment;

    ZoomSeekBarListener(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // Keeps progress within 5..95. Setting the same value again does not call back, so
        // pendingCount also records the clamped end value here.
        if (progress <= 5) {
            fragment.pendingCount = 5;
            fragment.seekBar.setProgress(5);
        } else if (progress >= 95) {
            fragment.pendingCount = 95;
            fragment.seekBar.setProgress(95);
        } else {
            fragment.pendingCount = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.retryCount = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bands are: below 29 gives 5, 1000 and zoom 15; 29 to 70 gives 50, 3000 and zoom 13;
        // 71 to 100 gives 95, 5000 and zoom 12. Releasing at 40 snaps to 50.
        if (fragment.pendingCount < 29 && fragment.pendingCount > 0) {
            fragment.seekProgress = 5;
            fragment.pendingCount = 5;
            fragment.searchScope = 1000;
            fragment.mapController.setZoom(15);
        } else if (29 <= fragment.pendingCount
                && fragment.pendingCount < 71) {
            fragment.seekProgress = 50;
            fragment.pendingCount = 50;
            fragment.searchScope = 3000;
            fragment.mapController.setZoom(13);
        } else if (fragment.pendingCount >= 71 && fragment.pendingCount <= 100) {
            fragment.seekProgress = 95;
            fragment.pendingCount = 95;
            fragment.searchScope = 5000;
            fragment.mapController.setZoom(12);
        }
        seekBar.setProgress(fragment.seekProgress);
        // Example: dragging from 50 and releasing at 60 snaps back to 50, so no reload happens.
        if (fragment.retryCount != fragment.seekProgress) {
            if (fragment.mode == 0)
                fragment.loadNearbyNodes();
            else {
                if (fragment.searchName != null
                        && !fragment.searchName.equals(""))
                    fragment.loadNodesByLocation();
                else
                    fragment.loadNodesAsync();
            }
        }
    }
}
