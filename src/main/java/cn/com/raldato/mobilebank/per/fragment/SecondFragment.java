/*
 * Fragment that lays out second_fragment_layout, adds a title bar titled "second" with no right
 * button and a back action, and hides its whole root view while its menu is not visible.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

public class SecondFragment extends BaseFragment{
	
	private Context context;
	private LinearLayout titleBarLayout;
	private TitleBarView titleBar;

	@Override
	public int getLayoutId() {
		return R.layout.second_fragment_layout;
	}

	@Override
	public void initViews() {
		context = getActivity();
		// This is the container that bindListeners adds the title bar to, so initViews has to run
		// first.
		titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
	}

	@Override
	public void bindListeners() {
		titleBar = new TitleBarView(new WeakReference<Context>(getActivity()));
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle("second");
		titleBar.setRightButton(null, null);
		titleBar.setLeftButtonAction(new SecondBackClickListener(this));
	}

	@Override
	public void loadData() {
		
	}
	/**
	 * 根据菜单可见性显示或隐藏根视图
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView() is null before the view is created and after it is destroyed; in those cases
		// only the menu flag is set.
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	
}
