/*
 * Builds tab views from an image and a label, slides a shared indicator view under the selected
 * tab, and recolors the tabs from a separately installed skin package. createTabView records each
 * tab's ImageView and TextView id. applySkin first calls the subclass's prepareSkin to fill
 * skinViewInfos, then loads drawables from the skin package and sets backgrounds and text colors.
 * Delayed messages through TabMessageHandler either show the indicator or reapply the skin.
 * Lifecycle callbacks clear the logged-in notification while the activity is visible, and onStop
 * posts one when another app is in front.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.util.LocationHolder;
import cn.com.raldato.mobilebank.per.util.Md5Util;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TabActivity，该类继承自TabActivity，应用场景：皮肤需要替换tab背景和文字颜色时使用本类。使用时要求被继承的
 * Activity实现prepareSkin 抽象方法，该方法的作用是对tab需要进行皮肤替换的view和资源名 进行关联
 */
public abstract class SelfTabActivity extends TabActivity {
	
	/**
	 * Tab the indicator currently sits under; moveIndicator animates from here and then stores the
	 * target, so each move starts where the last one ended.
	 */
	private int selectedTabIndex = 0;
	private NotificationManager notificationManager;
	/**
	 * 记录每个tab项的图像，该property存在的主要是为了皮肤替换
	 */
	public List tabImages = new ArrayList();

	/**
	 * Message codes read by TabMessageHandler; they must match the what values sent by
	 * scheduleShow and scheduleRefresh.
	 */
	private final int msgShow = 0;

	private final int msgHide = 1;

	private final int msgRefresh = 2;

	/**
	 * Delay in milliseconds before a scheduled show or refresh message is handled.
	 */
	private final int delayMillis = 500;

	/**
	 * Created while the instance is constructed, so it is bound to that thread's looper and
	 * handleMessage runs there.
	 */
	private Handler handler = new TabMessageHandler(this);

	/** 每项为 {viewId, 皮肤图片名} */
	public List skinViewInfos = new ArrayList();
	
	/**
	 * Ids given to each tab's TextView by createTabView, in creation order; applySkin looks the
	 * views up by these ids to recolor them.
	 */
	private List textViewIds = new ArrayList();

	/**
	 * 子类必须实现的接口，具体作用见类描述
	 */
	public abstract void prepareSkin();
	
   /**
    * 移动指示标签
    * */
    public final void moveIndicator(int toIndex){
   	
		 // Expects the layout to contain a view with id tab_top_select; findViewById returns null
		 // otherwise.
		 View indicator = this.findViewById(R.id.tab_top_select);
		 
	     // Left edge that centers the indicator under the old tab; for example, an old tab at left
	     // 0 with width 100 and an indicator width of 40 gives 0 + 50 - 20 = 30.
	     int startLeft=getTabWidget().getChildAt(selectedTabIndex).getLeft()+getTabWidget().getChildAt(selectedTabIndex).getWidth()/2 - indicator.getWidth()/2;
	     
		 int endMid=getTabWidget().getChildAt(toIndex).getLeft()+getTabWidget().getChildAt(toIndex).getWidth()/2;  //计算界面中间点坐标
		 
		 // Continuing the example, a target tab at left 200 with width 100 gives endMid 250 and
		 // endLeft 230.
		 int endLeft = endMid-indicator.getWidth()/2;
		 
		 // TranslateAnimation deltas are offsets from the view's laid-out position, so the end
		 // offset subtracts the indicator's own left edge; with a left of 0 the end offset stays
		 // 230.
		 TranslateAnimation ta=new TranslateAnimation(startLeft,endLeft-indicator.getLeft(), 0, 0);  //计算坐标变化	
		 ta.setDuration(400);
		 // Keeps the indicator drawn at its end position after the 400 ms animation instead of
		 // snapping back.
		 ta.setFillAfter(true);
		 // Raises the indicator above its siblings so the tab views do not cover it while it
		 // slides.
		 indicator.bringToFront();
		 indicator.startAnimation(ta); //开始动画
		 
		 selectedTabIndex = toIndex;
		 
		 Log.i("", "endMid "+" "+endMid+"  startLeft  "+startLeft+"  endLeft"+(endLeft-indicator.getLeft())) ;

	}
	/**
	 * 创建tab考虑到需要实现皮肤替换功能，这里只提供tab文字和图片，这里把图片（组件）的引用存在一下
	 * 
	 * @param label
	 *            用来表示tab上显示的label
	 * @param drawableId
	 *            用来表示tab按钮对应的图片ID
	 * */
	public final View createTabView(final String label, final int drawableId) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ImageView imageView = new ImageView(this);
		
