/*
 * Appends the next page of messages when the user loads more, requesting up to 10 items starting
 * at the current list size; for example, with 23 loaded the offset is 23.
 */
package cn.com.raldato.mobilebank.per.fragment;

import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;

import java.util.List;

/**
 * 侧滑加载更多.
 *
 */
class PushNewsLoadMoreRunnable implements Runnable {

    final PushNewsListFragment pushNewsListFragment;
    
    PushNewsLoadMoreRunnable(PushNewsListFragment fragment) {
        this.pushNewsListFragment = fragment;
    }

    @Override
    public void run() {
        List<NewsInfoBean> resultList = pushNewsListFragment.host.getNewsList(pushNewsListFragment.newsList.size(),
                pushNewsListFragment.newsType, 10);
        // The fetch has already run. Its result is used only when lastType and newsType are both
        // null or are equal; for example, lastType null with newsType set returns early.
        if (pushNewsListFragment.lastType != null && pushNewsListFragment.newsType == null) {
            // 分类和上次不同
            return;
        } else {
            if (null == pushNewsListFragment.lastType && pushNewsListFragment.newsType == null) {
                // 都是没有分类,全部类型加载
            } else if (pushNewsListFragment.lastType == null || !pushNewsListFragment.lastType.equals(pushNewsListFragment.newsType)) {
                // 分类和上次不同
                return;
            }
        }
        // A non-empty result is appended and a(false) is called. A null or empty result calls
        // a(true).
        if (resultList != null && resultList.size() > 0) {
            pushNewsListFragment.newsList.addAll(resultList);
            pushNewsListFragment.adapter.notifyDataSetChanged();
            pushNewsListFragment.newsListView.a(false);
        } else {
            pushNewsListFragment.newsListView.a(true);
        }
    }
}
