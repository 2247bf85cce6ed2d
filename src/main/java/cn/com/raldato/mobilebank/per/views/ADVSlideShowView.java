package cn.com.raldato.mobilebank.per.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.raldato.mobilebank.per.entitiy.banner.AdvBean;
import cn.com.raldato.mobilebank.per.utils.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：每条广告一页，startSlide 后每 5 秒翻一页；点击交给 AdvClickListener，按 type 打开页面
 */
public class ADVSlideShowView extends FrameLayout implements Runnable {

	Activity activity;
	/** 广告位置（index、life、found、sliding_block…），决定点击后打开的页面 */
	String type = "";
	List<AdvBean> advList = new ArrayList<AdvBean>();
	int pageFlag;
	private ViewPager viewPager;

	public ADVSlideShowView(Context context) {
		this(context, null);
	}

	public ADVSlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
		FootSlideShowView.initImageLoader(context);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(new AdvSlideHolder(this));
	}

	public void setAdverUrls(List<AdvBean> advList) {
		this.advList = advList;
		viewPager.getAdapter().notifyDataSetChanged();
	}

	public void setFlag(String type) {
		this.type = type;
	}

	public void setAdvFlag(int pageFlag) {
		this.pageFlag = pageFlag;
	}

	public void startSlide() {
		removeCallbacks(this);
		postDelayed(this, 5000);
	}

	public void start() {
		startSlide();
	}

	@Override
	public void run() {
		int count = viewPager.getAdapter().getCount();
		if (count > 1) {
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
		}
		postDelayed(this, 5000);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	class AdvSlideHolder extends PagerAdapter {

		final ADVSlideShowView slideShowView;

		AdvSlideHolder(ADVSlideShowView slideShowView) {
			this.slideShowView = slideShowView;
		}

		@Override
		public int getCount() {
			return advList == null ? 0 : advList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(advList.get(position).getImageUrl(), imageView, ImageOptions.getDisplayOptions());
			imageView.setOnClickListener(new AdvClickListener(this, position));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
