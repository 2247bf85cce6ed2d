/*
 * Gives page script in a WebView access to native Android features. Each @JavascriptInterface
 * method runs on the WebView's JavaScript bridge thread, not the UI thread. Each one either acts
 * at once (starting activities, reading or writing session and preference data) or wraps the work
 * in a Runnable. That Runnable is run by activity.runOnUiThread or posted to handler. The four
 * pads (digit, password, call-number, content) are built lazily on first show. Each show method
 * stores the page's callback name in a field so later steps can report back. A Ready flag picks
 * between a direct show Runnable and a fallback Runnable. The most recently constructed object is
 * published through the static instance.
 */
package cn.com.raldato.mobilebank.per.webkitjsimpl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.ContactsActivity;
import cn.com.raldato.mobilebank.per.DownloadPDFActivity;
import cn.com.raldato.mobilebank.per.activity.BBarActivity;
import cn.com.raldato.mobilebank.per.activity.CommonWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.merchant.MerchantNearbyMapActivity;
import cn.com.raldato.mobilebank.per.activity.node.NodeMapActivity;
import cn.com.raldato.mobilebank.per.activity.quickpass.pay.QuickpassPayActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import org.apache.commons.lang.StringUtils;
import cn.com.raldato.mobilebank.per.keyboard.CallNumKeyboard;
import cn.com.raldato.mobilebank.per.keyboard.ContentPad;
import cn.com.raldato.mobilebank.per.keyboard.DigitKeyboard;
import cn.com.raldato.mobilebank.per.keyboard.PasswordKeyboard;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;
import cn.com.raldato.mobilebank.per.data.model.ListResult;
import cn.com.raldato.mobilebank.per.data.model.MerchantInfo;
import cn.com.raldato.mobilebank.per.data.model.MerchantListPage;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.utils.FileDownloader;

import com.google.zxing.client.android.CaptureActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.brinevik.pfhomepage.LoginFragment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.raldato.mobilebank.per.views.TitleBarView;

/**
 * webview跟androidjavascript交互的api接口
 * 
 * */
public class SysClientJsImpl {

	/**
	 * Used to start activities and to get the window service; showSelect casts it to BBarActivity,
	 * so it must be that type for the select dialog to appear.
	 */
	Context context;

	/**
	 * Owns runOnUiThread, dialogs and finish(); several methods return early or skip work when it
	 * is null.
	 */
	Activity activity;

	LinearLayout rootLayout;
	// webkit
	public WebView webView;

	/**
	 * Replaced with a freshly created and registered API object on every weixinShare call.
	 */
	private IWXAPI wxApi;

	// digitPad
	JSONObject digitPadData;
	/**
	 * Created together with digitPadView on the first showdigitpad call and reused afterwards.
	 */
	DigitKeyboard digitPad;
	View digitPadView;
	/**
	 * Assigned only in showPasswdPadFun; the second and later password-pad requests use the value
	 * stored by the previous call to remove the old view.
	 */
	WindowManager windowManager;

	// callbackName
	String callbackName;

	// contentPad
	View contentPadView;

	// passwdPad
	private PasswordKeyboard passwdPad;
	/**
	 * Non-null once the password pad has been shown at least once; hidePasswdPad does nothing
	 * while it is null.
	 */
	View passwdPadView;
	/**
	 * Callback name taken from the "callback" key of the latest showPasswdPadFun argument.
	 */
	String passwdCallback;

	// callNumPad
	View callNumPadView;
	/**
	 * Built once with its view in showCallNumFun and kept for reuse.
	 */
	CallNumKeyboard callNumPad;
	JSONObject callNumData;
	/**
	 * Taken from the "callback" key of the JSON passed to showCallNumFun; replaced on each call.
	 */
	String callNumCallback;

	// handler
	private Handler handler = new Handler();

	/**
	 * True from showdigitpad until the next hideDigitPad passes its gate; while false,
	 * hideDigitPad toggles digitPadToggled instead of always hiding.
	 */
	boolean digitPadShowing = false;

	/**
	 * While null, isLeftButtonVisible returns false and clickLeftButton does nothing.
	 */
	TitleBarView titleBar = null;
	// 随机数控件是否预加载完毕，用于判断预加载是否完成
	boolean digitPadReady = false;

