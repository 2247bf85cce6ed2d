/*
 * A FrameLayout banner carousel. Construction configures the shared universal-image-loader
 * singleton and this view's display options, then starts a LoadTask whose result triggers
 * buildSlides. buildSlides inflates layout_slideshow into this view and creates one ImageView per
 * AdvBean, tagged with its image URL. Unless flag is "profit", it also adds a dot per bean, then
 * attaches a SlideAdapter over pageViews to the ViewPager. The adapter loads each page's tag URL
 * as the page is instantiated. The page listener tracks pos and highlights the matching dot, and
 * on settle it jumps between the first and last page. buildSlides reads advList and flag when it
 * runs.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 無限輪播效果
 */
public class FootSlideShowView extends FrameLayout {

    /**
     * Relative directory handed to StorageUtils.getOwnCacheDirectory for the disk image cache.
     */
    public static String cacheDir = "DCIM/SPDB_ADVIMAGE";
    // 使用universal-image-loader插件讀取網絡圖片，需要工程文件下導入library
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Null or empty yields a single placeholder page with no dots.
     */
    List<AdvBean> advList;
    // 初始化ViewPager 頁面置入view物件
    private List<ImageView> pageViews;
    // 初始化顯示小黑點的view物件
    private List<View> dotViews;
    // 負責小圓點輪播内頁面的切换
    ViewPager viewPager;
    private DisplayImageOptions displayOptions;
    /**
     * Index of the most recently selected page, exposed through getPos.
     */
    int pos = 0;
    /**
     * "profit" suppresses the dot indicators; any other value shows them.
     */
    String flag = "index";

    /**
     * Only stored through setAdvFlag here.
     */
    private int advFlag = 1;// 广告图轮播模块编号

    private Handler handler = new SlideShowHandler2(this);
    Context context;

    public FootSlideShowView(Context context) {
        this(context, null);
    }

