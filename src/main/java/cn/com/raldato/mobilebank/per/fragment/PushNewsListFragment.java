/*
 * Lists push news items supplied by the host NewsView, filtered by three radio buttons, in a
 * RefreshSwipeMenuListView with swipe menus and delayed refresh and load-more callbacks.
 * reloadList is the only place that fills newsList: it fetches the first 10 items of the current
 * newsType from the host, and NewsListAdapter reads that list directly. Tapping an item marks it
 * read through the host and asks the host to show it; the title bar's right button marks all items
 * read and its left button refreshes. loadData creates the adapter before it calls reloadList,
 * because reloadList notifies the adapter.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.callback.NewsView;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.refreshswipe.library.RefreshSwipeMenuListView;

import java.lang.ref.WeakReference;
import java.util.List;

/** 推送消息列表 */

public class PushNewsListFragment extends BaseFragment
    implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshSwipeMenuListView.c
{
    
    private LinearLayout titleBarLayout;
    
    private WeakReference<Context> contextRef;
    
    private TitleBarView titleBar;
    
    RefreshSwipeMenuListView newsListView;
    
    private RadioButton allRadio;
    
    private RadioButton adviceRadio;
    
    private RadioButton noticeRadio;
    
    private ImageView emptyImage;
    
    /**
     * Replaced as a whole by reloadList; the adapter has no copy and reads this field on every
     * call.
     */
    List<NewsInfoBean> newsList;
    
    NewsListAdapter adapter;
    
    NewsView host;
    
    /**
     * Filter passed to the host: "1" for notices, "2" for advice, and null for all, set by the
     * matching radio buttons.
     */
    String newsType;
    
