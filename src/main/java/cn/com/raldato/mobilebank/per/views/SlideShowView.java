/*
 * A home-screen carousel that extends FrameLayout and pages through an optional time-of-day
 * greeting page followed by one image per AdvBean, with a row of dots beneath. The constructor
 * sets up the shared ImageLoader and starts AdvLoadTask, whose completion on the UI thread calls
 * buildViews. buildViews fills pageViews and dotViews in the same order and attaches
 * SlidePagerAdapter and PageChangeListener to the ViewPager. Because flag and advBeans are read
 * only when that task finishes, setFlag and setAdverUrls must be called before then. destroy()
 * undoes everything and leaves the view unusable.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 图片轮播View。flag为"index"时第一页显示登录引导页，其后为广告图片，底部显示对应的圆点。
 */
public class SlideShowView extends FrameLayout {
	/**
	 * Kept so that buildViews, which runs later from AdvLoadTask, can inflate layouts.
	 */
	Context context;

	// 使用universal-image-loader读取网络图片
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Per-image options built in init2 and passed to every displayImage call in instantiateItem.
	 */
	private DisplayImageOptions displayOptions;

	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * ImageLoader must be initialised before init2, because the pages built later call
	 * displayImage on the same singleton.
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// 单例模式
		initImageLoader(context);
		init2();
	}

	/**
	 * Runs on every construction and re-initialises the global singleton. It uses a 12 MB LRU
	 * memory cache and a disk cache in imageCacheDir, and LIFO ordering so the most recently
	 * requested image is fetched first.
	 */
	public static void initImageLoader(Context context) {
		//文件夹的名字
		File cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), imageCacheDir);
		// 创建配置ImageLoader(可以在Application创建的时候执行这个方法)
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true) 
		.cacheOnDisc(true) 
		.build();
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options)
				.memoryCache(new LruMemoryCache(12*1024*1024))
				.memoryCacheSize(12*1024*1024) 
				.discCacheSize(32 * 1024 * 1024) // 缓存到文件的最大数
				.discCacheFileCount(100) // 文件数量
				.discCache(new UnlimitedDiskCache(cacheDir))
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build(); 
		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Relative path that StorageUtils.getOwnCacheDirectory resolves. It is static because the
	 * static initImageLoader reads it.
	 */
	public static String imageCacheDir = "DCIM/SPDB_ADVIMAGE";


	/**
	 * Defers view building until after the constructor returns. doInBackground only assigns true
	 * inside its try, so the result is always true and onPostExecute always reaches buildViews.
	 */
	class AdvLoadTask extends AsyncTask<String, Boolean, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag = false;
			try {
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}

		protected void handleResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				buildViews( context) ;
			}
		}

	}
	
	private void init2( ) {
		pageViews = new ArrayList<Object>();
		dotViews = new ArrayList<View>();

		// Stub, empty-URI and failure images are all adv_default. RGB_565 stores 2 bytes per pixel
		// instead of ARGB_8888's 4, so a 1080x400 banner needs about 864 KB rather than 1.7 MB.
		displayOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.adv_default)
		.showImageForEmptyUri(R.drawable.adv_default)
		.showImageOnFail(R.drawable.adv_default)
		.cacheInMemory(true).cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();


		loadTask = new AdvLoadTask();	 
		loadTask.execute( "" );

	}

	/**
	 * Inflates the layout into this view, with attachToRoot set to true. Each page added here gets
	 * exactly one dot, added in the same order, so page index i and dot index i always refer to
	 * the same slide; onPageSelected depends on that.
	 */
	private void buildViews(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.layout_slideshow_home, this, true);
		dotContainer = (LinearLayout) rootView.findViewById(R.id.dotLayout);  

		dotContainer.removeAllViews();

		// 首次加载引导页面
		if (TextUtils.equals("index", flag)) {
			guideView = LayoutInflater.from(context).inflate(
					R.layout.login_guide, null);

			loginGuideButton = (TextView) guideView
					.findViewById(R.id.login_guide);

			promptText = (TextView) guideView.findViewById(R.id.prompt_user);
			// Time slot "1" maps to the evening art, "2" to the morning art, and anything else
			// (only "3") to the afternoon art.
			String tag = getTimeSlot();
			if (tag.equals("1")) {
				guideView.setBackgroundResource(R.drawable.evening_pic1);
				loginGuideButton.setBackgroundResource(R.drawable.head_btn_bg);

				promptText.setText("晚上好");
			} else if (tag.equals("2")) {

				guideView.setBackgroundResource(R.drawable.shangwu_bg);
				loginGuideButton
						.setBackgroundResource(R.drawable.head_btn_bg_morning);
				promptText.setText("上午好");
			} else {
				guideView.setBackgroundResource(R.drawable.xiawu);
				loginGuideButton
						.setBackgroundResource(R.drawable.head_bg_afternoon);
				promptText.setText("下午好");
			}

			if (pageViews != null) {
				pageViews.add(guideView);
			}

			// The guide page is page 0, which the pager shows first, so its dot starts focused
			// while every ad dot starts blurred.
			firstDot = new ImageView(context);
			dotParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dotParams.leftMargin = 4;
			dotParams.rightMargin = 4;
			dotParams.bottomMargin = 10;
			firstDot.setBackgroundResource(R.drawable.dot_focus);
			dotContainer.addView(firstDot, dotParams);
			if (dotViews != null) {
				dotViews.add(firstDot);
			}
		}

		// Each ad page only stores its URL as the tag and shows a placeholder here; the network
		// image is loaded lazily when the adapter instantiates the page.
		if (advBeans != null) {
			int size = advBeans.size();
			for (int i = 0; i < size; i++) {
				// 设置广告页面
				ImageView advView = new ImageView(context); 
				advView.setTag(advBeans.get(i).getImageUrl()); 
				advView.setBackgroundResource(R.drawable.adv_default);			//添加默认的广告图片
				advView.setScaleType(ImageView.ScaleType.FIT_XY);						//添加图片样式
				pageViews.add(advView); 

				//设置图片坐标
				ImageView dotView = new ImageView (context); 
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = 4;
				params.rightMargin = 4;
				params.bottomMargin = 10; 
				dotView.setBackgroundResource(R.drawable.dot_blur); 
				//加载坐标和图片
				dotContainer.addView(dotView, params);

				dotViews.add(dotView); 
			}
		}

		// Looked up after inflation because the ViewPager lives inside layout_slideshow_home.
		viewPager = (ViewPager) findViewById(R.id.viewPager);  
		viewPager.setFocusable(true); 

		viewPager.setAdapter(new SlidePagerAdapter()); 			//设置适配器
		viewPager.setOnPageChangeListener(new PageChangeListener());  
	}

	public void setAdverUrls(List<AdvBean> advBeans) { 
		this.advBeans = advBeans; 
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setAdvFlag(int advFlag) {
		this.advFlag = advFlag;
	}

	/**
	 * Last index reported to onPageSelected. It stays 0 until the user changes the page.
	 */
	public int getPos() {
		return currentPos;
	}

	/**
	 * Detaches drawable callbacks on ad pages. Any other entry is cast to FrameLayout and emptied,
	 * so the root of login_guide must be a FrameLayout.
	 */
	public void releaseViews() {
		if (pageViews != null && pageViews.size() > 0) {
			for (int i = 0; i < pageViews.size(); i++) {
				if(pageViews.get(i) instanceof ImageView){
					Drawable drawable = ((ImageView)pageViews.get(i)).getDrawable();
					if(drawable!=null)drawable.setCallback(null);
				}else {
					((FrameLayout) pageViews.get(i)).removeAllViews();
				} 
			}
		}
	}

    List<AdvBean> advBeans;
    private List<Object> pageViews;
    private List<View> dotViews;
    private AdvLoadTask loadTask; 
	private TextView loginGuideButton;
	private TextView promptText;

	private View guideView;
	private View rootView;
	private LinearLayout dotContainer;
	private android.widget.LinearLayout.LayoutParams dotParams;
	private ImageView firstDot;

	private ScheduledExecutorService scheduler;
	ViewPager viewPager; 
	
	int currentPos = 0;
	/**
	 * Defaults to "index", so the guide page appears unless setFlag supplies another value before
	 * the view is built.
	 */
	String flag = "index";
	/**
	 * Used here only so that destroy() can clear any pending callbacks and messages.
	 */
	private Handler handler  = new SlideShowHandler(this);

	
	// 当图片轮播页面切换时更换页面显示的描点
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
			
		/**
		 * Set true when the pager starts SETTLING and false on DRAGGING. At IDLE it is therefore
		 * false only when a drag ended without the pager settling, for example a drag against
		 * either end.
		 */
		boolean dragging = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			// 顺序为1->2->0
			switch (state) { 
			case ViewPager.SCROLL_STATE_DRAGGING://1
				dragging=false;
				break; 
			case ViewPager.SCROLL_STATE_SETTLING://2
				dragging=true;
				break; 
			case ViewPager.SCROLL_STATE_IDLE:
				// The pager wraps around at an edge. With 3 pages, dragging on page 2 gives
				// DRAGGING and then IDLE with no SETTLING, so dragging is false and the pager
				// jumps to 0. From page 0 it jumps to page 2. With a single page, count-1 is 0 and
				// the first branch applies.
				if(viewPager.getCurrentItem()==viewPager.getAdapter().getCount()-1 && !dragging){
					viewPager.setCurrentItem(0);
				}else if(viewPager.getCurrentItem()==0 && !dragging){
					viewPager.setCurrentItem(viewPager.getAdapter().getCount()-1);
				}
				break; 
			}
		}	

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Focuses dot pos and blurs all others, relying on the matching order of dotViews and
			// pageViews.
			currentPos = pos;

			for(int i=0;i<dotViews.size();i++)  {
				if(i==pos) {
					dotViews.get(pos).setBackgroundResource(R.drawable.dot_focus);
				}else{
					dotViews.get(i).setBackgroundResource(R.drawable.dot_blur);
				}
			}
		}

	}

	// 按当前小时返回时段："1" 晚上，"2" 上午，"3" 下午
	public String getTimeSlot() {
		// Hours 0 to 5 and 18 to 23 both give "1", so for example 17 gives "3" and 19 gives "1".
		// The initial "1" is always overwritten.
		Calendar c = Calendar.getInstance();
		String ntag = "1";
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour >= 0 && hour < 6) {
			ntag = "1";
		} else if (hour >= 6 && hour < 12) {
			ntag = "2";
		} else if (hour >= 12 && hour < 18) {
			ntag = "3";
		} else {
			ntag = "1";
		}
		return ntag;
	}

	/**
	 * Uses the old View-based PagerAdapter callbacks. Pages come straight from pageViews, so
	 * getCount follows that list.
	 */
	class SlidePagerAdapter extends PagerAdapter {

		final SlideShowView slideShowView = SlideShowView.this;

		private SlidePagerAdapter() {
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			ViewPager vp= (ViewPager) view;
			// Removes the stored page object itself, which is the same instance instantiateItem
			// added and returned.
			vp.removeView((View)pageViews.get(position));
		} 

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Position 0 holding a non-ImageView is the guide page and only gets its login listener.
		 * Every other page requests its image by its tag URL each time it is instantiated, and the
		 * caches absorb the repeats. A fresh click listener is also set each time.
		 */
		@Override
		public Object instantiateItem(View view, int position) {

			///判断坐标位置
			if (position == 0 && !(pageViews.get(position) instanceof ImageView)) {
				FrameLayout startView = (FrameLayout) pageViews.get(position);

				TextView loginText = (TextView) startView
						.findViewById(R.id.login_guide);
				// 登录事件
				loginText.setOnClickListener(new SlideShowLoginClickListener(this));
			} else {
				ImageView image = (ImageView) pageViews.get(position);
			 
				//将图片添加到缓存里（**动态切换图片），添加默认图片和图片样式
				imageLoader.displayImage(image.getTag()+"", new WeakReference<ImageView>(image).get(), displayOptions);
				//广告添加点击事件
				image.setOnClickListener(new SlideShowAdvClickListener(this, position));
			}
			((ViewPager) view).addView((View) pageViews.get(position));

			// Returns the view itself as the page key, which is why isViewFromObject can compare
			// by identity.
			return pageViews.get(position);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager has nothing to restore, and restoreState ignores its
			// input.
			return null;
		}

		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}

	/**
	 * releaseViews must run before pageViews is cleared, because it walks that list. Cancelling
	 * the task with cancel(true) stops onPostExecute from running, so buildViews cannot start
	 * after the lists are set to null. Passing null to removeCallbacksAndMessages drops every
	 * pending message and callback.
	 */
	public void destroy() {  
		releaseViews();
		if(advBeans!=null){
			advBeans.clear();
			advBeans = null;
		}
		if(pageViews!=null){
			pageViews.clear();
			pageViews=null;
		}
		if(dotViews!=null){
			dotViews.clear();
			dotViews=null;
		}
		if(loadTask!=null){
			loadTask.cancel(true);
			loadTask=null;
		}
		handler.removeCallbacksAndMessages(null);
		ScreenUtils.releaseView(rootView);
		ScreenUtils.release(dotContainer);
		ScreenUtils.releaseView(guideView);
		ScreenUtils.releaseView(loginGuideButton);
		ScreenUtils.releaseView(promptText);
		ScreenUtils.releaseView(firstDot);
		ScreenUtils.release(dotParams);
		ScreenUtils.release(imageLoader);
		ScreenUtils.release((Object) viewPager);
		ScreenUtils.release(scheduler);
		ScreenUtils.release((Object) context);
	}

	int advFlag = 1;
}
