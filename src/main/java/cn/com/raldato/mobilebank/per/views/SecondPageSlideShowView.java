package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.os.Handler;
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
 * 首页第二屏的优惠轮播：每 5 秒由 SecondPageSlideHandler 翻到 currentItem；点击交给 SecondPageAdvClickListener
 */
public class SecondPageSlideShowView extends FrameLayout implements Runnable {

	Context context;
	ViewPager viewPager;
	int currentItem;
	List<AdvBean> advBeans = new ArrayList<AdvBean>();
	String flag = "";
	private Handler handler = new SecondPageSlideHandler(this);

	public SecondPageSlideShowView(Context context) {
		this(context, null);
	}

	public SecondPageSlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		FootSlideShowView.initImageLoader(context);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		viewPager.setAdapter(new SlidePagerAdapter(this));
		postDelayed(this, 5000);
	}

	public void setAdverUrls(List<AdvBean> advBeans) {
		this.advBeans = advBeans;
		viewPager.getAdapter().notifyDataSetChanged();
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	public void run() {
		int count = viewPager.getAdapter().getCount();
		if (count > 1) {
			currentItem = (viewPager.getCurrentItem() + 1) % count;
			handler.sendEmptyMessage(0);
		}
		postDelayed(this, 5000);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(this);
		postDelayed(this, 5000);
	}

	class SlidePagerAdapter extends PagerAdapter {

		final SecondPageSlideShowView slideShowView;

		SlidePagerAdapter(SecondPageSlideShowView slideShowView) {
			this.slideShowView = slideShowView;
		}

		@Override
		public int getCount() {
			return advBeans == null ? 0 : advBeans.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(advBeans.get(position).getImageUrl(), imageView, ImageOptions.getDisplayOptions());
			imageView.setOnClickListener(new SecondPageAdvClickListener(this, position));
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