		// Adding before setId below matters, because the list size at that point becomes this
		// tab's text id.
		tabImages.add(imageView);
		imageView.setImageResource(drawableId);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Leaves 5 pixels above the icon.
		lp.setMargins(0, 5, 0, 0);
		linearLayout.addView(imageView, lp);

		TextView textView = new TextView(this);
		
		LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		textView.setSingleLine(true);
		textView.setText(label);
		textView.setTextColor(Color.WHITE);
		
		textView.setTextSize(10);
		textView.setId(tabImages.size()); // one id per tab, by which applySkin finds the text again
		// The first tab created gets id 1, the second 2, and so on; the ids are kept so applySkin
		// can find these views once the tabs are attached.
		textViewIds.add(textView.getId());
		linearLayout.addView(textView, textViewLp);

		return linearLayout;
	}

	/**
	 * Queues a show-indicator message handled after delayMillis; a second call adds another
	 * message rather than replacing the first.
	 */
	public final void scheduleShow() {
		Message message = new Message();
		message.what = msgShow;
		handler.sendMessageDelayed(message, delayMillis);
	}

	/**
	 * Queues a skin refresh that runs applySkin on the handler's thread after the delay.
	 */
	public final void scheduleRefresh() {
		Message message = new Message();
		message.what = msgRefresh;
		handler.sendMessageDelayed(message, delayMillis);
	}

	public final void applySkin() {

		// The subclass fills skinViewInfos here; each entry must be an Object[] of {Integer view
		// id, drawable name}, or the casts below throw.
		prepareSkin();

		// The normal skin keeps white text; any other skin package uses the opaque color
		// 0xff073888.
		int textColor = Color.WHITE;
		if (AppConfig.skinPackageName.equals("cn.com.raldato.mobilebank.per.skin.normal")) {
			textColor = Color.WHITE;
		} else {
			textColor = 0xff073888;
		}

		Context skinActivityConntext = null;

		try {
			// Context over the skin package's resources; if that package is not installed, the
			// exception leaves it null and the whole skin and text-color pass is skipped.
			skinActivityConntext = createPackageContext(AppConfig.skinPackageName, Context.CONTEXT_IGNORE_SECURITY);

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		if (skinActivityConntext != null) {
			for (int i = 0; i < skinViewInfos.size(); i++) {
				Object[] viewInfo = (Object[]) skinViewInfos.get(i);
				Drawable drawable = null;
				// getIdentifier returns 0 when the skin has no drawable of that name, which sends
				// the entry to the log branch below.
				int viewId = skinActivityConntext.getResources().getIdentifier(viewInfo[1].toString(), "drawable", AppConfig.skinPackageName);
				if (viewId > 0) {
					try {
						// The cache key is the MD5 hex of the package name followed by the
						// resource id, so the same id from different skin packages gets separate
						// entries.
						String imageKey = AppConfig.skinPackageName + "" + viewId;
						imageKey = Md5Util.md5Hex(imageKey.getBytes());
						// Entries are SoftReferences, so a key can remain after its drawable was
						// collected; in that case the drawable is reloaded and the entry is
						// replaced.
						if (YTActivity.cache.containsKey(imageKey) && ((SoftReference) YTActivity.cache.get(imageKey)).get() != null) {
							drawable = (Drawable) ((SoftReference) YTActivity.cache.get(imageKey)).get();
							Log.i("DrawableCache", viewId + "  hascache");
						} else {
							drawable = skinActivityConntext.getResources().getDrawable(viewId);
							YTActivity.cache.put(imageKey, new SoftReference(drawable));
							Log.i("DrawableCache", viewId + "  nocache");
						}
						if (drawable != null) {
							// If the id is not in this layout the call below throws, and the catch
							// lets the remaining entries still get their skins.
							View v = this.findViewById((Integer) viewInfo[0]);
							v.setBackgroundDrawable(drawable);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("updateSkin  ", "viewInfo[1] null " + viewInfo[1].toString());
				}
			}

			// Runs only when the skin context was created, so with a missing package the tab texts
			// keep their current color.
			for (int i = 0; i < textViewIds.size(); i++) {
				TextView tv = (TextView) this.findViewById((Integer) textViewIds.get(i));
				tv.setTextColor(textColor);
			}
		}

		System.gc();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtained here because onStart, which follows onCreate, is the first callback that uses
		// it.
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}
	/**
	 * 暂停时取消状态栏中的已登录通知
	 */
	@Override
	protected void onPause() {
		super.onPause();       
		// Cancels by the id R.string.app_name, the same id onStop uses for notify, so this removes
		// that notification.
		notificationManager.cancel(R.string.app_name);			
	}
	/**
	 * 重新启动时取消状态栏中的已登录通知
	 */
	@Override
	public void onRestart(){
        super.onRestart();       
        notificationManager.cancel(R.string.app_name);
	}
	/**
	 * 重新恢复时取消状态栏中的已登录通知
	 */
	@Override
	protected void onResume() {
		super.onResume();
		notificationManager.cancel(R.string.app_name);
	}
	/**
	 * 启动时取消状态栏中的已登录通知
	 */
	@Override
	public void onStart(){
		super.onStart();
		notificationManager.cancel(R.string.app_name);
	}	
	/**
	 * 停止时，若已登录且本应用已不在前台，则在状态栏发出可返回本应用的通知
	 */
	@Override
	public void onStop(){
		super.onStop();	
		// Location updates are stopped on every stop, whether or not the user is logged in.
		LocationHolder.getInstance().stop();
		if(SessionManager.getInstance().isLoggedIn()){		
		CharSequence contentTitle = "";
		ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);  
        // Up to 100 tasks, most recent first, so entry 0 is the task in front.
        List<ActivityManager.RunningTaskInfo> runningActivities = am.getRunningTasks(100);  
        try {
			// Posts only when another package's activity is on top; if this app is still in front,
			// nothing is posted. An empty list throws here and the catch below ends the method.
			if(!runningActivities.get(0).topActivity.toString().contains(getPackageName())){            
			        for (int i = 0; i <runningActivities.size(); i++) {  
			                ComponentName activity = runningActivities.get(i).topActivity;  
			                // Each task whose top activity belongs to this package posts a
			                // notification under the same id, so the last match replaces earlier
			                // ones.
			                if (activity.toString().contains(getPackageName())) {  
			                	Intent intent = new Intent();  
			                	intent.setComponent(activity);  
			                	intent.setAction(Intent.ACTION_MAIN);
			                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
			                    // Builds a launcher-style start in a new task for the found
			                    // component, which tapping the notification triggers.
			                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			                	
			                	PendingIntent contentIntent = PendingIntent.getActivity(this, 0,                     
			                	intent, 0);  
			                	Notification notification = new Notification(R.drawable.icon, contentTitle, System.currentTimeMillis());  
			                	CharSequence contentText = "示例手机银行[已登录]";  
			                	notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);  
				               
			                	NotificationManager notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
			                	notificationManager.notify(R.string.app_name, notification);
			                }  
			        }  
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	}

	/** 0 显示当前页签的指示标签, 1 隐藏指示标签, 2 刷新皮肤 */
	static class TabMessageHandler extends Handler {
		/**
		 * Reference to the owning activity, whose message codes and views each message reads.
		 */
		private final SelfTabActivity activity;

		TabMessageHandler(SelfTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			View indicator = activity.findViewById(R.id.tab_top_select);
			// Show makes the indicator visible and moves it from selectedTabIndex to the tab
			// host's current tab.
			if (msg.what == activity.msgShow) {
				indicator.setVisibility(View.VISIBLE);
				activity.moveIndicator(activity.getTabHost().getCurrentTab());
			} else if (msg.what == activity.msgHide) {
				indicator.setVisibility(View.INVISIBLE);
			} else if (msg.what == activity.msgRefresh) {
				// Refresh reruns the whole of applySkin, prepareSkin included.
				activity.applySkin();
			}
		}
	}
}