	/**
	 * Flips on each hideDigitPad call made while digitPadShowing is false, so those calls
	 * alternately pass and return; showdigitpad resets it to false.
	 */
	private boolean digitPadToggled = false;

	// 功能板是否预加载完毕，用于判断预加载是否完成
	boolean contentPadReady = false;
	// 密码键盘是否预加载完毕，用于判断预加载是否完成
	public boolean passwdReady = false;
	
	// 电话号码输入框是否预加载完毕，用于判断预加载是否完成
	boolean callNumReady = false;

	/**
	 * Besides storing its arguments, the constructor overwrites the static instance, so
	 * getInstance always returns the newest bridge object.
	 */
	public SysClientJsImpl(LinearLayout rootLayout, Activity activity,
			Context context, WebView webView) {
		this.context = context;
		this.rootLayout = rootLayout;
		this.webView = webView;
		this.activity = activity;
		instance = this;
	}

	/**
	 * Null until the first constructor call; callers of getInstance must handle that case.
	 */
	private static SysClientJsImpl instance = null;

	public static SysClientJsImpl getInstance() {
		return instance;
	}

	/**
	 * 跳转网点详情页
	 * @param para
	 */
	@JavascriptInterface
	public void branchDetailsInfo(String para){
		// Implicit intent resolved by action string; bankType is fixed to "1" and NodeAppointment
		// to true, unlike goNodeNearbyDetailActivity, which copies bank_type from its JSON.
		Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.detail");
		Bundle bundle = new Bundle();
		bundle.putString("BranchNo", para);
		bundle.putString("bankType", "1");
		bundle.putBoolean("NodeAppointment", true);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * 点击标题栏左边返回按钮
	 */
	@JavascriptInterface
	public void clickLeftButton() {
		// Forwards the click only when the title bar exists and its left button is visible.
		if(isLeftButtonVisible())
			titleBar.performLeftClick();
	}
	
	/**
	 * 下载PDF
	 */
	@JavascriptInterface
	public void downloadPDF(String para){
		BBarActivity.backPressed = false;
		String fileName = "spdb.pdf";
		// The file name is the last path segment; for example "docs/2/fee.pdf" splits into three
		// parts, giving "fee.pdf". Text without "/" keeps the default name.
		if(para.contains("/")){
			String[] pdfNames = para.split("/");
			fileName = pdfNames[pdfNames.length-1];
		}
		// Uri.encode escapes "/", "?" and "&" in para, so the whole remote path travels as the
		// single pdfUrl query value.
		String httpUrl = UrlConfig.getUrl("PDF_PATH")+"?pdfUrl="+Uri.encode(para);
		FileDownloader downloder = new FileDownloader(activity);
		// Status 1 opens the viewer, status 2 shows the insert-storage-card message, and any other
		// value shows a failure message naming the file.
		int status = downloder.downloadFile(httpUrl, "spdbank/doc", fileName);
		// Static field read right after the download call; it is only passed on when status is 1.
		String downloadUrl = FileDownloader.savedPath;
		if(status==1){
			Bundle bundle = new Bundle();
			bundle.putString("pdfUrl", downloadUrl);
			bundle.putString("pdfName", fileName);
			Intent intent = new Intent(context,
					DownloadPDFActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}else if(status==2){
			BBarActivity.backPressed = false;
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage("请插入存储卡后再下载!");
			dialog.setTitle("系统提示");
			dialog.setNegativeButton("确定", new ConfirmClickListener(this));
			// Dialogs must be shown on the UI thread, while this method runs on the JavaScript
			// bridge thread.
			activity.runOnUiThread(new ShowDialogRunnable(dialog));
		}else{
			BBarActivity.backPressed = false;
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(fileName+"下载失败!");
			dialog.setTitle("系统提示");
			dialog.setNegativeButton("确定", new FailClickListener(this));
			activity.runOnUiThread(new ShowDialogRunnable(dialog));
		}
	}
	/**
	 * 加密接口1
	 * @param para
	 */
	@JavascriptInterface
	public void encryptData(String para) {
		// The raw string is handed to EncryptDataRunnable, which runs later on the handler's
		// thread; this method returns before that runs.
		handler.post(new EncryptDataRunnable(this, para));
	}
	/**
	 * 加密接口2
	 * @param para
	 */
	@JavascriptInterface
	public void encryptMsg(String para) {
		handler.post(new EncryptMsgRunnable(this, para));
	}
	
	/**
	 * 退出系统
	 */
	@JavascriptInterface
	public void exitSystem(){
		// The session is cleared first, so it is gone even though the process is killed below.
		SessionManager.getInstance().clear();
		for(int i=0;i<Main.activityList.size();i++){
			// Skips null entries and activities already finishing, so finish() is called at most
			// once per live activity.
			if(Main.activityList.get(i)!=null&&!Main.activityList.get(i).isFinishing())
				Main.activityList.get(i).finish();
		}

		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(100); 
		// This loop only logs tasks whose top activity belongs to this package; it changes no
		// state.
		for(int i = 0; i<appTaskList.size();i++){
			if(appTaskList.get(i).topActivity.toString().contains(
					activity.getPackageName())) {
			    Log.i("task_info",appTaskList.get(i).id+appTaskList.get(i).topActivity.toString());
			}
		}
		activityManager.restartPackage(activity.getPackageName());
		// killProcess ends this process, so System.exit is reached only if the kill has not yet
		// taken effect.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
	/**
	 * 扫一扫
	 *@param para
	 */
	@JavascriptInterface
	public void getBarcode(String para){
		// callbackName is shared with getPhoneNumber, getUserLogin and showdigitpad, so only the
		// most recent requester's callback is used when setBarcode reports the scan result.
		this.callbackName = para;
		Intent barcodeIntent = new Intent(context, CaptureActivity.class);
		context.startActivity(barcodeIntent);
	}
	
	/**
	 * 获取通信录
	 * @param para
	 */
	@JavascriptInterface
	public void getPhoneNumber(String para){
		// The chosen contact comes back through setPhoneNumber, which reads this stored callback
		// name.
		this.callbackName = para;
		Intent intent = new Intent(context, ContactsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 获取登录状态
	 * @param para
	 */
	@JavascriptInterface
	public void getUserLogin(String para){
		callbackName = para;
		// Login state is read here on the bridge thread, and only the resulting boolean is handed
		// to the UI-thread runnable.
		boolean isLogin = SessionManager.getInstance()
				.isLogin();
		activity.runOnUiThread(new LoginStateRunnable(this,isLogin));
	}
	
	/**
	 *  网页返回
	 */
	@JavascriptInterface
	public void goBack() {
		try {
            if(activity!=null){
    			activity.finish();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回主页重新登录
	 * @param para
	 */
	@JavascriptInterface
	public void goBackLogin(String para) {
		try {
			Log.d("goBackLogin", "loginNo" + para);
			if (activity != null) {
				String mobileNumber = "";
				// Example: para " 6222 " stores "6222" under UserNos and adds no extra; a blank
				// para instead reads the saved phoneNo and passes it on only if it is non-empty.
				if(StringUtils.isNotBlank(para)){
					activity.getSharedPreferences("LOGIN_INFOS",
							Context.MODE_PRIVATE).edit().putString("UserNos",
									para.trim()).commit();
				}else{
				    mobileNumber = activity.getSharedPreferences("LOGIN_INFOS",
						Context.MODE_PRIVATE).getString("phoneNo", "");
				}
				
				// 除了本页面不关闭以外全部关闭
				for (Activity activity1 : Main.activityList) {
					try {
						// The class match is exact, so subclasses of LoginFragment or BBarActivity
						// stay open, and so does the calling activity. Each finish has its own try
						// so one failure does not stop the loop.
						if (!activity1.equals(activity)
								&& (LoginFragment.class.equals(activity1
										.getClass()) || BBarActivity.class
										.equals(activity1.getClass()))) {
							activity1.finish();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// 跳转到主页
				Intent intent = new Intent(
						"cn.com.raldato.mobilebank.per.action.main");
				if(!mobileNumber.equals("")){
					intent.putExtra("mobileNumber",
							mobileNumber);
				}

				// The main screen is started before this activity finishes, so there is always a
				// screen to show.
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  返回菜单主页
	 */
	@JavascriptInterface
	public void goBackMenu() {
		try {
			Log.i("goBackMenu", "goBackMenu start");
			// Navigation runs on the UI thread; the try only covers posting the runnable, not its
			// execution.
			activity.runOnUiThread(new BackMenuRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 商户详情详情
	 * @param para
	 */
	@JavascriptInterface
	public void goMerchantNearbyDetailActivity(String para){
		try {
			JSONObject object = new JSONObject(para);
			Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.merchant.nearby.detail");
			Bundle bundle = new Bundle();
			// Only the last page in mapPages is searched. If no entry matches businessid, the
			// detail screen still opens with an empty bundle; if several match, the last one's
			// values win.
			MerchantListPage page = (MerchantListPage) MerchantNearbyMapActivity.mapPages.get(MerchantNearbyMapActivity.mapPages.size() - 1);
			for(MerchantInfo info:(List<MerchantInfo>) page.getMerchants()){
				// A missing "businessid" key throws JSONException, which is caught before any
				// intent is started.
				if(object.getString("businessid").equals(info.getBusinessId())){
					bundle.putString("BUSINESS_ID", info.getBusinessId());
					bundle.putString("BUSINESS_NAME", info.getBusinessName());
					bundle.putString("IMG_URL", info.getImgUrl());
					bundle.putString("DETAIL", info.getDetail());
					bundle.putString("REWARD_DETAIL", info.getRewardDetail());
					bundle.putString("ACTIVITY", info.getActivity());
					bundle.putString("PERIOD", info.getPeriod());
					bundle.putString("FST_AREA", info.getFstArea());
					bundle.putString("SEC_AREA", info.getSecArea());
					bundle.putString("SHOP_NAME", info.getShopName());
					bundle.putString("PHONE", info.getPhone());
					bundle.putString("ADDRESS", info.getAddress());
					bundle.putString("POS_X", info.getPosX());
					bundle.putString("POS_Y", info.getPosY());
					bundle.putString("DISTANCE", info.getDistance());
					bundle.putString("CITYNAME", info.getCityName());
					bundle.putBoolean("CouponFlag", info.isCouponFlag());
				}
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 网点详情
	 * @param para
	 */
	@JavascriptInterface
	public void goNodeNearbyDetailActivity(String para){
		try {
			JSONObject object = new JSONObject(para);
			Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.node.detail");
			Bundle bundle = new Bundle();
			// As with merchants, only the newest branch page is searched. bankType comes from the
			// page's "bank_type" key rather than from the BranchInfo.
			ListResult page = (ListResult) NodeMapActivity.branchPages.get(NodeMapActivity.branchPages.size() - 1);
			for(BranchInfo info:(List<BranchInfo>) page.getItems()){
				if(object.getString("branchno").equals(info.getBranchNo())){
					bundle.putString("BranchNo", info.getBranchNo());
					bundle.putString("bankType", object.getString("bank_type"));
					bundle.putString("BranchName", info.getBranchName());
					bundle.putString("BranchAddress", info.getBranchAddress());
				}
			}
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回快捷支付主页
	 */
	@JavascriptInterface
	public void goOutQuickPay(){
		// Every open CommonWebviewActivity starts the quick-pay screen and finishes itself, so two
		// such activities start it twice.
		for (Activity activity1 : Main.activityList) {
			if(activity1.getClass().equals(CommonWebviewActivity.class)){
				Intent intent = new Intent("cn.com.raldato.mobilebank.per.action.quickpass.pay");
				Bundle bundle = new Bundle();
				bundle.putString("tag", "quickpass_payfee");
				intent.putExtras(bundle);
				activity1.startActivity(intent);
				activity1.finish();
			}
		}
	}
	
	/**
	 * 跳转主菜单
	 * @param para
	 */
	@JavascriptInterface
	public void gotoBar(String para) {
		activity.runOnUiThread(new GotoBarRunnable(this,para));
	}
	
	/**
	 * 判断是否有键盘显示
	 */
	@JavascriptInterface
	public boolean hasKeybordShow(){
		try {
			// Checks the pads in a fixed order and returns true at the first visible one; pads
			// that were never created count as hidden, and any exception yields false.
			if(digitPadView!=null&&digitPadView.getVisibility()==View.VISIBLE){
				return true;
			}
			if(contentPadView!=null&&contentPadView.getVisibility()==View.VISIBLE){
				
				return true;
			}
			if(passwdPadView!=null&&passwdPadView.getVisibility()==View.VISIBLE){
				
				return true;
			}
			if(callNumPadView!=null&&callNumPadView.getVisibility()==View.VISIBLE){
				
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 隐藏所有键盘
	 */
	@JavascriptInterface
	public void hideAllKeybord() {
		try {
            if(activity!=null){
    			// Does nothing when activity is null.
    			activity.runOnUiThread(new HideKeyboardRunnable(this));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏号码键盘
	 * @param para
	 */
	@JavascriptInterface
	public void hideCallNumPad(String para){
		if (activity == null) {
			return;
		}
		// The pad view is built only on first show, so a hide request before any show is ignored.
		if (callNumPadView == null) {
			return;
		}
		activity.runOnUiThread(new HideCallNumPadRunnable(this,para));
	}
	
	/**
	 * 隐藏功能板
	 */
	@JavascriptInterface
	public void hideContentPad(){
		if (activity == null) {
			return;
		}
		// A content pad that was never shown has no view, so there is nothing to hide.
		if (contentPadView == null) {
			return;
		}
		activity.runOnUiThread(new HideContentPadRunnable(this));
	}

	/**
	 * 隐藏数字键盘
	 * @param param
	 */
	@JavascriptInterface
	public void hideDigitPad(boolean param) {
		try {
			// 不在显示流程中时交替切换，只有切换到隐藏或强制隐藏才继续
			if(!this.digitPadShowing){
				// Trace: right after showdigitpad, the first hide passes without toggling and
				// clears digitPadShowing. The next hideDigitPad(false) flips the flag to true and
				// passes, the one after flips it to false and returns, and so on.
				// hideDigitPad(true) always passes.
				this.digitPadToggled = !this.digitPadToggled;
				if (!this.digitPadToggled && !param){
					return;
				}
			}
			// Cleared before the null checks, so even without a view later calls fall into the
			// toggling branch.
			this.digitPadShowing = false;
			if (activity == null) {
				return;
			}
			if (digitPadView == null) {
				return;
			}
			activity.runOnUiThread(new HideDigitPadRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏伪标题
	 * @param para
	 */
	@JavascriptInterface
	public void hideFake(String para) {
		try {
            if(activity!=null){
    			// The raw argument is passed unparsed to HideFakeRunnable on the UI thread.
    			activity.runOnUiThread(new HideFakeRunnable(this, para));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏密码键盘
	 * @param para
	 */
	@JavascriptInterface
	public void hidePasswdPad(String para){
		if (activity == null) {
			return;
		}
		if (passwdPadView == null) {
			return;

		}
		activity.runOnUiThread(new HidePasswdPadRunnable(this, para));
	}
	
	/**
	 *  是否显示左键
	 */
	@JavascriptInterface
	public boolean isLeftButtonVisible(){
		// Reads the title bar from the calling thread; a null title bar counts as no left button.
		return (titleBar == null ? false : titleBar.isLeftVisible());
	}

	/**
	 * 启动快捷支付
	 */
	@JavascriptInterface
	public void quickPay(){
		Intent quickPayIntent = new Intent(context, QuickpassPayActivity.class);
		Bundle bundle = new Bundle();
		// mobcli "1" is put into the bundle of the quick-pay activity started here.
		bundle.putString("mobcli", "1");
		quickPayIntent.putExtras(bundle);
		context.startActivity(quickPayIntent);
	}
	/**
	 * 设置按钮div的高度
	 * 
	 */
	@JavascriptInterface
	public void  setAccountButtonHight(){
		// Posted to handler rather than to the UI thread, so it runs on whichever thread's Looper
		// created this object.
		handler.post(new SetAccountButtonHeightRunnable(this));
	}
	/**
	 *  扫一扫回调
	 * @param para
	 */
	@JavascriptInterface
	public void setBarcode(String para){
		// Runs after getBarcode; it reports to whatever callbackName holds now, which a later
		// request may have replaced.
		Log.d("callback", this.callbackName+",str:"+para);
		activity.runOnUiThread(new SetBarcodeRunnable(this,para));
	}
	/**
	 * 设置消费总额div的高度
	 * 
	 */
	@JavascriptInterface
	public void  setCreadCardButtonHight(){
		handler.post(new SetCreditCardButtonHeightRunnable(this));
	}

	/**
	 * 设置转账汇款div的高度
	 * 
	 */
	@JavascriptInterface
	public void  setMoveButtonHight(){
		handler.post(new SetMoveButtonHeightRunnable(this));
	}
	
	/**
	 * 通讯录设置回调
	 * @param para
	 */
	@JavascriptInterface
	public void setPhoneNumber(String para) {
		Log.d("callback", callbackName + ",str:" + para);
		// As with setBarcode, the result goes to the callback stored by the latest request that
		// set callbackName.
		activity.runOnUiThread(new SetPhoneNumberRunnable(this, para));
	}

	/**
	 * 往webkit的session写入cookie信息
	 * @param para
	 */
	@JavascriptInterface
	public void setWebKitSession(String para){
		// The cookie text is only handed to SetWebKitSessionRunnable; parsing and writing happen
		// there.
		handler.post(new SetWebKitSessionRunnable(this,para));
	}
	
	/**
	 * 显示号码键盘
	 * @param para
	 */
	@JavascriptInterface
	public void showCallNumFun(String para) {
		try {
			// The view is created even if para later fails to parse, so a malformed call still
			// leaves the pad built.
			if (callNumPadView == null) {
				callNumPad = new CallNumKeyboard(context,
						this);
				callNumPadView = callNumPad.getView();
			}
			Log.d("TAG", "msg call num:" + para);
			// para must be JSON with a "callback" key; otherwise a JSONException is caught and
			// nothing is shown.
			callNumData = new JSONObject(para);
			callNumCallback = callNumData.getString("callback");
			Log.d("TAG", "iscallNumLoad:" + callNumReady);
			// When the pad has finished loading it is shown directly; otherwise the fallback
			// runnable handles showing it.
			if (callNumReady) {
				activity.runOnUiThread(new ShowCallNumRunnable(this));

			} else {
				activity.runOnUiThread(new ShowCallNumFallbackRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示功能板
	 */
	@JavascriptInterface
	public void showContextPadFun(){
		if (contentPadView == null) {
			// Only the view of the ContentPad is kept; the pad object is built once and holds this
			// bridge and the WebView itself.
			contentPadView = new ContentPad(
					context, this,webView).getView();
		}
		if (contentPadReady) {
			activity.runOnUiThread(new ShowContentPadRunnable(this));
		} else {
			activity.runOnUiThread(new ShowContentPadFallbackRunnable(this));
		}
	}

	/**
	 * 显示密码键盘
	 * @param para
	 */
	@JavascriptInterface
	public void showPasswdPadFun(String para){
		try {
			if (passwdPadView == null) {
				passwdPad = new PasswordKeyboard(context, this);
			} else {
				// On repeat calls the previous view is removed before the keyboard object is
				// reused. This relies on windowManager from the prior call and on that view having
				// been added to it.
				windowManager.removeView(passwdPadView);
			}
			
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				
			passwdPadView = passwdPad.getView();
			JSONObject passwdPadData = new JSONObject(para);

			// The "text" and "length" keys set the keyboard up, and reset is called after that on
			// every request, before the view is shown again.
			passwdPad.setup(passwdPadData.getString("text"),
					passwdPadData.getInt("length"));
			passwdPad.reset();
			passwdCallback = passwdPadData.getString("callback");
			Log.d("TAG", "ispasswdload:" + passwdReady);
			if (passwdReady) {
				activity.runOnUiThread(new ShowPasswdPadRunnable(this));
			} else {
				activity.runOnUiThread(new ShowPasswdPadFallbackRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示选择框弹出框
	 * @param para
	 */
	@JavascriptInterface
	public void showSelect(String para) {
		try {
			// If context is not a BBarActivity, the cast throws, the exception is caught, and no
			// dialog is shown.
			BBarActivity activity = (BBarActivity) context;
			JSONObject jsonObj = new JSONObject(para);
			String title = jsonObj.get("title").toString();
			JSONArray dialogArray = (JSONArray) jsonObj.get("selectList");
			JSONArray listActionArray = (JSONArray) jsonObj.get("actionList");

			String[] dialoglists = new String[dialogArray.length()];
			// Both arrays are sized by selectList. With 3 options and 2 actions, get(2) on
			// actionList throws at i=2 and no dialog appears; extra actions are ignored.
			String[] actionlists = new String[dialogArray.length()];

			for (int i = 0; i < dialogArray.length(); i++) {
				dialoglists[i] = dialogArray.get(i).toString();
				actionlists[i] = listActionArray.get(i).toString();
			}
			activity.setDialogOptions(title, dialoglists, actionlists);
			// The option arrays must be stored on the activity before showDialog(1) builds the
			// dialog.
			activity.showDialog(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示网页日历
	 * @param para
	 */
	@JavascriptInterface
	public void showWebDatepick(String para) {
		// Same handler path as showdatepick; only the runnable type differs.
		handler.post(new ShowWebDatePickRunnable(this,para));
	}
	
	/**
	 * 显示日历
	 * @param para
	 */
	@JavascriptInterface
	public void showdatepick(String para) {
	    handler.post(new ShowDatePickRunnable(this,para)); 
	}
	
	/**
	 * 显示随机数键盘
	 * @param para
	 */
	@JavascriptInterface
	public void showdigitpad(String para) {
		try {
			
			if (digitPadView == null) {
				digitPad = new DigitKeyboard(context,
						this);
				digitPadView = digitPad.getView();
				// The focus listener is attached once, when the view is first created.
				digitPadView.setOnFocusChangeListener(new DigitPadFocusListener(this));
			}
			// 获取回调
			digitPadData = new JSONObject(para);
			callbackName = digitPadData.getString("callback");
			Log.i("SysClient", "showFakeTitleBar start");
			// 设定当前状态改为显示，允许显示随机数键盘
			digitPadShowing = true;
			// Reset so the first hideDigitPad after this show always passes its gate.
			digitPadToggled = false;
			// 直接显示
			if (digitPadReady) {
				// A loaded pad is shown directly; otherwise the fallback runnable handles showing
				// it.
				activity.runOnUiThread(new ShowDigitPadRunnable(this));
			} else {
				activity.runOnUiThread(new ShowDigitPadFallbackRunnable(
						this));
			}
			Log.i("SysClient", "showFakeTitleBar end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新银行账号
	 * @param para
	 */
	@JavascriptInterface
	public void updataAccountInfo(String para){
		try {
			SessionManager session = SessionManager.getInstance();
			JSONObject obj = session
					.getUserInfo();
			// para must be a JSON array. It replaces custAccountIcoll in the stored user info,
			// which is then written back; parse errors leave the session unchanged.
			JSONArray array = new JSONArray(para);
			obj.put("custAccountIcoll", array);
			session.setUserInfo(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新标题
	 * @param para
	 */
	@JavascriptInterface
	public void updataTitleInfo(String para) {
		// Title text is applied on the UI thread, since views may only be changed there.
		activity.runOnUiThread(new UpdateTitleRunnable(this,para));
	}

	/**
	 * 呼叫
	 * @param para
	 */
	@JavascriptInterface
	public void useCall(String para) {
		handler.post(new UseCallRunnable(this,para));
	}

	/**
	 * 微博分享
	 * @param para
	 */
	@JavascriptInterface
	public void weiboShare(String para){
		try {
			JSONObject obj=new JSONObject(para);
			// ACTION_VIEW lets the system choose the app that opens the "url" value; a missing key
			// is caught and nothing opens.
			Uri uri=Uri.parse(obj.getString("url"));  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 微信分享
	 * @param para
	 */
	@JavascriptInterface
	public void weixinShare(String para){
		try {
			// The API object is created and registered on every share call rather than kept from
			// an earlier one.
			wxApi = WXAPIFactory.createWXAPI(context,
					"YOUR_WECHAT_APP_ID", true);
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
			// 初始化一个WXTextObject对象
			WXTextObject textObj = new WXTextObject();
			textObj.text = para;

			// 用WXTextObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			// The same text serves as both the message body and its description.
			msg.description = para;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction tag.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// WXSceneSession sends the text to a WeChat chat rather than to the timeline.
			req.scene = SendMessageToWX.Req.WXSceneSession;

			// 调用api接口发送数据到微信
			wxApi.sendReq(req);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
