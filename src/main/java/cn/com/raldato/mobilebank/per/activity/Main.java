package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.config.StringUtils;
import cn.com.raldato.mobilebank.per.listener.SMSReceiver;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.util.DrawableUtil;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.brinevik.pfhomepage.CardGestureListener;
import com.brinevik.pfhomepage.EasyLivingFragment;
import com.brinevik.pfhomepage.LoginFragment;
import com.brinevik.pfhomepage.util.ScreenUtils;
import com.brinevik.viewflow.EasyViewFlowFragment;

import java.util.ArrayList;
import java.util.List;

public class Main extends FragmentActivity {

	/** 存放应用内的所有activity */
	public static List<Activity> activityStack = new ArrayList<Activity>();
	/** 其他版本的界面以这些名字使用同一个列表 */
	public static List<Activity> activities = activityStack, activityList = activityStack, openActivities = activityStack;

	public static boolean pendingSwitch = false;

	private LoginFragment loginFragment;

	private EasyLivingFragment easyLivingFragment;

	private EasyViewFlowFragment easyViewFlowFragment;

	private int itemHeight;

	private float scaleFactor = 0.2f;

	private int cardWidth;

	private float radius;

	private float diameter;

	private View.OnTouchListener touchListener;

	public GestureDetector gestureDetector;

	AlertDialog.Builder dialogBuilder;

	// 退出按钮
	private Button exitButton;

	// 主框架
	private RelativeLayout mainLayout;

	View loginView;

	View easyLivingView;

	View viewFlowView;

	// 屏幕宽度
	private int screenWidth;

	// 屏幕除开状态栏的高度
	private int screenHeight;

	// 状态栏高度
	private int statusBarHeight;

	// 内容宽度
	private int contentWidth;

	// 卡片面板高度
	private int cardHeight;

	private RelativeLayout touchView;

	private CardGestureListener gestureListener;

	Context context;

	// 自定义进度条
	LoadingDialog loadingDialog;

	private LinearLayout qsshLayout;

	private LinearLayout jrfwLayout;

	private LinearLayout ydyhLayout;

	private TextView jrfwText;

	private TextView ydyhText;

	private TextView qsshText;

	private Handler handler = new Handler();

	private SMSReceiver smsReceiver = new SMSReceiver();

	String downloadUrl = "";

	private final long delayMillis = 1000L;

	Handler messageHandler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activityStack.add(this);
		context = this;

		setContentView(R.layout.activity_main);
		// 退出按钮
		exitButton = (Button) findViewById(R.id.mobile_exit_btn);
		exitButton.setOnClickListener(new ExitButtonClickListener(this));

