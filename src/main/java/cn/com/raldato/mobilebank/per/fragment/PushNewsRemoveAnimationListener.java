/*
 * Completes a swipe delete when its animation ends. It removes the row, passes its INFO_ID to
 * host.showMessage and fetches one replacement item.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.view.animation.Animation;

/**
 * 侧滑删除动画监听器.
 *
 */
class PushNewsRemoveAnimationListener implements Animation.AnimationListener {

    final PushNewsListFragment pushNewsListFragment;
    final int                position;

    PushNewsRemoveAnimationListener(PushNewsListFragment fragment, int position) {
        this.pushNewsListFragment = fragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The ID is read before removal, because remove shifts every later item down one index.
        String infoID = pushNewsListFragment.newsList.get(position).getINFO_ID();
        // After removal, the list size is the refill offset. For example, 10 loaded becomes 9, and
        // the call below fetches 1 item from offset 9.
        pushNewsListFragment.newsList.remove(position);
        pushNewsListFragment.host.showMessage(infoID);
        // 重新加载页面数据
        pushNewsListFragment.newsList.addAll(pushNewsListFragment.host.getNewsList(pushNewsListFragment.newsList
                .size(), pushNewsListFragment.newsType, 1));
        pushNewsListFragment.adapter.notifyDataSetChanged();
        animation.cancel();
    }
};
