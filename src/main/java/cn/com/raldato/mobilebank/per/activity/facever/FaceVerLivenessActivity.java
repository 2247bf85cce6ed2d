/*
 * Runs a liveness check, then queues the customer for a remote agent, requests a video session and
 * reports the agent's verdict back to the web layer. The session state (vtmWork, userId, chatId,
 * customerId, sessionClosed, branchNo) sits in static fields, so static helpers such as initViews
 * can reach it. onCreate resets the shared event counters and creates a fresh VtmWork, with this
 * activity as its ResultCallback. startLogin logs in, joins the queue and, once a chatId exists,
 * sends a video request and reads a message. onSuccess handles queue status, and onError handles
 * event codes by starting LiveEncoderActivity or ending the chat and finishing. onDestroy turns
 * reviewResult into a "1" or "0" callback and counts the day's failures in preferences.
 */
package cn.com.raldato.mobilebank.per.activity.facever;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LiveEncoderActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.session.LoginSession;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.garnevex.face.vservice.ResultCallback;
import com.garnevex.face.vservice.ReturnInfo;
import com.garnevex.face.vservice.VServiceClient;
import com.garnevex.face.vservice.VtmWork;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FaceVerLivenessActivity extends LivenessDetectionMainActivity
		implements ResultCallback {
	public final static String TAG5 = FaceVerLivenessActivity.class
			.getSimpleName();
	CustomDialog2 alertDialog;
	CustomDialog2.AlertDialogBuilder alertBuilder;
	public LoadingDialog dialogHelper;
	/**
	 * Holds the most recently created instance; it is assigned in onCreate.
	 */
	public static Activity activity;
	// 视屏柜对象
	static VtmWork vtmWork;
	/**
	 * Set from the USER_ID entry of the login reply in startLogin, and passed to every later
	 * endChat, addEventAndAccept and getMessage call.
	 */
	static String userId;
	Context activityContext;
	/**
	 * Filled from talkWithQueue and overwritten in onSuccess; while it is null, the video-request
	 * steps are skipped.
	 */
	static String chatId;
	RelativeLayout waitQueueLayout;
	WaitQueueTimer waitTimer;
	private Button cancelWaitButton;
	/**
	 * Filled only from the message of a 60004 event. When it stays empty, onDestroy sends no
	 * callback.
	 */
	public String reviewResult = "";
	private Thread queueThread;
	public static SimpleDateFormat fullTimeFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	/**
	 * Gives a six-digit day key, used to tell whether the stored failure count belongs to today.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyMMdd");
	public static String customerId = "";
	/**
	 * Reset in onCreate; when true, a 60008 event does not open the video screen.
	 */
	public static boolean sessionClosed = false;
	public static String branchNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		activity = this;
		alertBuilder = new CustomDialog2.AlertDialogBuilder(activityContext);
		dialogHelper = new LoadingDialog(new WeakReference<Context>(
				activityContext));
		cancelWaitButton = (Button) this.findViewById(R.id.cannel_wait);
		cancelWaitButton.setOnClickListener(new CancelAndFinishListener(this));
		// A 30000 ms countdown that ticks every 1000 ms; it is created here but not started.
		waitTimer = new WaitQueueTimer(30000L, 1000L);
		waitQueueLayout = (RelativeLayout) this.findViewById(R.id.wait_queue);
		// The shared event counter and flag are reset so that the eventCount > 3 check in b()
		// starts from zero for each new screen; so is the video flag, or a second review in this
		// process would never open the video.
		AppConfig.eventCount = 0;
		AppConfig.eventFlag = false;
		sessionClosed = false;
		// Each screen gets its own client and VtmWork, and the static vtmWork is replaced for the
		// whole process.
		VServiceClient vServiceClient = new VServiceClient(
				VServiceClient.serviceUrl);
		vtmWork = new VtmWork(vServiceClient, this,
				activityContext);
		ActivityStack.getInstance().push(this);
	}

	@Override
	public void onLivenessSuccess(LivenessDetectionFrames detectionFrames) {
		super.onLivenessSuccess(detectionFrames);
		Handler handler = new Handler();
		handler.postDelayed(new SuccessDialogTask(this), 1000L);
	}

	@Override
	public void onLivenessFail(int errorCode, LivenessDetectionFrames frames) {
		super.onLivenessFail(errorCode, frames);
		Handler handler = new Handler();
		handler.postDelayed(new FailDialogTask(this), 1000L);

	}

	/**
	 * 初始化完成后，自动启动验证
	 */
	@Override
	public void onInitializeSucc() {
		super.onInitializeSucc();
		super.startVerification();
	}

	/**
	 * 初始化失败，可以在这里做一些内部处理机制， 默认会提示错误
	 * 
	 * @param t
	 */
	@Override
	public void onInitializeFail(Throwable t) {
		super.onInitializeFail(t);
		Logger2.info(TAG5, "无法初始化活体检测...", t);
		if (alertBuilder == null) {
			alertBuilder = new CustomDialog2.AlertDialogBuilder(this);
		}
		alertBuilder
				.setTitle("抱歉，启动检测失败")
				.setMessage("请检查网络，返回并重新尝试")
				.setPositiveButton("知道了!",
						new ExitOnDismissListener(this));
		alertDialog = alertBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// "failure" is checked first, so a message containing both words counts as a failure, adds
		// to the day's counter and sends "0".
		if (reviewResult.contains("failure")) {
			recordFailure();
			SysClientJsImpl.getInstance().faceVerficationCallback("0");
		} else if (reviewResult.contains("success")) {
			SysClientJsImpl.getInstance().faceVerficationCallback("1");
		}
		// This runs DismissProgressDialogTask on the UI thread after the callback.
		countObjectCreated();
	}

	/**
	 * Returns true only when the stored day equals today and the counter is exactly "3". With
	 * nothing stored, the defaults give today and "0", so the result is false.
	 */
	public boolean initVerification() {
		String today = dateFormat.format(new Date(System.currentTimeMillis()));
		String date = PreferenceHelper.getStringOrDefault("date", today);
		String failTime = PreferenceHelper.getStringOrDefault("failtime", "0");
		if (date.equals(today) && failTime.equals("3")) {
			return true;
		}
		return false;
	}

	/**
	 * Steps the stored counter for today: "0" becomes "1", "1" becomes "2", "2" becomes "3", and
	 * any other value becomes "4". A stored day other than today restarts the counter at "1".
	 */
	private void recordFailure() {
		String today = dateFormat.format(new Date(System.currentTimeMillis()));
		String date = PreferenceHelper.getStringOrDefault("date", today);
		String failTime = PreferenceHelper.getStringOrDefault("failtime", "0");
		if (date.equals(today)) {
			if (failTime.equals("0")) {
				PreferenceHelper.putString("date", dateFormat.format(new Date(
						System.currentTimeMillis())));
				PreferenceHelper.putString("failtime", "1");
			} else if (failTime.equals("1")) {
				PreferenceHelper.putString("date", dateFormat.format(new Date(
						System.currentTimeMillis())));
				PreferenceHelper.putString("failtime", "2");
			} else if (failTime.equals("2")) {
				PreferenceHelper.putString("date", dateFormat.format(new Date(
						System.currentTimeMillis())));
				PreferenceHelper.putString("failtime", "3");
			} else {
				PreferenceHelper.putString("date", dateFormat.format(new Date(
						System.currentTimeMillis())));
				PreferenceHelper.putString("failtime", "4");
			}
		} else {
			PreferenceHelper.putString("date", dateFormat.format(new Date(
					System.currentTimeMillis())));
			PreferenceHelper.putString("failtime", "1");
		}
	}

	/**
	 * Posting ShowToastTask to the UI thread lets callers on any thread request a toast.
	 */
	final void showToast(final Context context, final String message) {
		runOnUiThread(new ShowToastTask(this, context, message));
	}

	public void showProgress(String progress) {
		runOnUiThread(new ShowMessageDialogTask(this, progress));
	}

	public void countObjectCreated() {
		runOnUiThread(new DismissProgressDialogTask(this));
	}

	/**
	 * 处理排队结果回调，排队成功后发送视频申请。
	 */
	@Override
	public void onSuccess(ReturnInfo returnInfo) {
		// Only the exact message "WAITTING正在排队" runs StartPreviewTask; any other message runs
		// CancelWaitViewTask.
		showProgress(returnInfo.message);
		String message = returnInfo.message;
		if (returnInfo.message.equals("WAITTING正在排队")) {
			((Activity) this.activityContext).runOnUiThread(new StartPreviewTask(
					this));
		} else {
			((Activity) this.activityContext).runOnUiThread(new CancelWaitViewTask(
					this));
		}
		// Map.get returns null for a missing key, which clears chatId and skips the video request
		// below.
		customerId = returnInfo.maps.get("customerId");
		chatId = returnInfo.maps.get("chatId");
		Logger2.error(TAG5, "2-------------------rtn:>" + returnInfo.rtn
				+ "&message:>" + returnInfo.message + ":>"
				+ returnInfo.maps);
		// 20001 and 20002 end the chat and finish, but neither returns, so the chatId block below
		// still runs whenever chatId is non-null.
		if (returnInfo.rtn == 20001) {
			showToast(activityContext, "无客服在线");
			vtmWork.endChat("1", userId, chatId);
			countObjectCreated();
			vtmWork.cancelTimers();
			finish();
			ActivityStack
					.getInstance()
					.removeActivity(
							ActivityStack
									.getInstance()
									.findByClassName(
											"SPDBFaceVerifiActivity"));
		} else if (returnInfo.rtn == 20002) {
			showToast(activityContext, "error 非工作时间");
			vtmWork.endChat("1", userId, chatId);
			countObjectCreated();
			vtmWork.cancelTimers();
			finish();
		}

		// The replies to the video request and the following getMessage are only logged, and they
		// change no state.
		if (chatId != null) {
			Logger2.error(
					TAG5,
					"排队成功,准备发送视频申请：CHAT_ID:" + chatId
							+ "CUSTOMER_ID:" + customerId);
			showProgress("排队成功,准备发送视频申请");
			// 排到之后，发送视频请求
			ReturnInfo info1 = vtmWork.addEventAndAccept("2", "1", userId, chatId, customerId,
					"<REQUESTVIDEO>video");
			Logger2.error(TAG5, "3-------------------rtn:>" + info1.rtn
					+ "&message:>" + info1.message + ":>"
					+ info1.maps);
			ReturnInfo info = vtmWork.getMessage("2", "1", userId, chatId);
			Logger2.error(TAG5, "4-------------------rtn:>" + info.rtn
					+ "&message:>" + info.message + ":>"
					+ info.maps);
			Logger2.error(TAG5, info.rtn + "处理定时器回调函数OnFindAgent======>"
					+ info.message + info.maps);
		}
	}

	@Override
	public void onError(ReturnInfo returnInfo) {
		Logger2.error(
				TAG5,
				returnInfo.rtn + "处理定时器回调函数OnGetMessage======>"
						+ returnInfo.message + returnInfo.maps);
		Logger2.error(TAG5, "从服务器获得消息: " + returnInfo.message);
		showProgress("正在响应客服消息,请稍候...");
		// Events are matched on rtn first; the 2013 notice is matched on message text only when no
		// code matched.
		if (returnInfo.rtn == 60001) {
			// 客服无应答，结束会话
			returnInfo = vtmWork.endChat("1", userId, chatId);
			Logger2.error(TAG5, "5-------------------rtn:>" + returnInfo.rtn
					+ "&message:>" + returnInfo.message);
			Logger2.error(TAG5, returnInfo.message
					+ "结束会话: " + returnInfo.message);
			countObjectCreated();
			vtmWork.cancelTimers();
			showToast(activityContext, "客服无应答,请重试!");
			if (LiveEncoderActivity.currentActivity != null) {
				LiveEncoderActivity.currentActivity.finish();
			}
			finish();
		} else if (returnInfo.rtn == 60002) {
			// Unlike 60008, this branch opens the video screen without checking sessionClosed.
			countObjectCreated();
			// 启动本地视频程序
			Intent sPDBFaceVerifiActivity = new Intent(activityContext,
					LiveEncoderActivity.class);
			Bundle bundle = new Bundle();
			// 给LiveEncoderActivity传递CHATID参数
			bundle.putString("chatId", chatId);
			sPDBFaceVerifiActivity.putExtras(bundle);
			startActivity(sPDBFaceVerifiActivity);
		} else if (returnInfo.rtn == 60008) {
			// 获得接受视频请求消息，开始申请视屏
			countObjectCreated();
			if (!sessionClosed) {
				// 启动本地视频程序
				Intent sPDBFaceVerifiActivity = new Intent(activityContext,
						LiveEncoderActivity.class);
				Bundle bundle = new Bundle();
				// 给LiveEncoderActivity传递CHATID参数
				bundle.putString("chatId", chatId);
				sPDBFaceVerifiActivity.putExtras(bundle);
				startActivity(sPDBFaceVerifiActivity);
			}
		} else if (returnInfo.rtn == -60000) {
			// 通讯异常退出程序
			showToast(activityContext, "通讯异常,请重试!");
			initViews();
			countObjectCreated();
			if (LiveEncoderActivity.currentActivity != null) {
				LiveEncoderActivity.currentActivity.finish();
			}
			finish();
		} else if (returnInfo.rtn == 60003) {
			Logger2.error(TAG5,
					"===================<VTM_EVENT><2001>流水号发送成功==================");
		} else if (returnInfo.rtn == 60004) {
			Logger2.error(
					TAG5,
					"===================<VTM_EVENT><2011>人工审核结果"
							+ returnInfo.message
							+ "==================");
			// The verdict is stored before finish() so that onDestroy can report it.
			reviewResult = returnInfo.message;
			initViews();
			countObjectCreated();
			if (LiveEncoderActivity.currentActivity != null) {
				LiveEncoderActivity.currentActivity.finish();
			}
			finish();
		} else if (returnInfo.message
				.contains("<VTM_EVENT><2013>")) {
			showToast(activityContext, "您好,客服已离开,若需验证请重新发起会话.");
			Logger2.error(TAG5,
					"===================<VTM_EVENT><2013>人工主动结束视频通知==================");
			initViews();
			countObjectCreated();
			if (LiveEncoderActivity.currentActivity != null) {
				LiveEncoderActivity.currentActivity.finish();
			}
			finish();
		}
		Logger2.error(TAG5, "SPDBConstants.EventMessage============"
				+ AppConfig.eventFlag + ";" + AppConfig.eventCount);
		// Runs after every branch, even one that has already finished. For example, eventCount 4
		// with rtn 60003 resets the counter, ends the chat and finishes; rtn 60002 is exempt at
		// any count.
		if (AppConfig.eventCount > 3 && returnInfo.rtn != 60002) {
			AppConfig.eventCount = 0;
			showToast(activityContext, "会话异常,请重试!");
			returnInfo = vtmWork.endChat("1", userId, chatId);
			Logger2.error(TAG5, returnInfo.message
					+ "结束会话: " + returnInfo.message);
			vtmWork.cancelTimers();
			countObjectCreated();
			if (LiveEncoderActivity.currentActivity != null) {
				LiveEncoderActivity.currentActivity.finish();
			}
			finish();
		}
	}

	/**
	 * Static because WaitQueueTimer.onFinish and b() both call it. The server request runs on a
	 * new thread, and vtmWork.cancelTimers() runs at once without waiting for it.
	 */
	public static void initViews() {
		new Thread(new InitServerRequestTask()).start();
		vtmWork.cancelTimers();
	}

	public static void initDetectorConfig() {
		LoginBean loginBean = LoginBean.getInstances();
		// branchNo changes only when the list is non-empty, and a null branch id becomes an empty
		// string.
		if (loginBean.getWXTLIST().size() > 0) {
			branchNo = loginBean.getWXTLIST().get(0).getBranchId() != null ? loginBean
					.getWXTLIST().get(0).getBranchId() : "";
			Logger2.error(TAG5, "branchNo==" + branchNo);
		}
		// ReportSerialNumberTask starts only after branchNo has been set on this thread.
		new Thread(new ReportSerialNumberTask()).start();
	}

	final void startQueueThread() {
		// QueueLoginTask runs on its own thread, and the reference is kept in queueThread.
		Runnable task = new QueueLoginTask(this);
		queueThread = new Thread(task);
		queueThread.start();
	}

	/**
	 * 登录视频服务，排到坐席后发送视频申请。
	 */
	public void startLogin() {
		showProgress("开始登录,请稍候...");
		ReturnInfo info = new ReturnInfo();
		LoginSession loginSession = LoginSession.getInstance();
		// When the session is not logged in, login is skipped and the blank ReturnInfo created
		// above is checked instead.
		if (loginSession.isLoggedIn()) {
			String loginId = loginSession.getLoginId();
			String loginName = loginSession.getLoginName();
			String loginType = loginSession.getLoginType();
			String loginCode = loginSession.getLoginCode();
			Logger2.debug(TAG5, "logindaga");
			info = vtmWork.login(loginId, "0", loginType, loginName, loginCode);
		}
		Logger2.error(TAG5, "rtn:>" + info.rtn + "&message:>" + info.message);
		if (info.rtn == -10000) {
			showToast(activityContext, "失败,退出...message: " + info.message);
			countObjectCreated();
			finish();
		} else {
			// Every rtn other than -10000 is treated as a successful login and reads USER_ID from
			// maps.
			userId = info.maps.get("USER_ID");
			Logger2.error(TAG5, "1-------------------USRE_ID::>" + userId);
			Logger2.error(TAG5, "开始登陆...USER_ID: " + userId);
			ReturnInfo info1 = vtmWork.talkWithQueue(userId, "2", "1");
			String customer = info1.maps.get("customerId");
			customerId = customer;
			chatId = info1.maps.get("chatId");
			Logger2.error(TAG5, "2-------------------rtn:>" + info1.rtn
					+ "&message:>" + info1.message + ":>" + info1.maps);
			// 20002 from the queue ends the flow here; any other code shows the message and goes
			// on if a chatId came back.
			if (info1.rtn == 20002) {
				showToast(activityContext, info1.message);
				countObjectCreated();
				finish();
			} else {
				showProgress(info1.message);
				if (chatId != null) {
					showProgress("发送视频申请中,请稍候...");
					Logger2.error(TAG5, "坐席接受请求，准备发送视频申请CHART_ID:"
							+ chatId + "，CUSTOMER_ID:" + customer);
					ReturnInfo info2 = vtmWork.addEventAndAccept("2", "1", userId, chatId,
							customer, "<REQUESTVIDEO>video");
					Logger2.error(TAG5, "3-------------------rtn:>" + info2.rtn
							+ "&message:>" + info2.message + ":>" + info2.maps);
					Logger2.error(TAG5, "请求视频，获得响应: " + info2.message);
					ReturnInfo info3 = vtmWork.getMessage("2", "1", userId, chatId);
					Logger2.error(TAG5, "向服务器发送消息，获得响应: " + info3.message);
					showProgress("正在获取客户响应,请稍候...");
				}
			}
		}
	}

	/**
	 * An inner countdown that shows the seconds left while the customer waits in the queue, and
	 * gives up when it reaches zero.
	 */
	class WaitQueueTimer extends CountDownTimer {

		boolean ticked = false;

		public WaitQueueTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Logger2.error(FaceVerLivenessActivity.TAG5, "倒计时结束");
			Toast.makeText(activityContext, "排队超时,稍候重试...",
					Toast.LENGTH_LONG).show();
			// finish() runs before the static initViews(), which starts the server request thread
			// and cancels the vtmWork timers.
			finish();
			FaceVerLivenessActivity.initViews();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Set on every tick.
			this.ticked = true;
			TextView waitQueueMessage = (TextView) FaceVerLivenessActivity.this
					.findViewById(R.id.wait_queue_msg);
			// Integer division drops the fraction; for example, 29500 ms shows "29".
			waitQueueMessage.setText(millisUntilFinished / 1000L + "");
		}
	}
}