    /**
     * Snapshot of newsType taken in f() before the delayed load-more runnable runs.
     */
    String lastType;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_push_news_ist;
    }
    
    @Override
    public void initViews()
    {
        
        contextRef = new WeakReference<Context>(getActivity());
        
        titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
        
        titleBarLayout.setVisibility(View.VISIBLE);
        
        titleBar = new TitleBarView(contextRef);
        
        titleBarLayout.addView(titleBar.inflateTitle());
        
        titleBar.setTitle(getString(R.string.push_news_title));
        
        titleBar.setRightButton(null, getString(R.string.push_news_read_all_str));
        
        titleBar.setRightAction(new PushNewsMarkAllReadListener(this));
        
        titleBar.setLeftButtonAction(new PushNewsRefreshClickListener(this));
        
        titleBar.setLeftButton(null, "刷新");
        
        if (hostActivity instanceof NewsView)
        {
            host = (NewsView)hostActivity;
        }
        
        allRadio = (RadioButton)rootView.findViewById(R.id.rb_all);
        
        adviceRadio = (RadioButton)rootView.findViewById(R.id.rb_advice);
        
        noticeRadio = (RadioButton)rootView.findViewById(R.id.rb_notice);
        
        emptyImage = (ImageView)rootView.findViewById(R.id.iv_no_news);
        
        newsListView = (RefreshSwipeMenuListView)rootView.findViewById(R.id.ls_news);
        
        // emptyImage is shown in place of the list whenever the adapter reports zero items.
        newsListView.setEmptyView(emptyImage);
        
        newsListView.setSwipe(true);
        
        newsListView.setListViewMode(2);
        
    }
    
    @Override
    public void loadData()
    {
        // The notice filter is the default, and its radio is checked so the UI matches the data
        // loaded.
        newsType = "1";
        noticeRadio.setChecked(true);
        adapter = new NewsListAdapter();
        // The list is loaded before setAdapter; the adapter must already exist because reloadList
        // calls notifyDataSetChanged on it.
        reloadList();
        newsListView.setAdapter(adapter);
        
        PushNewsMenuCreator creator = new PushNewsMenuCreator(this);
        newsListView.setMenuCreator(creator);
    }
    
    @Override
    public void setupListeners()
    {
        newsListView.setOnRefreshListener(this);
        newsListView.setOnItemClickListener(this);
        newsListView.setOnMenuItemClickListener(new PushNewsMenuItemListener(this));
        
        newsListView.setOnGetViewChangeListener(new PushNewsMenuViewListener(this));
        
        // 2. 按钮事件
        adviceRadio.setOnClickListener(this);
        noticeRadio.setOnClickListener(this);
        allRadio.setOnClickListener(this);
    }
    
    /**
     * Starts the list_anim animation on the row; the listener receives the row position for use
     * when the animation ends.
     */
    void animateItem(final int position, View view)
    {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.list_anim);
        animation.setAnimationListener(new PushNewsRemoveAnimationListener(this, position));
        view.startAnimation(animation);
    }
    
    /**
     * Example: 90 dp at density 2.0 gives 180 px; at density 1.33 it gives 119.7, which the cast
     * truncates to 119.
     */
    public int dpToPx(int dp, Context context)
    {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.getResources().getDisplayMetrics());
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 列表带头部，位置减一
        NewsInfoBean news = adapter.getNewsItem(position - 1);
        // Only unread items are updated, and only when a host exists. The bean is changed before
        // the host is told, and the list is refreshed so the row turns gray.
        if (!"1".equals(news.getIS_READ()) && host != null)
        {
            news.setIS_READ("1");
            host.onNewsClick(news);
            adapter.notifyDataSetChanged();
        }
        if (host != null)
        {
            // The item is shown even when it was already read.
            host.showNews("2", news);
        }
        
    }
    
    @Override
    public void onClick(View v)
    {
        // Clicking the radio that is already checked still reloads the list from the host.
        switch (v.getId())
        {
            case R.id.rb_all:                
                newsType = null;
                reloadList();
                break;
            case R.id.rb_advice:   
                newsType = "2";
                reloadList();               
                break;
            
            case R.id.rb_notice:
                newsType = "1";
                reloadList();                
                break;
        }
    }
    
    @Override
    public void e()
    {
        // The PushNewsRefreshRunnable is posted on the list view and runs 500 ms later.
        this.newsListView.postDelayed(new PushNewsRefreshRunnable(this), 500);
    }
    
    @Override
    public synchronized void f()
    {
        lastType = newsType;
        
        this.newsListView.postDelayed(new PushNewsLoadMoreRunnable(this), 500);
        
    }
    
    class NewsListAdapter extends BaseAdapter
    {
        /**
         * The inflater is taken when the adapter is built, so hostActivity must already be set at
         * that time.
         */
        private LayoutInflater inflater = hostActivity.getLayoutInflater();
        
        @Override
        public Object getItem(int position)
        {
            return this.getNewsItem(position);
        }
        
        @Override
        public int getCount()
        {
            
            return newsList.size();
        }
        
        public NewsInfoBean getNewsItem(int position)
        {
            return newsList.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            // The row position doubles as the item id.
            return position;
        }
        
        @Override
        public View getView(int position, View v, ViewGroup container)
        {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated with its ViewHolder stored as the tag only
            // when no old view is passed in; otherwise the stored holder is reused.
            if (v == null)
            {
                v = inflater.inflate(R.layout.push_news_swipe_item, null);
                holder = new ViewHolder();
                holder.contentView = (TextView)v.findViewById(R.id.tv_news_content);
                holder.titleView = (TextView)v.findViewById(R.id.tv_news_title);
                holder.dateView = (TextView)v.findViewById(R.id.tv_news_date);
                holder.onclickView = (TextView)v.findViewById(R.id.tv_news_onclick);
                v.setTag(holder);
                
            }
            else
            {
                holder = (ViewHolder)v.getTag();
            }
            NewsInfoBean newsItem = getNewsItem(position);
            holder.contentView.setText(newsItem.getINFO_TEXT());
            holder.titleView.setText(newsItem.getINFO_TITLE());
            holder.dateView.setText("发布时间:" + newsItem.getBEGIN_DATE());
            // Read items use gray text and all others use black; each bound row gets its colors
            // set again because rows are recycled.
            if ("1".equals(newsItem.getIS_READ()))
            {
                // 已读
                holder.titleView.getPaint().setFakeBoldText(false);
                holder.titleView.setTextColor(hostActivity.getResources().getColor(R.color.push_news_gray));
                holder.contentView.setTextColor(hostActivity.getResources().getColor(R.color.push_news_gray));
                holder.onclickView.setTextColor(hostActivity.getResources().getColor(R.color.push_news_gray));
            }
            else
            {
                holder.titleView.getPaint().setFakeBoldText(false);
                holder.titleView.setTextColor(hostActivity.getResources().getColor(R.color.push_news_black));
                holder.contentView.setTextColor(hostActivity.getResources().getColor(R.color.push_news_black));
                holder.onclickView.setTextColor(hostActivity.getResources().getColor(R.color.push_news_black));
            }
            return v;
        }
        
    }
    
    /**
     * Caches a row's four TextViews so getView does not call findViewById again for recycled rows.
     */
    private static class ViewHolder
    {
        public TextView contentView;
        
        public TextView titleView;
        
        public TextView dateView;
        
        public TextView onclickView;
        
    }
    
    final void reloadList()
    {
        // Always asks for offset 0 and 10 items, so each reload shows only the first page of the
        // current filter. host must be non-null here.
        newsList = host.getNewsList(0, newsType, 10);
        adapter.notifyDataSetChanged();
        newsListView.a(false);
    }
    
}
