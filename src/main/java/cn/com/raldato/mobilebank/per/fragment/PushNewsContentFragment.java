/*
 * Shows one push news item passed in the arguments: its title, text and date, an optional image,
 * and a button that is shown only when the item has a link. initViews builds a title bar with a
 * back action and keeps the host when it implements NewsView. loadData fills the views from the
 * item and then marks it read in the database. newsInfo is kept in a field so the back, share and
 * image callbacks, which receive this fragment, can read it.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.callback.NewsView;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.db.NewsInfoDao;
import cn.com.raldato.mobilebank.per.entitiy.news.NewsInfoBean;
import cn.com.raldato.mobilebank.per.image.ImageLoader2;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.config.StringUtils2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

/** 推送消息详情 */

public class PushNewsContentFragment extends BaseFragment
{
    private TextView contentText;
    
    private TextView titleText;
    
    private TextView dateText;
    
    private LinearLayout titleBarLayout;
    
    private WeakReference<Context> contextRef;
    
    private TitleBarView titleBar;
    
    private Button leftButton;
    
    private Button gotoWebButton;
    
    ImageView newsImage;
    
    LinearLayout newsImageLayout;
    
    /**
     * Set in loadData and read by the listener and callback objects that receive this fragment.
     */
    NewsInfoBean newsInfo;
    
    NewsView host;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_push_news_content;
    }
    
    @Override
    public void initViews()
    {
        
        contentText = (TextView)rootView.findViewById(R.id.tv_news_content);
        
        titleText = (TextView)rootView.findViewById(R.id.tv_news_title);
        
        dateText = (TextView)rootView.findViewById(R.id.tv_news_date);
        
        gotoWebButton = (Button)rootView.findViewById(R.id.btn_goto_web);
        
        newsImage = (ImageView)rootView.findViewById(R.id.iv_news_img);
        
        newsImageLayout = (LinearLayout)rootView.findViewById(R.id.ll_news_iv);
        
        contextRef = new WeakReference<Context>(getActivity());
        
        titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
        
        titleBarLayout.setVisibility(View.VISIBLE);
        
        titleBar = new TitleBarView(contextRef);
        
        titleBarLayout.addView(titleBar.inflateTitle());
        
        titleBar.setTitle(getString(R.string.push_news_content_str));
        
        titleBar.setLeftButton(null, "返回");
        
        titleBar.setLeftButtonAction(new PushNewsBackClickListener(this));
        
        titleBar.setLeftButton(null, "返回");
        
        leftButton = titleBar.getLeftButton();
        
        // host stays null when the activity does not implement NewsView.
        if (hostActivity instanceof NewsView)
        {
            host = (NewsView)hostActivity;
        }
    }
    
    @Override
    public void setupListeners()
    {
        gotoWebButton.setOnClickListener(new PushNewsShareClickListener(this));
    }
    
    @Override
    public void loadData()
    {
        // The arguments must be non-null and hold a NewsInfoBean under "data_str_type"; otherwise
        // the call or the cast throws.
        newsInfo = (NewsInfoBean)getArguments().getSerializable("data_str_type");
        contentText.setText(newsInfo.getINFO_TEXT());
        dateText.setText("发布时间：" + newsInfo.getBEGIN_DATE());
        titleText.setText(newsInfo.getINFO_TITLE());
        // The button is shown only when ADD_URL is not empty.
        if (StringUtils2.isEmpty(newsInfo.getADD_URL()))
        {
            // 无链接，则不显示跳转按钮
            gotoWebButton.setVisibility(View.GONE);
        }
        else
        {
            gotoWebButton.setVisibility(View.VISIBLE);
            
        }
        if (StringUtils2.isEmpty(newsInfo.getBIG_IMG()))
        {
            // 无图,则不显示
            newsImage.setVisibility(View.GONE);
        }
        else
        {
            
            newsImage.setVisibility(View.VISIBLE);
            String imgUrl = newsInfo.getBIG_IMG().trim();
            // 有图，则显示
            if (!imgUrl.startsWith("http"))
            {
                // 非http开头则应为图片名，加上地址头
                imgUrl = UrlConfig.getUrl("SPUSH_NEWS_BG_URL") + imgUrl;
            }
            // adv_default_secound is the fallback drawable, and the result is delivered to
            // PushNewsImageCallback with this fragment.
            ImageLoader2.getInstance().loadResource(new PushNewsImageCallback(this),
                imgUrl,
                R.drawable.adv_default_secound,
                getResources());
            Logger2.error("Getui", "详情下载地址 =》" + imgUrl);
        }
        // Only an IS_READ other than "1", including null, triggers the write, so items that are
        // already read cause no database update.
        if (!"1".equals(newsInfo.getIS_READ()))
        {
            // 已读
            newsInfo.setIS_READ("1");
            // 更新数据库中数据
            NewsInfoDao.getInstance().updateNews(newsInfo);
        }
    }
    
}
