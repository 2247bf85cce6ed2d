/*
 * Keeps one shared worker whose background thread posts a message every 100 ms to a Handler. That
 * Handler is bound to the Looper of the thread that first builds it, or to the main Looper if that
 * thread has none. getInstance creates the instance, startHandler builds the Handler once and
 * starts the thread, and removeHandler clears isRunning so the loop ends and queued messages do
 * nothing. On each message the handler stamps Globe.newTime. While Globe.sNetAvailable is set, it
 * also sends a market heartbeat at most every 15 seconds and lets Network check events and
 * dispatch responses.
 */
package com.raldato.invest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldato.invest.net.Network;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.util.Logger;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BaseThread implements Runnable{
	private Looper mLooper;
	private Handler myRefreshHandler;
	/**
	 * Volatile because the background thread reads it in run() while other threads set it;
	 * clearing it ends the loop and makes handleMessage skip its work.
	 */
	public volatile boolean isRunning; // 是否运行

	protected long mFreshTime_old = 0;

	public int needFreshTime = 0;

	Network mNetwork = null;


	/**
	 * Globe.newTime at the last heartbeat check; zero, as set by startHandler, makes the next tick
	 * only record the time without sending.
	 */
	private long oldFlashTime = 0;
	Calendar mCalendar = null;// 日历
	int mHour;

	private Context context;
	private static BaseThread mInstance = null;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}



	private boolean mInit;

	private static final int MSG_LOADING_COMPLETE = 0xFFEE;

	BaseThread(Context context){
		
		mNetwork = new Network();
		
		mInit = false;
		this.context = context;
	}
	
	public Network getNetWork(){
		return mNetwork;
	}

	public static BaseThread getInstance(Context ctx) {
		if (mInstance == null) {
			Logger.log(">>> BaseThread reInit instance ...");
			mInstance = new BaseThread(ctx);
		}
		return mInstance;
	}

	public static BaseThread getInstance() {
		return mInstance;
	}

	public static void clearInstance() {
		mInstance = null;
	}

	public void makePostingMsgServiceReady() {

		if (!isRunning) {
			Logger.log(">>> BaseThread re-Inited successfully");
			// Goes through getInstance, so if the singleton was cleared a new one is built with
			// this context and that one is started.
			BaseThread.getInstance(context).startHandler();
		}
	}

	public void startHandler() {
		Logger.log(">>> BaseThread start handler to run ...");
		isRunning = true;
		if (null == myRefreshHandler) {
			mInit = false;
			initRefreshHandler();
		}
		new Thread(this, "BaseThread").start();

		oldFlashTime = 0;
	}



	public void removeHandler() {

		isRunning = false;
	}

	/**
	 * 行情心跳发送
	 */
	public void sendMarketHeart() {
		Request request = new Request(new StructRequest(32901),
				-1);
		getNetWork().sendMarketRequest(request, false, 0, context);
	}

	public void periodicSendRequest() {
		try {
			// Example: last mark 10,000 ms and now 25,001 ms gives 15,001 > 15,000, so a heartbeat
			// goes out and the mark moves to 25,001.
			if ((Globe.newTime - oldFlashTime) > (15 * 1000)) {


				if (oldFlashTime != 0) {
					sendMarketHeart();
				}

				oldFlashTime = Globe.newTime;
			}
		} catch (Exception e) {
			Logger.log(">>> BaseThread send market heart failed: " + e);
			// Moving the mark even on failure waits a full 15 seconds before the next try instead
			// of retrying on every 100 ms tick.
			oldFlashTime = Globe.newTime;
		}
	}


	/**
	 * 延时加载的hander发送消息
	 */
	public void notifyLoadingComplete() {

		if (myRefreshHandler != null) {
			myRefreshHandler
					.sendEmptyMessage(MSG_LOADING_COMPLETE);

		}
	}
	
	

	private static final int delayMillis = 100;

	public Handler getHandler() {
		return myRefreshHandler;
	}



	public void run() {
		while (isRunning) {
			try {
				// 移除消息
				myRefreshHandler.removeMessages(0);
				// 新建消息
				Message message = myRefreshHandler.obtainMessage(0, 1, 1,
						"Message order");
				// 发送消息
				myRefreshHandler.sendMessage(message);
				// 线程休眠
				Thread.sleep(delayMillis);

			} catch (Exception e) {
			}
		}
	}

	/**
	 * 
	 * 函数名称：initRefreshHandler 功能：初始化 Handler 形参： 返回值：
	 */
	private void initRefreshHandler() {

		if (!mInit) {
			Looper myLooper = null;
			Looper mainLooper = null;

			// 获得循环者
			myLooper = Looper.myLooper();
			// 获得主循环者
			mainLooper = Looper.getMainLooper();
			if (null != myLooper) {
				// 使用当前线程的循环者
				mLooper = myLooper;
			} else {
				// 使用主线程的循环者
				mLooper = mainLooper;
			}
			// 初始化 MainHandler
			myRefreshHandler = new Handler(mLooper) {
				public void handleMessage(Message msg) {
					int flag = msg.what;
					if (isRunning) {
						Globe.newTime = System.currentTimeMillis();
						mCalendar = new GregorianCalendar();
						mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
						{
							// 发送心跳并处理网络事件
							if (Globe.sNetAvailable) {

									periodicSendRequest();
									mNetwork.checkNetEvent();
									mNetwork.dispatchResponse();
								
							}
						}

					}
				}
			};
			mInit = true;
		}
	}



}
