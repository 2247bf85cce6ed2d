/*
 * Pages a fixed list of prebuilt views through the older View-container callbacks. instantiateItem
 * adds the view at its position as child 0 of the pager and returns that same view as the page
 * key; destroyItem removes it, and the update and state hooks do nothing.
 */
package cn.com.raldato.mobilebank.per.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class FaceVPAdapter extends PagerAdapter {
	private List<View> faceViews;

	public FaceVPAdapter(List<View> faceViews) {
		this.faceViews = faceViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(faceViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {

		// A null list gives zero pages instead of throwing.
		return faceViews!=null ? faceViews.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(faceViews.get(position), 0);

		return faceViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public void restoreState(Parcelable p, ClassLoader cl) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

}
