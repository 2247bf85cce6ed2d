/*
 * Contract for a news screen: callers ask it to refresh, fetch a page of NewsInfoBean items by
 * page index, type and size, show content, messages, alerts and two-button confirm dialogs, and
 * hide loading.
 */
package cn.com.raldato.mobilebank.per.callback;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;

import java.util.List;

public interface NewsView {
    void refresh();

    List<NewsInfoBean> getNewsList(int newsPageIndex, String newsType, int size);

    void showMessage(String msg);

    void showNews(String newsContent, NewsInfoBean newsInfoBean);

    void showAlert(String title, String message);

    void showConfirmDialog(String title, String message, String positiveText, DialogInterface.OnClickListener
            positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener);

    void hideLoading();

    /**
     * 要显示的详情页 的Bean 对象
     *
     * @param bean
     */
    void onNewsClick(NewsInfoBean bean);

}