		if (SessionManager.getInstance().isLoggedIn()) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
		}

		// 主框架
		mainLayout = (RelativeLayout) this.findViewById(R.id.main_layout);
		mainLayout.setBackgroundDrawable(DrawableUtil.loadDrawable(context,
				R.drawable.spdb_bg));

		if (AppConfig.updateInfo != null) {
			if (!AppConfig.updateInfo.isUpdateMissing()) {
				String updateType = AppConfig.updateInfo.getUpdateType();
				String updateMessage = AppConfig.updateInfo
						.getUpdateMessage();
				downloadUrl = AppConfig.updateInfo.getDownloadUrl();
				if (dialogBuilder == null) {
					dialogBuilder = new AlertDialog.Builder(context);
				}
				dialogBuilder.setCancelable(false);
				if ("2".equals(updateType)) {
					if (StringUtils.isBlank(updateMessage)) {
						updateMessage = "\u4e3a\u66f4\u597d\u5730\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\uff0c\u60a8\u7684\u793a\u4f8b\u624b\u673a\u94f6\u884c\u6709\u66f4\u65b0\uff0c\u8bf7\u4fdd\u8bc1\u60a8\u7684\u624b\u673a\u76ee\u524d\u5df2\u88c5\u6709SD\u5361\u3002\n\u82e5\u672a\u6ee1\u8db3\u4ee5\u4e0a\u6761\u4ef6\uff0c\u60a8\u4e5f\u53ef\u4ee5\u9009\u62e9\u5378\u8f7d\u65e7\u7248\u672c\u540e\u91cd\u65b0\u4e0b\u8f7d\u3002\n\u60a8\u8981\u66f4\u65b0\u5417\uff1f";
					}
					dialogBuilder.setMessage(updateMessage);
					dialogBuilder.setTitle("提示");
					dialogBuilder.setPositiveButton("确定",
							new UpdateConfirmClickListener(this));

					dialogBuilder.setNegativeButton("取消",
							new UpdateCancelClickListener(this));

					dialogBuilder.show();

				} else if ("3".equals(updateType)) {
					if (StringUtils.isBlank(updateMessage)) {
						updateMessage = "\u4e3a\u66f4\u597d\u5730\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\uff0c\u60a8\u7684\u793a\u4f8b\u624b\u673a\u94f6\u884c\u9700\u66f4\u65b0\uff0c\u8bf7\u4fdd\u8bc1\u60a8\u7684\u624b\u673a\u76ee\u524d\u5df2\u88c5\u6709SD\u5361\u3002\n\u82e5\u672a\u6ee1\u8db3\u4ee5\u4e0a\u6761\u4ef6\uff0c\u60a8\u4e5f\u53ef\u4ee5\u9009\u62e9\u5378\u8f7d\u65e7\u7248\u672c\u540e\u91cd\u65b0\u4e0b\u8f7d\u3002";
					}
					dialogBuilder.setMessage(updateMessage);
					dialogBuilder.setTitle("提示");
					dialogBuilder.setPositiveButton("确定",
							new ForceUpdateClickListener(this));
					dialogBuilder.show();
				}
				AppConfig.updateInfo.clearUpdateInfo();

			}
		}

		handler.post(new StartupRunnable(this));

		// 手机屏幕的宽度和高度(显示区域)
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 状态栏栏高度，减去是因为layout(屏幕高度是包含了状态栏)
		statusBarHeight = ScreenUtils.getStatusBarHeight(this);
		screenHeight = screenHeight - statusBarHeight;

		// 设置卡片面板高度
		ViewGroup.LayoutParams titleLayoutAttrs = findViewById(R.id.title)
				.getLayoutParams();
		int titleViewHeight = titleLayoutAttrs.height;
		ViewGroup.LayoutParams tabLayoutAttrs = findViewById(R.id.toolbar)
				.getLayoutParams();
		int tabViewHeigth = tabLayoutAttrs.height;
		cardHeight = screenHeight - titleViewHeight - tabViewHeigth
				- ScreenUtils.dpToPx(this, 16.0F);

		// 设置卡片面板宽度
		contentWidth = screenWidth - ScreenUtils.dpToPx(this, 20.0F);

		// 根据屏幕高度调整触摸区域的边距
		touchView = (RelativeLayout) findViewById(R.id.touchView);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 55, 0, 0);
		if (screenHeight > 960 && screenHeight < 1300) {
			touchView.setLayoutParams(params);
		}

		if (loginFragment == null) {
			loginFragment = (LoginFragment) getSupportFragmentManager()
					.findFragmentById(R.id.login);
		}

		if (easyLivingFragment == null) {
			easyLivingFragment = (EasyLivingFragment) getSupportFragmentManager()
					.findFragmentById(R.id.easyliving);
		}

		if (easyViewFlowFragment == null) {
			easyViewFlowFragment = (EasyViewFlowFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mobilebank);
		}

		loginView = loginFragment.getView();
		easyLivingView = easyLivingFragment.getView();
		viewFlowView = easyViewFlowFragment.getView();

		// 根据底部的高度12/16算出itemHeight
		itemHeight = (int) (cardHeight * 12 / 16f);
		cardWidth = contentWidth;
		radius = 0.2f * cardHeight;
		diameter = 2.0f * radius;

		// 记录卡片面板的尺寸
		ScreenUtils.cardHeight = itemHeight;
		ScreenUtils.cardWidth = cardWidth;

		// 三个面板卡片的位置
		placeCard(viewFlowView, 120.0f);
		placeCard(loginView, 0.0f);
		placeCard(easyLivingView, 240.0f);

		// 记录卡片面板的角度
		viewFlowView.setTag(Integer.valueOf(120));
		loginView.setTag(Integer.valueOf(0));
		easyLivingView.setTag(Integer.valueOf(240));

		gestureListener = new CardGestureListener(this, easyLivingView,
				viewFlowView, loginView, cardHeight);
		gestureDetector = new GestureDetector(this, gestureListener);

		touchView.setLongClickable(true);
		touchListener = new CardTouchListener(this);
		touchView.setOnTouchListener(touchListener);

		if (pendingSwitch) {
			pendingSwitch = false;
			moveToPosition(1);
		}

		// 底部导航条
		jrfwText = (TextView) findViewById(R.id.bottom_jrfw_text);
		qsshText = (TextView) findViewById(R.id.bottom_qssh_text);
		ydyhText = (TextView) findViewById(R.id.bottom_ydyh_text);

		qsshLayout = (LinearLayout) findViewById(R.id.bottom_qssh);
		qsshLayout.setOnClickListener(new QsshTabClickListener(this));

		ydyhLayout = (LinearLayout) findViewById(R.id.bottom_ydyh);
		ydyhLayout.setOnClickListener(new YdyhTabClickListener(this));

		jrfwLayout = (LinearLayout) findViewById(R.id.bottom_jrfw);
		jrfwLayout.setOnClickListener(new JrfwTabClickListener(this));

	}

	/**
	 * 高亮设置
	 */
	public final void highlightTab(int value) {

		BitmapDrawable bgDrawable;

		bgDrawable = new BitmapDrawable(
				DrawableUtil.loadBitmap(context, R.drawable.icons));

		if (value == 0) {
			ydyhLayout.setBackgroundDrawable(bgDrawable);
			qsshLayout.setBackgroundDrawable(null);
			jrfwLayout.setBackgroundDrawable(null);

			// 点击后图标和文字颜色
			ydyhText.setTextColor(getResources().getColor(R.color.white));
			jrfwText.setTextColor(getResources().getColor(R.color.pufablue));
			qsshText.setTextColor(getResources().getColor(R.color.pufablue));

		} else if (value == 1) {
			jrfwLayout.setBackgroundDrawable(bgDrawable);

			ydyhLayout.setBackgroundDrawable(null);
			qsshLayout.setBackgroundDrawable(null);

			// 点击后图标和文字颜色
			jrfwText.setTextColor(getResources().getColor(R.color.white));
			qsshText.setTextColor(getResources().getColor(R.color.pufablue));
			ydyhText.setTextColor(getResources().getColor(R.color.pufablue));

		} else if (value == 2) {
			qsshLayout.setBackgroundDrawable(bgDrawable);
			ydyhLayout.setBackgroundDrawable(null);
			jrfwLayout.setBackgroundDrawable(null);

			// 点击后图标和文字颜色
			qsshText.setTextColor(getResources().getColor(R.color.white));
			jrfwText.setTextColor(getResources().getColor(R.color.pufablue));
			ydyhText.setTextColor(getResources().getColor(R.color.pufablue));

		}
	}

	/**
	 * 更换到第postion个卡片面板中
	 * 
	 * @param postion
	 */
	final void moveToPosition(int postion) {

		if (postion == 0) {
			animateCard(viewFlowView, 120.0f);
			animateCard(loginView, 0.0f);
			animateCard(easyLivingView, 240.0f);
		} else if (postion == 1) {
			animateCard(loginView, 120.0f);
			animateCard(easyLivingView, 0.0f);
			animateCard(viewFlowView, 240.0f);
		} else if (postion == 2) {
			animateCard(easyLivingView, 120.0f);
			animateCard(viewFlowView, 0.0f);
			animateCard(loginView, 240.0f);
		}

		gestureListener.refresh();
		touchView.invalidate();

	}

	/**
	 * 按缩放比例调整三个卡片面板的层叠顺序，最大的在最前
	 */
	static void reorderCards(Main main) {
		float loginScale = ViewHelper.getScaleX(main.loginView);
		float easyLivingScale = ViewHelper.getScaleX(main.easyLivingView);
		float viewFlowScale = ViewHelper.getScaleX(main.viewFlowView);
		if (loginScale >= easyLivingScale && easyLivingScale >= viewFlowScale) {
			main.easyLivingView.bringToFront();
			main.loginView.bringToFront();
		} else if (viewFlowScale >= easyLivingScale && easyLivingScale >= loginScale) {
			main.easyLivingView.bringToFront();
			main.viewFlowView.bringToFront();
		} else if (loginScale >= viewFlowScale && viewFlowScale >= easyLivingScale) {
			main.viewFlowView.bringToFront();
			main.loginView.bringToFront();
		} else if (easyLivingScale >= viewFlowScale && viewFlowScale >= loginScale) {
			main.viewFlowView.bringToFront();
			main.easyLivingView.bringToFront();
		} else if (easyLivingScale >= loginScale && loginScale >= viewFlowScale) {
			main.loginView.bringToFront();
			main.easyLivingView.bringToFront();
		} else if (viewFlowScale >= loginScale && loginScale >= easyLivingScale) {
			main.loginView.bringToFront();
			main.viewFlowView.bringToFront();
		}
	}

	/**
	 * 选中放大效果的卡片面板
	 */
	public final void selectFrontCard() {

		int frontPosition = ScreenUtils.getFrontIndex(ViewHelper.getScaleX(loginView),
				ViewHelper.getScaleX(easyLivingView),
				ViewHelper.getScaleX(viewFlowView));

		if (frontPosition == 0) {
			animateCard(viewFlowView, 120.0f);
			animateCard(loginView, 0.0f);
			animateCard(easyLivingView, 240.0f);
			this.highlightTab(0);
		} else if (frontPosition == 1) {
			animateCard(loginView, 120.0f);
			animateCard(easyLivingView, 0.0f);
			animateCard(viewFlowView, 240.0f);
			this.highlightTab(1);
		} else if (frontPosition == 2) {
			animateCard(easyLivingView, 120.0f);
			animateCard(viewFlowView, 0.0f);
			animateCard(loginView, 240.0f);
			this.highlightTab(2);
		}

		gestureListener.refresh();
		touchView.invalidate();

	}

	/**
	 * 退出程序
	 */
	public final void exitApp() {

		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.clearSession();

		for (int i = 0; i < activityStack.size(); i++) {
			if (activityStack.get(i) != null
					&& !activityStack.get(i).isFinishing()) {
				activityStack.get(i).finish();
			}
		}
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);

		for (int i = 0; i < taskList.size(); i++) {
			if (taskList.get(i).topActivity.toString().contains(
					this.getPackageName())) {
				Log.i("task_info", taskList.get(i).id
						+ taskList.get(i).topActivity.toString());
			}
		}

		am.restartPackage(getPackageName());

		for (Activity activity : activityStack) {
			activity.finish();
		}

		android.os.Process.killProcess(android.os.Process.myPid());
		try {
			System.exit(0);
		} catch (Exception e) {
			System.exit(1);
		}

	}

	public final void relaunchMain() {
		// 清空会话
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.clearSession();
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.main");

		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		mainLayout = null;
		loginView = null;
		easyLivingView = null;
		viewFlowView = null;
		touchView = null;
		loginFragment = null;
		easyLivingFragment = null;
		easyViewFlowFragment = null;
		context = null;
		gestureListener.refresh();
		gestureListener = null;
		gestureDetector = null;

		setContentView(R.layout.nullview);

		super.onDestroy();

	}

	/** 按返回键时弹出退出确认 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage("你确定要退出系统吗?");
			dialogBuilder.setTitle("提示");
			dialogBuilder.setPositiveButton("确定",
					new ExitConfirmClickListener(this));
			dialogBuilder.setNegativeButton("取消", null);
			dialogBuilder.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {

		handler.post(new ResumeRunnable(this));

		super.onResume();

		AppConfig.appForeground = true;

		/** 这里只监听系统发送的信息即可 */
		IntentFilter readFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		readFilter.setPriority(Integer.MAX_VALUE);

		registerReceiver(smsReceiver, readFilter);

	}

	@Override
	public void onStop() {
		super.onStop();

		Log.d("TAG", "loging onStop start");

		unregisterReceiver(smsReceiver);

		AppConfig.appForeground = false;

	}

	public final void animateCard(View view, final float angle) {

		if (angle == 0) {
			view.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
		}

		final float newScale = 1 - (1 - (radius + ((float) Math.cos(Math
				.toRadians(angle)) * radius))
				/ diameter)
				* scaleFactor;

		final float newTranslationY = (float) Math.sin(Math.toRadians(angle))
				* radius;

		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
				ViewHelper.getScaleX(view), newScale);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
				ViewHelper.getScaleY(view), newScale);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view,
				"translationY", ViewHelper.getTranslationY(view),
				-newTranslationY);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(scaleX).with(scaleY).with(translationY);

		scaleX.addUpdateListener(new CardScaleUpdateListener(this));
		animatorSet.setInterpolator(new AccelerateInterpolator());
		animatorSet.setDuration(150);
		animatorSet.start();

		view.setTag(Float.valueOf(angle));
	}

	public final void placeCard(View view, float angle) {
		final float newScale = 1 - (1 - (radius + ((float) Math.cos(Math
				.toRadians(angle)) * radius))
				/ diameter)
				* scaleFactor;
		final float newTranslationY = (float) Math.sin(Math.toRadians(angle))
				* radius;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParams.height = itemHeight;
		ViewHelper.setScaleX(view, newScale);
		ViewHelper.setScaleY(view, newScale);
		ViewHelper.setTranslationY(view, -newTranslationY);

		if (angle == 0) {
			view.bringToFront();
		} else {
			view.setClickable(false);
		}

		// 只有最前面的面板显示底线
		if (angle == 0) {
			view.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
		}

	}

	public final float getEasyLivingScale() {
		return ViewHelper.getScaleX(easyLivingView);
	}

	public final float getLoginScale() {
		return ViewHelper.getScaleX(loginView);
	}

	public final float getViewFlowScale() {
		return ViewHelper.getScaleX(viewFlowView);
	}

	/** 提示消息 */
	static class MainHandler extends Handler {
		private final Main main;

		MainHandler(Main main) {
			this.main = main;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null && main.context != null) {
				android.widget.Toast.makeText(main.context, msg.obj.toString(), android.widget.Toast.LENGTH_LONG).show();
			}
		}
	}

	/** 退出登录: 清空会话并重新打开首页 */
	static class ExitButtonClickListener implements View.OnClickListener {
		private final Main main;

		ExitButtonClickListener(Main main) {
			this.main = main;
		}

		@Override
		public void onClick(View v) {
			main.relaunchMain();
			main.finish();
		}
	}

	/** 更新: 打开下载地址 */
	static class UpdateConfirmClickListener implements android.content.DialogInterface.OnClickListener {
		final Main main;

		UpdateConfirmClickListener(Main main) {
			this.main = main;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			main.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(main.downloadUrl)));
		}
	}

	static class UpdateCancelClickListener implements android.content.DialogInterface.OnClickListener {
		UpdateCancelClickListener(Main main) {
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/** 强制更新: 打开下载地址并关闭本程序的页面 */
	static class ForceUpdateClickListener extends UpdateConfirmClickListener {
		ForceUpdateClickListener(Main main) {
			super(main);
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			super.onClick(dialog, which);
			for (Activity activity : new ArrayList<Activity>(activityStack)) {
				activity.finish();
			}
		}
	}

	/** 启动时最前面是移动银行卡片 */
	static class StartupRunnable implements Runnable {
		private final Main main;

		StartupRunnable(Main main) {
			this.main = main;
		}

		@Override
		public void run() {
			if (main.context != null) {
				main.highlightTab(0);
			}
		}
	}

	/** 回到首页时按登录状态显示退出按钮 */
	static class ResumeRunnable implements Runnable {
		private final Main main;

		ResumeRunnable(Main main) {
			this.main = main;
		}

		@Override
		public void run() {
			if (main.exitButton != null) {
				main.exitButton.setVisibility(SessionManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** 手势转动卡片, 抬起时选中最前面的卡片 */
	static class CardTouchListener implements View.OnTouchListener {
		private final Main main;

		CardTouchListener(Main main) {
			this.main = main;
		}

		@Override
		public boolean onTouch(View v, android.view.MotionEvent event) {
			boolean handled = main.gestureDetector.onTouchEvent(event);
			if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
				main.selectFrontCard();
			}
			return handled;
		}
	}

	/** 底部导航: 0移动银行 1金融服务 2轻松生活 */
	static class TabClickListener implements View.OnClickListener {
		private final Main main;
		private final int position;

		TabClickListener(Main main, int position) {
			this.main = main;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			main.moveToPosition(position);
			main.highlightTab(position);
		}
	}

	static class YdyhTabClickListener extends TabClickListener {
		YdyhTabClickListener(Main main) {
			super(main, 0);
		}
	}

	static class JrfwTabClickListener extends TabClickListener {
		JrfwTabClickListener(Main main) {
			super(main, 1);
		}
	}

	static class QsshTabClickListener extends TabClickListener {
		QsshTabClickListener(Main main) {
			super(main, 2);
		}
	}

	static class ExitConfirmClickListener implements android.content.DialogInterface.OnClickListener {
		private final Main main;

		ExitConfirmClickListener(Main main) {
			this.main = main;
		}

		@Override
		public void onClick(android.content.DialogInterface dialog, int which) {
			main.exitApp();
		}
	}

	/** 动画中按缩放比例调整卡片的层叠顺序 */
	static class CardScaleUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
		private final Main main;

		CardScaleUpdateListener(Main main) {
			this.main = main;
		}

		@Override
		public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
			if (main.loginView != null) {
				reorderCards(main);
			}
		}
	}

}
