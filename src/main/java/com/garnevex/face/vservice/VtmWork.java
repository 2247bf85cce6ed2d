/*
 * Runs a remote video-agent session through VServiceClient. The synchronous calls are login,
 * talkWithQueue, addEventAndAccept, getMessage, sendMessage and endChat, and each returns a
 * ReturnInfo whose rtn code tells the outcomes apart. talkWithQueue may start a one-second queue
 * poll that reports through callback.onSuccess until it gets a CHAT_ID or times out.
 * addEventAndAccept starts keep-alive, heartbeat and message-poll timers, and the message poll
 * reports through callback.onError. The four Timer fields are shared state: endChat and
 * resetTimers cancel and replace them. cancelTimers only cancels them, so a later schedule on them
 * fails.
 */
package com.garnevex.face.vservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.activity.MainActivity;
import cn.com.raldato.mobilebank.per.activity.facever.FaceVerLivenessActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VtmWork {

	/**
	 * Used both to build the progress dialog and to start MainActivity when a queue request comes
	 * back with an error code.
	 */
	Context context;
	/**
	 * Shared with ShowProgressRunnable and DismissProgressRunnable and touched only inside
	 * runnables posted to the main looper; it is null after each dismissal.
	 */
	ProgressDialog progressDialog;
	/**
	 * Each Timer runs its tasks one at a time on its own background thread. Once cancelled, a
	 * Timer rejects new schedules with IllegalStateException, which is why resetTimers replaces
	 * all four.
	 */
	Timer queueTimer = new Timer();
	Timer heartbeatTimer = new Timer(); // 执行定时任务
	Timer messageTimer = new Timer(); // 执行定时任务
	Timer keepAliveTimer = new Timer(); // 执行定时任务
	VServiceClient client;
	/**
	 * Queue polling reports through onSuccess, while message polling and the video-acceptance
	 * check report through onError.
	 */
	ResultCallback callback;

	public VtmWork(VServiceClient client, ResultCallback callback,
			Context context) {
		this.client = client;
		this.callback = callback;
		this.context = context;
	}

	/**
	 * 登录vtm系统
	 * 
	 * @param url
	 * @param merID
	 * @param clientID
	 * @param workerNo
	 * @param certNo
	 * @return ReturnInfo
	 */
	public ReturnInfo login(String url, String merID, String clientID,
			String workerNo, String certNo) {
		ReturnInfo ret = new ReturnInfo();
		String response = null;
		// The dialog is dismissed only in the finally blocks, so every exit path, including the
		// early IOException return, queues a dismissal after this show.
		showProgress("开始登录...");
		try {
			response = client.login(url, merID, clientID, workerNo, certNo);
			Logger2.error("VTMWork", "收到响应字符串: " + response);
			Logger2.error("VTMWork", "==================================");
		} catch (IOException e) {
			// A transport failure gives rtn -10000 with the exception text, and no parsing is
			// attempted.
			ret.rtn = -10000;
			ret.message = e.toString();
			Logger2.info("VTMWork", "发生异常", e);
			return ret;
		}

		finally {
			dismissProgress();
		}
		try {
			String userID = VServiceClient.extractJsonValue(response, "USER_ID");
			if (userID != null) {
				Logger2.error("VTMWork", "登录成功，USER_ID: " + userID);
				ret.maps.put("USER_ID", userID);
			} else {
				Logger2.error("VTMWork", "登录失败, 无法获得USER_ID");
				// A reply without USER_ID gives positive 10000, set apart from the negative
				// transport and parsing codes.
				ret.rtn = 10000;
				ret.message = "登录失败, 无法获得USER_ID";
			}
		} catch (Exception e) {
			ret.rtn = -10000;
			// A parsing failure returns the raw response as the message, so the caller sees what
			// the server sent.
			ret.message = response;
			Logger2.info("VTMWork", "发生异常", e);
			return ret;
		} finally {
			// This second dismissal does nothing, because DismissProgressRunnable finds the field
			// already null.
			dismissProgress();
		}

		return ret;
	}

	/**
	 * Posting to the main looper keeps all dialog work on the UI thread, whichever thread calls
	 * this.
	 */
	public void showProgress(final String message) {
		new Handler(Looper.getMainLooper())
				.post(new ShowProgressRunnable(this, message));
	}

	public void dismissProgress() {
		new Handler(Looper.getMainLooper()).post(new DismissProgressRunnable(
				this));
	}

	/**
	 * 坐席第一次申请，
	 * 
	 * @param userID
	 * @param customerID
	 * @param realname
	 * @return ReturnInfo
	 */
	public ReturnInfo talkWithQueue(String userID, String customerID,
			String realname) {
		ReturnInfo ret = new ReturnInfo();
		String response;

		try {
			// userID is not sent here; it is used only in the follow-up getMessage and by the
			// queue task.
			response = client.talkToWithQueue(customerID, realname);
		} catch (IOException e) {
			ret.rtn = -20000;
			ret.message = e.toString();
			Logger2.info("VTMWork", "发生异常", e);
			return ret;
		}
		Logger2.error("VTMWork", "收到响应字符串: " + response);
		Logger2.error("VTMWork", "==================================");

		String chatID = VServiceClient.extractJsonValue(response, "CHAT_ID");
		String returnedCustomerID = VServiceClient.extractJsonValue(response,
				"CUSTOMER_ID");
		String watiIndex = VServiceClient.extractJsonValue(response,
				"WAIT_INDEX");
		String error = VServiceClient.extractJsonValue(response, "error");
		String outMaxQueue = VServiceClient.extractJsonValue(response,
				"OUT_OF_MAX_QUEUE");
		VServiceClient.extractJsonValue(response, "REALNAME");

		// 第一次请求坐席返回
		if (chatID != null) {
			Logger2.error("VTMWork", "申请连接坐席成功, talkToWithQueue, CHAT_ID: "
					+ chatID);

			// 直接发送GetMessage 查询坐席是否同意
			try {
				response = client.getMessage(customerID, realname, userID,
						chatID);
			} catch (IOException e) {
				ret.rtn = -60000;
				ret.message = e.toString();
				Logger2.info("VTMWork", "发生异常", e);
				return ret;
			}
			Logger2.error("VTMWork", "请求getMessgae 是否同意:" + response);
			Logger2.error("VTMWork", "==================================");
			String message = VServiceClient.extractJsonValue(response, "message");
			// With no message key, ret is returned with its defaults and without chatId or
			// customerId.
			if (message != null) {
				Logger2.error("VTMWork", message);
				// This looks for the exact tag <ACCEPT>, so a message holding only <ACCEPTVIDEO>
				// does not match and gives 60000.
				int acceptIndex = message.indexOf("<ACCEPT>");
				if (acceptIndex == -1) {
					ret.rtn = 60000;
					ret.message = "ERROR_NOT_APPECT";
				} else {
					ret.maps.put("chatId", chatID);
					ret.maps.put("customerId", returnedCustomerID);
				}
			}
		} else {
			// handleQueueResult runs before the WAIT_INDEX check. A reply carrying both an error
			// code and WAIT_INDEX still opens MainActivity, and its rtn is then overwritten to
			// 20000.
			ret = handleQueueResult(error, outMaxQueue);
			// 判断进入循环排队的条件
			if (watiIndex != null) {
				// Polling starts at once and repeats every 1000 ms, and the task exits on its
				// 100th run, about 99 seconds later. Queue results then arrive through
				// callback.onSuccess, not through this return value.
				ret.rtn = 20000;
				ret.message = "WAITTING正在排队 ";
				ret.maps.put("WAIT_INDEX", watiIndex);
				// 第一次调用排队接口，返回需要排队，开始启动定时器，做轮询工作
				queueTimer.schedule(new WaitQueueTask(customerID, realname,
						userID, client), 0, 1000);
			}
		}
		return ret;
	}

	/**
	 * 排队坐席，返回成功后，调用AddEvent 通知坐席进入视频，开启心跳；调用GetMessage(ACCEPTVIDEO)
	 * 请求坐席是否同意，返回ACCEPTVIDEO后，拉流
	 * 
	 * @param url
	 * @param merID
	 * @param customerID
	 * @param chatID
	 * @param socketAddr
	 * @return ReturnInfo
	 */
	public ReturnInfo addEventAndAccept(String url, String merID,
			String customerID, String chatID, String socketAddr, String infoID) {
		ReturnInfo ret = new ReturnInfo();
		String response;
		try {
			response = client.addEvent(merID, chatID, customerID, socketAddr,
					infoID);
		} catch (Exception e) {
			ret.rtn = -50000;
			ret.message = e.toString();
			Logger2.info("VTMWork", "发生异常", e);
			return ret;
		}
		Logger2.error("VTMWork", "发送addEvent事件消息返回值" + response);
		Logger2.error("VTMWork", "==================================");

		// 提取出返回的数据
		String res = VServiceClient.extractJsonValue(response, "res");

		if (res != null) {
			// Only the client call is inside the try, so a non-numeric res throws
			// NumberFormatException out of this method.
			int result = Integer.valueOf(res);
			// res 1 gives rtn 50001 and returns before any timer starts. res 0 gives 50000 and
			// carries on. Any other value, or no res, carries on with ret's default code.
			if (result == 1) {
				// 设置状态为err
				ret.rtn = result + 50000;
				ret.message = "res发送addEvent失败";
				return ret;
			}
			if (result == 0) {
				ret.rtn = 0 + 50000;
				ret.message = "res发送addEvent成功";
			}
		}

		// AddEven发送成功后，开始发送心跳到监控台
		if (keepAliveTimer != null) {
			// Keep-alive repeats every 120000 ms and the heartbeat below every 10000 ms, both
			// starting now. They run until endChat or cancelTimers.
			keepAliveTimer.schedule(new KeepAliveTask(), 0, 120000);
		}

		// 每10秒发送一次心跳
		heartbeatTimer.schedule(new HeartbeatTask(chatID, "499", customerID,
				socketAddr, client), 0, 10000);

		// 发送成功后，发送GetMessage(ACCEPTVIDEO)
		try {
			response = client.getMessage(url, merID, customerID, chatID);
		} catch (IOException e) {
			// This early return leaves the keep-alive and heartbeat timers running.
			ret.rtn = -60000;
			ret.message = e.toString();
			Logger2.info("VTMWork", "发生异常", e);
			return ret;
		}
		Logger2.error("VTMWork", "请求ACCEPTVIDEO 是否同意:" + response);
		Logger2.error("VTMWork", "==================================");
		// 判断坐席是否同意
		String message = VServiceClient.extractJsonValue(response, "message");
		String video = "<ACCEPTVIDEO>";
		// Only an exact <ACCEPTVIDEO> sets rtn 60008. For any non-null message, ret.message
		// becomes <ACCEPTVIDEO> and onError fires either way.
		if (message != null) {
			// 若返回接收
			if (message.equals(video)) {
				ret.rtn = 60008;

			}
			ret.message = video;
			Logger2.error("VTMWork",
					"----------------------------------7.加载本地视频-----------------------------");
			callback.onError(ret);
		}

		// 启动消息轮询
		messageTimer.schedule(new MessagePollTask(url, merID, customerID,
				chatID, client), 0, 3000);
		// The message poll is already scheduled at three-second intervals when this returns, so
		// later outcomes, including CLOSE, arrive only through callback.onError.
		return ret;

	}

	/**
	 * 发送getMessage获取对面的指令
	 * 
	 * @param merId
	 * @param userId
	 * @param chatId
	 * @param customerId
	 */
	public ReturnInfo getMessage(String merId, String userId, String chatId,
			String customerId) {
		ReturnInfo ret = new ReturnInfo();
		try {
			String respResult = client.getMessage(merId, userId, chatId,
					customerId);
			String message = VServiceClient.extractJsonValue(respResult,
					"message");
			// Success is 60000 whatever the reply holds, and message is null when the reply lacks
			// the key.
			ret.rtn = 60000;
			ret.message = message;

		} catch (IOException e) {
			ret.rtn = -60000;
			ret.message = e.toString();
			Logger2.info("VTMWork", "发生异常", e);
		}
		return ret;
	}

	/**
	 * 发送消息流正在发送或者流水号发送成功通知
	 * 
	 * @param merId
	 * @param userId
	 * @param chatId
	 * @param customerId
	 * @param msg
	 * @return
	 */
	public ReturnInfo sendMessage(String merId, String userId, String chatId,
			String customerId, String msg) {
		ReturnInfo ret = new ReturnInfo();
		try {

			Logger2.error("VTMWork", "msg=====" + msg);
			String response = client.sendEventMessageWithMsg(merId, userId,
					chatId, customerId, msg);
			Logger2.error("VTMWork", "response==" + response);
			String message = VServiceClient.extractJsonValue(response,
					"message");
			// As in getMessage, 60000 only means the request completed; the extracted message may
			// be null.
			ret.rtn = 60000;
			ret.message = message;

		} catch (IOException e) {
			ret.rtn = -60000;
			ret.message = e.toString();
			Logger2.info("VTMWork", "发生异常", e);
		}
		return ret;
	}
	
	/**
	 * 调用endChat方法 结束录像,关闭流
	 * 
	 * @param merId
	 * @param customerId
	 * @param chatId
	 * @return
	 */
	public ReturnInfo endChat(String merId, String customerId, String chatId) {
		ReturnInfo ret = new ReturnInfo();
		// With a null chatId the server is not contacted and rtn keeps its default, but the timers
		// are still reset.
		if (chatId != null) {
			try {
				client.endChat(merId, customerId, chatId);
				ret.rtn = 80000;
				ret.message = "endChat";
			} catch (IOException e) {
				ret.rtn = -80000;
				ret.message = "endChat error";
				Logger2.info("VTMWork", "发生异常", e);
			}
		}
		resetTimers();
		return ret;
	}

	/**
	 * Cancelling and then replacing the timers lets scheduling work again. A task already running
	 * finishes its current run but is not run again.
	 */
	public void resetTimers() {
		heartbeatTimer.cancel();
		messageTimer.cancel();
		queueTimer.cancel();
		keepAliveTimer.cancel();
		heartbeatTimer = new Timer(); // 执行定时任务
		messageTimer = new Timer(); // 执行定时任务
		queueTimer = new Timer(); // 执行定时任务
		keepAliveTimer = new Timer(); // 执行定时任务
	}

	public ReturnInfo handleQueueResult(String error, String outMaxQueue) {
		ReturnInfo ret = new ReturnInfo();

		if (error != null) {

			// A non-numeric error throws NumberFormatException, and talkWithQueue does not catch
			// it.
			int error_code = Integer.parseInt(error);
			// For example, error "2" gives rtn 20002. Codes other than 1 to 3 leave rtn and
			// message at their defaults but still take the navigation below.
			switch (error_code) {
			case 1:
				ret.rtn = error_code + 20000;
				ret.message = "error无客服在线";
				break;
			case 2:
				ret.rtn = error_code + 20000;
				ret.message = "error非工作时间";
				break;
			case 3:
				ret.rtn = error_code + 20000;
				ret.message = "error已经在会话中";
				break;
			default:
				break;
			}
			// Any error value, known or not, resets the liveness screen, removes it from the
			// activity stack and starts MainActivity.
			FaceVerLivenessActivity.initViews();
			// 将活体检测页面从栈中移除
			ActivityStack.getInstance().removeActivity(
					ActivityStack.getInstance().findByClassName(
							"FaceVerLivenessActivity"));
			// 跳转到主界面
			context.startActivity(new Intent(context, MainActivity.class));

		} else if (outMaxQueue != null) {
			// This uses the same 20000 code as waiting, so only the message tells it apart, and
			// talkWithQueue overwrites it if WAIT_INDEX is present.
			ret.rtn = 20000;
			ret.message = "OUT_OF_MAX_QUEUE 超过最大排队数";
		}
		return ret;
	}

	/*** 销毁定时器 ***/
	public void cancelTimers() {
		// Unlike resetTimers, this leaves the cancelled timers in place, so a later schedule on
		// them throws until resetTimers runs.
		queueTimer.cancel();
		heartbeatTimer.cancel();
		messageTimer.cancel();
		keepAliveTimer.cancel();
	}

	/***
	 * 排队定时任务
	 * 
	 */
	class WaitQueueTask extends TimerTask {
		String response;
		/**
		 * Waiting and failed runs share one ReturnInfo, so their fields and map entries persist
		 * unless overwritten. The run that gets a CHAT_ID reports on a fresh one.
		 */
		ReturnInfo result = new ReturnInfo();
		VServiceClient client;
		int attempts = 0;
		String infoID;
		String merID;
		String customerID;
		String actorsCount;
		String chatID;
		String waitIndex;

		public WaitQueueTask(String merID, String customerID, String infoID,
				VServiceClient client) {
			this.infoID = infoID;
			this.merID = merID;
			this.customerID = customerID;
			this.client = client;

		}

		public void run() {
			attempts++;

			// attempts counts every run, failed ones included, so the exit fires on the 100th tick
			// whatever the earlier replies were.
			if (attempts == 100) { // max 100 times
				// Cancelling from inside the task stops further runs, while this run still calls
				// exitQueue and reports 40000 or -40000.
				queueTimer.cancel();
				try {
					result.rtn = 40000;
					result.message = "超时，退出排队";
					// 超时时，退出排队
					client.exitQueue(merID, customerID, infoID);
				} catch (IOException e) {
					result.rtn = -40000;
					result.message = e.toString();
					Logger2.info("VTMWork", "发生异常", e);
				}
				callback.onSuccess(result);
				return;
			}

			try {
				// 请求排队查询接口
				response = client.waitQueue(merID, customerID, infoID);
			} catch (IOException e) {
				// A transport error reports -30000 but leaves the timer running, so polling goes
				// on next tick with the same shared result.
				result.rtn = -30000;
				result.message = e.toString();
				Logger2.info("VTMWork", "发生异常", e);
				callback.onSuccess(result);
				return;
			}
			Logger2.error("VTMWork", "收到响应字符串: " + response);
			Logger2.error("VTMWork", "==================================");

			chatID = VServiceClient.extractJsonValue(response, "CHAT_ID");
			actorsCount = VServiceClient.extractJsonValue(response,
					"CUSTOMER_ID");
			waitIndex = VServiceClient.extractJsonValue(response, "WAIT_INDEX");
			// The success result sets no rtn, so it carries ReturnInfo's default code, plus the
			// chatId and customerId entries.
			if (chatID != null) {
				result = new ReturnInfo();
				result.message = "排队成功，waitQueue，CHAT_ID" + chatID;
				result.maps.put("chatId", chatID);
				result.maps.put("customerId", actorsCount);
				queueTimer.cancel();
				Logger2.error("VTMWork", "排队成功，waitQueue，CHAT_ID: " + chatID);
				Logger2.error("VTMWork", "排队结束, 停止轮讯");
			} else if (waitIndex != null) {
				result.rtn = 20000;
				result.message = "WAITTING正在排队";
				result.maps.put("WAIT_INDEX", waitIndex);
			}
			
			// This is reached on every run that does not time out, so a reply with neither CHAT_ID
			// nor WAIT_INDEX reports the previous run's values again.
			callback.onSuccess(result);
		}
	}

	/***
	 * 发送心跳包的定时任务
	 * 
	 * 
	 */
	class HeartbeatTask extends TimerTask {
		String response = null;
		String infoID;
		String chatId;
		String customerId;
		String socket;
		VServiceClient client;

		public HeartbeatTask(String infoID, String chatId, String customerId,
				String socket, VServiceClient client) {
			this.infoID = infoID;
			this.chatId = chatId;
			this.customerId = customerId;
			this.socket = socket;
			this.client = client;
		}

		public void run() {

			try {

				response = client
						.sendEventMessage(infoID, chatId, customerId, socket);
				// 提取出返回的数据
				String res = VServiceClient.extractJsonValue(response, "res");
				// A missing res also counts, since "0".equals(null) is false. eventCount is a
				// static field changed from this timer thread.
				if (!"0".equals(res)) {
					AppConfig.eventCount++;
				}

				Logger2.error("VTMWork", "===========EventMessage=====" + AppConfig.eventCount
						+ ";" + AppConfig.eventMessageCount + "==================");

				Logger2.error("VTMWork", "发送心跳收到响应字符串: " + new Date() + "------------"
						+ response);
				Logger2.error("VTMWork", "==================================");
			} catch (IOException e) {
				// Failures are only logged, and the heartbeat keeps its 10-second schedule.
				Logger2.info("VTMWork", "发生异常", e);
			}

		}
	}

	/***
	 * 监控台返回ACCEPTVIDEO后，启动消息轮询
	 * 
	 * 
	 */
	class MessagePollTask extends TimerTask {
		ReturnInfo result = new ReturnInfo();
		String response = null;
		String message = null;
		String infoID;
		String chatId;
		String customerId;
		String socket;
		VServiceClient client;

		public MessagePollTask(String infoID, String chatId, String customerId,
				String socket, VServiceClient client) {
			this.infoID = infoID;
			this.chatId = chatId;
			this.customerId = customerId;
			this.socket = socket;
			this.client = client;
		}

		public void run() {
			try {
				// 发送getMessage获取对面的指令
				response = client.getMessage(infoID, chatId, customerId, socket);
				Logger2.error("VTMWork", "GetMessage收到响应字符串: " + new Date()
						+ "------------" + response);
				Logger2.error("VTMWork", "==================================");

				// Each run first sets rtn 60000 and the raw response, so the shared result never
				// carries a code from an earlier run.
				result.message = response;
				result.rtn = 60000;

				message = VServiceClient.extractJsonValue(response, "message");

				// CLOSE without event 2013 is checked first, which is what lets the later
				// 2013-plus-CLOSE branch give 60005.
				if (message != null && message.contains("<CLOSE>") && !message.contains("<VTM_EVENT><2013>")) {
					result.rtn = 60001;
					result.message = message;
					Logger2.error("VTMWork", "GetMessage: " + new Date()
							+ "==================================CLOSE指令==================================");
					// endChat resets all timers and so cancels the messageTimer running this task;
					// this run still reports 60001 below.
					endChat(chatId, customerId, socket);
				}

				else if (message != null && message.contains("<ACCEPTVIDEO>")) {
					result.rtn = 60002;
					result.message = message;
					Logger2.error("VTMWork", "GetMessage: " + new Date()
							+ "==================================ACCEPTVIDEO指令==================================");
				} else if (message != null && message.contains("<VTM_EVENT><2001>")) {
					result.rtn = 60003;
					result.message = message;
					Logger2.error("VTMWork", "GetMessage: " + new Date()
							+ "==================================<VTM_EVENT><2001>流水号发送成功==================================");
				} else if (message != null && message.contains("<VTM_EVENT><2011>")) {
					result.rtn = 60004;
					result.message = message;
					Logger2.error("VTMWork", "GetMessage: " + new Date()
							+ "==================================<VTM_EVENT><2001>流水号发送成功==================================");
				} else if (message != null && message.contains("<VTM_EVENT><2013>") && message.contains("<CLOSE>")) {
					result.rtn = 60005;
					result.message = message;
					Logger2.error("VTMWork", "GetMessage: " + new Date()
							+ "==================================<VTM_EVENT><2001>流水号发送成功==================================");
				}

				// Every poll that gets a reply reports through onError, whatever the code.
				callback.onError(result);

			} catch (IOException e) {
				// For a failed poll nothing is reported on that tick, and the three-second
				// schedule continues.
				Logger2.info("VTMWork", "发生异常", e);
			}
		}
	}
	/***
	 * 每隔2分钟向服务器发送一次 定时任务
	 * 
	 * 
	 */
	class KeepAliveTask extends TimerTask {

		public void run() {

			try {

				// A failure prints a stack trace, and the two-minute schedule continues.
				client.sendTransaction();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
