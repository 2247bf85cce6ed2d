/*
 * Shared base for the app's fragments: it records the host activity on attach, inflates the layout
 * from getLayoutId and applies the common font to that tree. It then calls a fixed series of
 * overridable empty hooks, several alias names per phase, so each subclass overrides only the
 * names it uses. onCreateView calls the two view hooks after inflation. onActivityCreated calls
 * the listener hooks, then the data hooks, and only then the superclass method.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.callback.Callback;
import cn.com.raldato.mobilebank.per.font.TypefaceCache;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 *	Fragment的基类，所有的Fragment都继承此类
 */
public abstract class BaseFragment extends Fragment {
	/** 当前类的日志标签 */
	protected String tag = this.getClass().getName();
	/** Fragment所属的Activity */
	public FragmentActivity fragmentActivity = null;
	/** 同一个所属Activity，子类按各自的名字读取 */
	public FragmentActivity activity, hostActivity, attachedActivity, context, mContext;
	/** Fragment中关联的回调 */
	protected Callback callback = null;
	/** Fragment所属的父Fragment */
	protected Fragment parentFragment = null;
	/** 根视图 */
	protected View rootView = null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Requires the host to be a FragmentActivity; the next line points every alias field at
		// that same object.
		this.fragmentActivity = (FragmentActivity)activity;
		this.activity = hostActivity = attachedActivity = context = mContext = fragmentActivity;
		// A host that does not implement Callback makes this cast throw; the exception is only
		// logged and callback stays null, so subclasses must check it before use.
		try{
			this.callback = (Callback) activity;
		}catch (Exception e) {
			Logger2.info(tag, "事件转换失败");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The font is applied before initView and initViews run, so any view those hooks or later
        // hooks add to the tree keeps its own typeface.
        TypefaceCache.getInstance().applyFont(rootView, "fonts/HelveticaNeue.ttf");
		initView();
		initViews();
		return rootView;
	}
	/**
	 * 获取Fragment的布局id
	 * @return 布局的id
	 */
	public int getLayoutId() {
		return getLayoutResId();
	}
	public int getLayoutResId() {
		// Returns 0 unless overridden, so a subclass must override getLayoutId or getLayoutResId
		// for inflation to get a real layout.
		return 0;
	}
	/**
	 * 初始化Fragment的界面
	 * 在onCreateView中布局加载后调用
	 * 各版本的子类用下列不同的名字，只覆盖其中之一；默认为空
	 */
	public void initViews() {}
	public void initView() {}
	/**
	 * 初始化填充Fragment数据
	 * 在onActivityCreated中事件监听之后调用，顺序同下
	 */
	public void initData() {}
	public void readArguments() {}
	public void setupViews() {}
	public void setupContent() {}
	public void checkNfcStatus() {}
	public void onDataReady() {}
	public void initMap() {}
	public void initAdapters() {}
	public void loadData() {}
	/**
	 * 初始化Fragment的事件监听
	 * 在onActivityCreated中调用，顺序同下
	 */
	public void initListeners() {}
	public void initListener() {}
	public void bindListeners() {}
	public void setupListeners() {}
	public void setListeners() {}
	public void initEvents() {}
	public void initTitleBar() {}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initListeners();
		initListener();
		bindListeners();
		setupListeners();
		setListeners();
		initEvents();
		initTitleBar();
		initData();
		readArguments();
		setupViews();
		setupContent();
		checkNfcStatus();
		onDataReady();
		initMap();
		initAdapters();
		loadData();
		// Every hook runs before the superclass call, listener hooks first, so data hooks can rely
		// on listeners already being set; views found in onCreateView are available to all of
		// them.
		super.onActivityCreated(savedInstanceState);
	}
	
	
	/**
	 * 展示长时间Toast
	 * 
	 * @param str toast的内容
	 */
	public void showLongToast(String str) {
		// fragmentActivity is null until onAttach runs, so these toast helpers need an attached
		// fragment.
		Toast.makeText(fragmentActivity, str, Toast.LENGTH_LONG).show();
	}

	public void showShortToast(String str) {
		Toast.makeText(fragmentActivity, str, Toast.LENGTH_SHORT).show();
	}

	public void showTip(String str) {
		showShortToast(str);
	}

	public void log(String msg) {
		Logger2.info(tag, msg);
	}
	
	/**
	 * Fragment接收消息的回调
	 */
	public void onMessage(String message) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