    public FootSlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootSlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Reconfigures the shared ImageLoader singleton on every construction; this must happen
        // before instantiateItem calls displayImage.
        initImageLoader(context);
        init3();

    }

    /**
     * 無限輪播時各項變量的初始化工作
     */

    private void init3() {
        pageViews = new ArrayList<ImageView>();
        dotViews = new ArrayList<View>();
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_adv_secound_pics)// 設置圖片下載期間顯示的圖片
                .showImageForEmptyUri(R.drawable.home_adv_secound_pics)// 設置圖片Uri為空或是錯誤的時候顯示的圖片
                .showImageOnFail(R.drawable.home_adv_secound_pics)// 設置圖片加載/解碼過程中錯誤時候顯示的圖片
                .cacheInMemory(true)// 設置下載的圖片是否緩存在內存中
                .cacheOnDisc(true)// 設置下載的圖片是否緩存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)// 图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY).build();// 设置图片的显示方式
        // The single empty-string argument is passed through to loadData; when its result arrives
        // on the main thread, the slides get built.
        new LoadTask().execute(new String[]{""});
    }

    /**
     * 構建輪播頁面
     */
    private void buildSlides(Context context) {

        // The placeholder page carries a null tag and a background drawable instead of a loaded
        // image.
        if (this.advList == null || this.advList.size() == 0) {
            ImageView imageView = new ImageView(context);
            imageView.setTag(null);
            imageView.setBackgroundResource(R.drawable.home_adv_secound_pics);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imageView);
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Attaches the slideshow layout to this FrameLayout; the dot row is cleared before new
        // dots are added.
        mInflater.inflate(R.layout.layout_slideshow, this, true);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        for (int i = 0; this.advList != null && i < this.advList.size(); i++) {
            ImageView view = new ImageView(context);
            // The tag holds the URL that the adapter later passes to displayImage.
            view.setTag(this.advList.get(i).getImageUrl());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(view);
            if (!flag.equals("profit")) {
                ImageView dotView = new ImageView(context);
                // The first dot starts focused, matching page 0, which the pager shows first.
                dotView.setBackgroundResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_blur);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // LayoutParams margins are in pixels, so dots sit 8 px apart.
                params.leftMargin = 4;
                params.rightMargin = 4;
                dotLayout.addView(dotView, params);
                dotViews.add(dotView);

            }

        }

        // The adapter is attached only after pageViews is filled, so getCount covers every page.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        viewPager.setAdapter(new SlideAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

    }

    public void setAdverUrls(List<AdvBean> advList) {
        this.advList = advList;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setAdvFlag(int advFlag) {
        this.advFlag = advFlag;
    }

    public int getPos() {
        return pos;
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        boolean isDragging = false;

        private PageChangeListener() {
        }

        @Override
        public void onPageSelected(int position) {
            // Dot index equals page index. When dotViews is empty (flag "profit" or the
            // placeholder page), the loop does nothing.
            pos = position;
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == position) {
                    dotViews.get(position).setBackgroundResource(R.drawable.dot_focus);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.dot_blur);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager states are 0 idle, 1 dragging and 2 settling. For example, a drag at the
            // last page that ends without settling goes 1 then 0, so isDragging is false and the
            // pager jumps to item 0. A swipe that settles goes 2 then 0, so isDragging is true and
            // no jump happens. With one page, count-1 is 0, and the jump lands on the same item.
            switch (state) {
                // viewPager在滚动
                case 2:
                    isDragging = true;
                    break;
                // viewPager滚动结束
                case 0:
                    // 如果移动到最后一张图，切换到第一张显示
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isDragging) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !isDragging) {
                        // 如果移动到第一张图片，切换到最后一张显示
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
                // 手指正在拖动viewPager
                case 1:

                    isDragging = false;
                    break;

            }

        }

    }

    /**
     * An untyped AsyncTask: doInBackground runs loadData off the main thread, and onPostExecute
     * forwards its Boolean to finishLoad.
     */
    class LoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return loadData((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            finishLoad((Boolean) result);
        }

        protected Boolean loadData(String... params) {
            try {

                // As written, loadData returns true, so finishLoad always goes on to build the
                // slides.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        protected void finishLoad(Boolean result) {
            super.onPostExecute(result);
            // 數據加載完畢後，構建輪播頁面
            if (result) {
                buildSlides(FootSlideShowView.this.context);
            }

        }
    }

    /**
     * Pages are the prebuilt ImageViews, and each one doubles as its own key object.
     * instantiateItem adds the view to the pager and returns it, isViewFromObject compares by
     * identity, and destroyItem removes the same view by position.
     */
    class SlideAdapter extends PagerAdapter {

        final FootSlideShowView owner = FootSlideShowView.this;

        private SlideAdapter() {
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(View v, int position, Object object) {
            ((ViewPager) v).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        // 获取当前窗体界面数
        @Override
        public int getCount() {
            return pageViews.size();
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(View v, final int position) {

            ImageView imageView = pageViews.get(position);
            // Concatenating with "" turns the tag into a String. Until the image loads, or if the
            // URI is empty or fails, displayOptions shows the placeholder drawable.
            imageLoader.displayImage(imageView.getTag() + "", imageView, displayOptions);
            imageView.setOnClickListener(new AdvClickListener2(this, position));
            ((ViewPager) v).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved across restores.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    // 初始化imageLoader
    public static void initImageLoader(Context context) {
        // The memory cache is 2*6*1024*1024 = 12,582,912 bytes. The disc size is 32 MB with a
        // 100-file count, over an UnlimitedDiskCache in the app's own cache directory. LIFO
        // processing loads the most recently requested images first, and the worker threads run at
        // NORM_PRIORITY - 2 = 3.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), FootSlideShowView.cacheDir);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).memoryCache(new LruMemoryCache(2 * 6 * 1024 * 1024))
                .memoryCacheSize(2 * 6 * 1024 * 1024).discCacheSize(32 * 1024 * 1024).discCacheFileCount(100)
                .discCache(new UnlimitedDiskCache(cacheDir)).threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

}
