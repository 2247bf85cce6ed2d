/*
 * Manages the market socket and the trade socket for the app and acts as the NetListener their
 * SocketHandlers report back to. sendMarketRequest connects lazily and sends BootstrapManager's
 * init request on a new connection, and it queues blocking requests in static lists. Callers drive
 * the cycle through two public entry points. dispatchResponse pulls one response per socket, hands
 * it to BootstrapManager and removes the matching blocked entry. checkNetEvent looks for socket
 * errors and queue-head timeouts, and market failures lead to scheduleNetworkReconnection, which
 * rebuilds the market socket. The static fields hold server addresses and ports shared across the
 * process.
 */
package com.raldato.invest.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.raldato.invest.BaseThread;
import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.application.SPDBConfiguration;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class Network implements NetListener {
	/**
	 * Market requests awaiting a reply, in send order. The list is static, so every Network
	 * instance shares it. The head is polled for timeout, and entries are removed by matching pipe
	 * index.
	 */
	private static ArrayList<Request> mBlockingRequestMarket = new ArrayList<Request>();
	/**
	 * Trade requests awaiting a reply. Only the head is ever checked for timeout or unblocked by
	 * comm id.
	 */
	private static ArrayList<Request> mBlockingRequestTrade = new ArrayList<Request>();
	private static ArrayList<Request> mBlockingRequestWarning = new ArrayList<Request>();

	public static int sGprsChoice = 0;
	public static int sServerChoice = 0;
	// APN接口
	public static String sApn = "";
	public static String sProxy = null;
	public static int sPort = 0;
	public static int sSerHangPort = 0;
	/**
	 * Starts at the configured logout host; allCleanUp later sets both hang addresses to null
	 * rather than back to this value.
	 */
	public static String sSerHangIP = SPDBConfiguration.severHQLogout;
	public static String sSerHangIP2 = "";

	public static String sSerTradeIP = "";
	public static String sSerTradeIP2 = "";
	public static int sSerTradePort = 0;
	public static int sRequestLength = 0;
	public static int sResponseLength = 0;

	/*
	 * 检测网络状况 @Return void
	 */
	public void checkNetEvent() {
		checkMarketEvents();
		checkTradeEvents();
	}

	//检测客户端到交易服务器的网络
	private void checkTradeEvents() {
		// A trade socket error is cleaned up and reported, but unlike a market error it schedules
		// no reconnection and the handler reference stays set.
		if (null != socketTradeHandler) {
			Exception e = socketTradeHandler.getException();
			if (null != e) {
				socketTradeHandler.cleanup();
				// 报错处理
				netException(e);
			}
		}
		//检测超时的情况,如果超时则释放当前的Request所有锁
		synchronized (mBlockingRequestTrade) {
			// Only the head is examined, so a timed-out entry behind a live head waits until the
			// head is unblocked.
			if (!mBlockingRequestTrade.isEmpty()
					&& mBlockingRequestTrade.get(0).checkTimeOut())
				timeoutTrade(mBlockingRequestTrade.get(0));
		}
	}
	
	//清除block的请求队列
	public void cleanupBlockingCheckList(){
		// The trade queue is not cleared here, so pending trade requests survive a market
		// reconnection.
		mBlockingRequestMarket.clear();
		mBlockingRequestWarning.clear();
	}

	//检测行情主站的网络
	private void checkMarketEvents() {
		boolean isTimeout = false;
		// 同步所属的的block列表
		synchronized (mBlockingRequestMarket) {
			// Counts consecutive polls in which the head timed out. timeoutMarket empties the
			// whole list, so the next poll resets the count unless a new blocking request was
			// added and also timed out. Only the fifth consecutive timeout (count 5 > 4) forces a
			// reconnection.
			if (!mBlockingRequestMarket.isEmpty()
					&& mBlockingRequestMarket.get(0).checkTimeOut()) {
				// 连续超时超过4次则断网重连
				mTimeoutCount++;
				if (mTimeoutCount > 4) {
					isTimeout = true;
				}
				timeoutMarket(mBlockingRequestMarket.get(0));
			} else {
				mTimeoutCount = 0;
			}
		}

		// Precedence: a forced timeout reconnection first, then the Globe.isReConnect flag, then a
		// pending socket exception.
		if (isTimeout) {
			scheduleNetworkReconnection(new SendingFailedException("Send timeout"));
		} else {
			//需要立即重连时,直接安排重连
			if (Globe.isReConnect) {
				scheduleNetworkReconnection(new SocketException());
			} else if (null != socketHandler) {
				Exception e = socketHandler.getException();
				if (null != e) {
					Logger.log(">>>Network Exception: " + e + e.getMessage());
					// The socket is closed and nulled before reporting, so the reconnection builds
					// a fresh handler.
					cleanUpMarketSocket();
					// 报错处理
					netException(e);
					scheduleNetworkReconnection(e);
				}
			} 
		}

	}
	/**
	 * reconnect if needed
	 */
	private void scheduleNetworkReconnection(Exception e) {
		Logger.log("zhoulan","----reconnectDispatchServer--重连--0");
		// The blocking lists are cleared even when the reconnection is abandoned below because no
		// network is available.
		cleanupBlockingCheckList() ;
		
		BootstrapManager bm = BootstrapManager.getInstance();
		if(!bm.isNetworkAvailable()){
			Logger.log("network statue is N/A, reconnection abort...");
			return;
		}
		boolean isDispatchReconnecting = false;
		boolean isMarketReconnecting = false;
		// A connect timeout, or reaching the reconnect limit, either gives up (dispatch limit
		// reached, both flags set) or resets the net config and retries from scratch. Any other
		// exception is treated as a plain market reconnection.
		if ((e instanceof ConnectTimeoutException) || bm.isMaxReconnectTime()) {
			if (bm.isMaxDispatchSrvReconnectTime()) {
				Logger.log(">>> exceed Max retry time, re-connecting server stoped...");
				isMarketReconnecting = true;
				isDispatchReconnecting = true;
			} else {
				// restart reconnect progress -- from re-init config
				bm.resetNetConfig();
			}
		} else {
			isMarketReconnecting = true;
		}

		Logger.log(">>> Network Exception | current reconnecting type: "
				+ (isMarketReconnecting ? " Market Srv" : "Dispatch Srv"));

		// Trace: a ConnectTimeoutException under the dispatch limit takes the first branch. A set
		// Globe.isReConnect takes the second and clears the flag. Otherwise the code reconnects
		// unless the dispatch limit was reached. So the only path without a reconnect is dispatch
		// limit reached with Globe.isReConnect false.
		if (e instanceof ConnectTimeoutException && !isMarketReconnecting && !isDispatchReconnecting) {
			Logger.log("zhoulan","----reconnectDispatchServer--重连--1");
			bm.addDispatchSrvReconnectCount();
			reconnectDispatchServer();
		} else if (Globe.isReConnect) {
			Logger.log("zhoulan","----reconnectDispatchServer--重连--2");
			Globe.isReConnect = false;
			bm.addDispatchSrvReconnectCount();
			reconnectDispatchServer();
		} else {
			Logger.log("zhoulan","----reconnectDispatchServer--重连--3");
			if (!isDispatchReconnecting) {
				bm.addDispatchSrvReconnectCount();
				reconnectDispatchServer();
			}
		}
	}

	/**
	 * re-connecting server
	 */
	public void reconnectDispatchServer() {
		// Replaces the market socket and sends the init request before anything else; the caller
		// is responsible for bumping the reconnect count.
		Globe.resetHttpKey();
		cleanUpMarketSocket();
		socketHandler = new SocketHandler(this);
		socketHandler.connect();
		Request req = BootstrapManager.getInstance().getInitRequest();
		socketHandler.sendRequest(req);
		Logger.log(">>> re-send initialization packet 1000 now...");
	}

	/**
	 * ensure all socket connections closed
	 * 
	 */
	public void cleanUpMarketSocket() {
		// cleanup all socket connections
		if (socketHandler != null) {
			socketHandler.cleanup();
			socketHandler = null;
		}
	}

	/** 检测网络是否有效 */
	public boolean checkNet() {
		// Returns the cached flag only; testNetwork is the check that actually queries the system.
		return Globe.sNetAvailable;
	}

	/**
	 * 检测当前可用网络
	 */
	private boolean testNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true at the first network in the CONNECTED state, and false for a null array or
		// when none is connected.
		NetworkInfo[] info = manager.getAllNetworkInfo();
		if (null != info) {
			for (int i = 0; i < info.length; i++) {
				//只要有一个网络可以联通,那么直接返回true
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	protected Request socketFirstRequest = null;
	public SocketHandler socketHandler = null;
	protected Request socketFirstTradeRequest = null;
	public SocketHandler socketTradeHandler = null;
	public SocketHandler socketGThandler = null;
	public Request socketFirstGTRequest = null;
	/**
	 * Consecutive market head timeouts, maintained by checkMarketEvents.
	 */
	public int mTimeoutCount = 0;
	
	/************************************** @Socket Interface Methods *************************************************/

	/**
	 * 发送请求 --报文类型决定是否使用socket发送协议
	 * 
	 * @param request
	 * @param blocking
	 * @param flag
	 * @param context
	 * 
	 *            @Return void
	 */
	
	public void sendMarketRequest(Request request, boolean blocking, int flag,Context context) {
		if (null == request)
			return;
		//如果当前网络可以联通,检测行情主站的网络连接
		if (!checkNet()) {
			// 网络重连，联通则重连
			if (testNetwork(context)) {
				// On this offline path the request passed in is not sent. The code only restores
				// the connection: it clears offline state, closes the market socket and re-inits
				// the network through BootstrapManager.
				Globe.sNetAvailable = true;
				
				//这里需要清除离线状态,解决离线的弹框
				BaseThread.getInstance().getNetWork().cleanupBlockingCheckList();
				//网络切换成功,则向当前的发送初始化请求
				BaseThread.getInstance().notifyLoadingComplete();
				BaseThread.getInstance().removeHandler();
				BaseThread.getInstance().makePostingMsgServiceReady();
				//再重新创建socket
				BaseThread.getInstance().getNetWork().cleanUpMarketSocket();
				// initNet must run before checkConnectionToDispatchSrv; any failure is only
				// printed.
				try {
					BootstrapManager.getInstance().initNet();
					BootstrapManager.getInstance().checkConnectionToDispatchSrv();
				} catch (Exception e) {
					 e.printStackTrace();
				}	
			}
		}else{
			// 判断行情接口
			if (request.getServerKind() == 0) {
				// Only server kind 0 is sent here. With no handler, the init request is sent in
				// place of the caller's request, which is neither sent nor queued. Afterwards a
				// pipe index is assigned if it is still -1.
				if (null == socketHandler) {
					socketHandler = new SocketHandler(this);
					socketHandler.connect();
					//第一次创建就应该发送的是初始化请求
					Request init = BootstrapManager.getInstance()
							.getInitRequest();
					socketHandler.sendRequest(init);
				} else if (socketHandler.isActiveReading()
						|| socketHandler.isConnecting()) {
					// Blocking requests are queued after sending so that checkMarketEvents can
					// time them out.
					socketHandler.sendRequest(request);
					if (blocking)
						addBlockingMarket(request);
				} else {
					// On an idle socket the code reconnects and sends; while
					// Globe.isHandleInterrupt is set, the request is skipped.
					if (!Globe.isHandleInterrupt) {
						socketHandler.connect();
						socketHandler.sendRequest(request);
						if (blocking)
							addBlockingMarket(request);
					}
				}
			} 
			// 初始化请求流水
			if (request.getPipeIndex() == -1)
				request.setPipeIndex(getPipeIndex());
		}
	}

	private void addBlockingMarket(Request request) {
		synchronized (mBlockingRequestMarket) {
			mBlockingRequestMarket.add(request);
		}
	}

	private byte mPipeIndex = 0;

	/**
	 * 获取流水码
	 * @return
	 */
	private byte getPipeIndex() {
		// Byte overflow: 127 wraps to -128 and is reset to 0, so indexes run 1..127, then 0, 1,
		// and so on. -1 is never returned, since it marks "unassigned".
		mPipeIndex++;
		if (mPipeIndex < 0)
			mPipeIndex = 0;
		return mPipeIndex;
	}

	public void completed(Response res) {
		// Null responses and those with trade request id 111111 are dropped. A failure in
		// BootstrapManager is logged, and the dispatch methods still unblock afterwards.
		if (res == null || res.getTradeRequestId() == 111111)
			return;
		try {
			BootstrapManager.getInstance().httpCompleted(res);
		} catch (Exception e) {
			Logger.log("异常completed1");
			e.printStackTrace();
		}
	}

	/**
	 * 行情流水解锁
	 * @param pipeIndex
	 */
	private void unblockMarketProtocol(int pipeIndex) {
		Logger.log("Unblock PipeIndex:", pipeIndex + "");
		synchronized (mBlockingRequestMarket) {
			if (!mBlockingRequestMarket.isEmpty()) {
				boolean isFind = false;
				int foundIndex = -1;

				Request request = null;
				// Searches the whole queue and removes the first match. Because indexes wrap, two
				// entries can share an index, and the earliest one goes. An unmatched index
				// changes nothing.
				for (int i = 0; i < mBlockingRequestMarket.size(); i++) {
					request = mBlockingRequestMarket.get(i);
					if (request.getPipeIndex() == pipeIndex) {
						foundIndex = i;
						isFind = true;
						break;
					}
				}
				if (isFind) {
					Logger.log("done Unblock Market PipeIndex:",
							pipeIndex + "");
					mBlockingRequestMarket.remove(foundIndex);
				}
			}
		}
	}

	/**
	 * 交易流水解锁 tradecode
	 * @param commId
	 */
	private void unblockTradeProtocol(int commId) {
		Logger.log("Unblock CommId:", commId + "");
		synchronized (mBlockingRequestTrade) {
			// Only the head is compared, so an out-of-order trade response leaves the queue
			// unchanged.
			if (!mBlockingRequestTrade.isEmpty()
					&& mBlockingRequestTrade.get(0).getCommId() == commId) {
				Logger.log("done Unblock Trade CommId:", commId + "");
				mBlockingRequestTrade.remove(0);
			}
		}
	}

	/**
	 * 行情回包后处理
	 */
	private void dispatchMarketResponse() {
		if (null != socketHandler) {
			Response response = socketHandler.getResponse();
			if (null != response) {
				completed(response);
				// Completion runs before unblocking, so the request still counts as blocked while
				// BootstrapManager handles it.
				unblockMarketProtocol(response.getPipeIndex());
			}
		}
	}

	/**
	 * 交易上行回包后处理
	 */
	private void dispatchTradeResponse() {
		if (null != socketTradeHandler) {
			Response response = socketTradeHandler.getResponse();
			if (null != response) {
				completed(response);
				unblockTradeProtocol(response.getCommId());
			}
		}
	}
	
	//数据接收解析
	public void dispatchResponse() {
		// Each call handles at most one market response and one trade response.
		dispatchMarketResponse();
		dispatchTradeResponse();
	}
	
	private void timeoutMarket(Request request) {
		// Clears every blocked entry, not just the timed-out one; this runs under the lock held by
		// checkMarketEvents.
		mBlockingRequestMarket.clear();
		Logger.log(this.toString(), "timeout dissmiss dialog");
		Logger.log("Network Block TimeOut", request.getCommId()
				+ "PipeIndex:" + request.getPipeIndex() + " First PackId:"
				+ request.getDebugPackType());
		cleanUpMarketSocket();
		netException(new Exception("Network Block TimeOut"));
	}

	private void timeoutTrade(Request request) {
		mBlockingRequestTrade.clear();
		Logger.log(this.toString(), "trade timeout dissmiss dialog");
		Logger.log("Network Trade Block TimeOut CommID:", ""
				+ request.getCommId());
		// The trade handler is cleaned up but stays referenced, whereas the market socket is
		// nulled.
		if (null != socketTradeHandler)
			socketTradeHandler.cleanup();
		netException(new Exception("Network Block TimeOut"));
	}

	/***************************** Condtion Methods ***********************************************/

	/** 异常获取 */
	public void httpException_Base(Exception e) {
		e.getMessage();
	}

	/**
	 * All errors in this class end up in BootstrapManager.httpException.
	 */
	@Override
	public void netException(Exception e) {
		//错误的信息使用初始化引导类来处理
		BootstrapManager.getInstance().httpException(e);
	}
	/**
	 * Keyed by the screen id as a string, so each screen holds one auto request and a newer one
	 * replaces the older.
	 */
	protected Hashtable<String, Request> autoHash = new Hashtable<String, Request>();
	
	public void setAutoRequest(Request request) {
		if (null != request)
			autoHash.put("" + request.getScreenId(), request);
	}

	public void delAutoRequest(Request request) {
		if (null != request)
			autoHash.remove("" + request.getScreenId());
	}

	/**
	 * topPacketType is used directly as the key, so it only matches when it equals a screen id.
	 */
	public void delAutoRequest(int topPacketType) {
		autoHash.remove("" + topPacketType);
	}

	public Hashtable<String, Request> getAutoHash() {
		return autoHash;
	}

	/** 资源回收。关闭所有行情和交易连接 */
	public void allCleanUp() {
		Logger.log("Base@@@", "base socket(all) cleanup");
		sSerHangIP = null;
		sSerHangIP2 = null;

		// 行情网络释放
		if (null != socketHandler) {
			socketHandler.cleanup();
			socketHandler = null;
		}
		// The trade socket is closed and the market and warning queues are cleared; the trade
		// blocking queue is kept.
		tradeCleanUp();
		cleanupBlockingCheckList();
	}
	
	/** 行情资源回收 */
	public void marketCleanUp() {
		//行情端释放
		if (null != socketHandler) {
			socketHandler.cleanup();
			socketHandler = null;
		}
	}

	/** 上行交易请求资源回收 */
	public void tradeCleanUp() {
		// 上行关闭
		if (null != socketTradeHandler) {
			socketTradeHandler.cleanup();
			socketTradeHandler = null;
		}
	}
	
	/** 行情自动刷新请求变更 */
	public void autoRequestChangeLiveKey() {
		Request next = null;
		try {
			// Any exception ends the walk and is ignored, so requests not yet reached keep their
			// old live key.
			Enumeration<String> autoEm = autoHash.keys();
			while (autoEm.hasMoreElements()) {
				String key = autoEm.nextElement();
				next = autoHash.get(key);
				next.changeLiveKey();
			}
		} catch (Exception e) {
		}
	}

	/************************************** @Dispatch Source *********************************************/

	/** 当前上行交易服务器地址 */
	public static void setSerTradeIP(String ip) {
		//清除上行交易的连接
		BaseThread.getInstance().getNetWork().tradeCleanUp();
		sSerTradeIP = ip;
		// Index 0 of the result is the host and index 1 the port. A non-numeric port throws
		// NumberFormatException after the trade socket was already closed and sSerTradeIP updated.
		String[] addrPort = Functions.getAdsPort(sSerTradeIP);
		sSerTradeIP2 = addrPort[0];
		sSerTradePort = Integer.parseInt(addrPort[1]);
	}
	
	/** 当前上行交易服务器地址 */
	public static void setSerTradeIPYunCaoPan(String ip) {
		//清除上行交易的连接
		BaseThread.getInstance().getNetWork().tradeCleanUp();
		
		// Once Globe.CloudAddr is non-empty it wins over ip. If both are empty, the host and port
		// keep their previous values.
		if(TextUtils.isEmpty(Globe.CloudAddr))
			Globe.CloudAddr = ip;
		sSerTradeIP = Globe.CloudAddr;
				
		if(!TextUtils.isEmpty(sSerTradeIP))
		{
			String[] addrPort = Functions.getAdsPort(sSerTradeIP);
			sSerTradeIP2 = addrPort[0];
			sSerTradePort = Integer.parseInt(addrPort[1]);		
		}
	}
	
	

	public void clearAllrequest() {
		if(socketHandler!=null)
			socketHandler.clearAllRequest();
	}
}
