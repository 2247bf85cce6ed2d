/*
 * Runs the app's startup and market-data traffic through one lazily created instance. It detects
 * the network type and proxy and starts the 8089 init request through ping tasks. It then chains
 * the replies: 8089 triggers 8080, and new or missing market data triggers 808B. Socket responses
 * reach httpCompleted through mInitHandler or onHandleResponse, and httpCompleted decodes each
 * payload present and passes quote payloads to a decoder that shares one DataManager with the
 * registered observers. Spreads and news-menu HTTP calls run as async tasks whose onCallBack saves
 * results to the RmsAdapter store. Most shared state lives in Globe, Network and RmsAdapter keys,
 * and cleanup stops the ping executor and the refresh loop and drops the instance.
 */
package com.raldato.invest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.raldato.invest.application.SPDBConfiguration;
import com.raldato.invest.http.AsyncPreCall;
import com.raldato.invest.http.AsyncSuccessCallBack;
import com.raldato.invest.http.NewAsyncTaskServices;
import com.raldato.invest.http.SPDBHttpReqEntity;
import com.raldato.invest.http.SPDBHttpRespEntity;
import com.raldato.invest.listener.StaticDataChangeListener;
import com.raldato.invest.model.DataManager;
import com.raldato.invest.model.Decoder;
import com.raldato.invest.model.DecoderContext;
import com.raldato.invest.model.Decoder_8083;
import com.raldato.invest.model.Decoder_8083_Kline;
import com.raldato.invest.model.Decoder_8084;
import com.raldato.invest.model.Decoder_808A;
import com.raldato.invest.model.Decoder_808A_K;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.model.RequestVo8084;
import com.raldato.invest.model.SpreadsManager;
import com.raldato.invest.net.ConnectTimeoutException;
import com.raldato.invest.net.INetworkHandler;
import com.raldato.invest.net.NetFirstInit;
import com.raldato.invest.net.Network;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public final class BootstrapManager implements AsyncPreCall,AsyncSuccessCallBack,INetworkHandler {

	private static final String sTAG = "BootstrapManager";
	/**
	 * Every observer-based request registers its observer here, and handout passes this same
	 * instance to each decoder, so decoded data reaches whichever observers are registered at that
	 * time.
	 */
	private DataManager dataManager = new DataManager();// Observer to process
														// response data from
														// server
	private static final String STR_PROXY_CMWAP = "10.0.0.172";	//移动的cmwap
	private static final String STR_PROXY_CTWAP = "10.0.0.200";	//电信的ctwap	
	protected int warnId;
	private int needUpdate;
	private NetFirstInit mNetFirstInit = null;
	private LoginedCompleteListener mLoginCompListener = null;
	
	private static final int IP_MAX_LENGTH = 3;	//每个part最大长度
	
	/**
	 * decode8080Response overwrites these four fields for each market record, so after a response
	 * they hold the last record's values; the initial values apply only before the first 8080
	 * reply.
	 */
	private int marketSign = Globe.MARKETO1;
	private int marketDate = 20140910;
	private int crc = 0;
	private int multi_day_d = 0;	// 多日线天数
	private Context mContext;

	/**
	 * Created without an explicit Looper, so it runs on the thread that built the singleton.
	 * getHandler hands it to the network layer, which posts responses as what 1000 with the
	 * Response in obj. The same handler also carries the freshRunnable loop.
	 */
	private Handler mInitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1000) {
				Response rep = (Response) msg.obj;
				httpCompleted(rep);
			}
		}
	};

	/**
	 * Set only by initExecutor on Honeycomb or later, and shut down and nulled by releaseExecutor,
	 * so a later sendInit creates a fresh pool.
	 */
	private ExecutorService mExecutor = null;
	
	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}

	public int isNeedUpdate() {
		return this.needUpdate;
	}
	
	public void setCompleteListener(LoginedCompleteListener loginCompListener) {
		this.mLoginCompListener = loginCompListener;
	}

	/**
	 * Both reconnect counters saturate at this value. Each isMax check turns true after the third
	 * add and stays true until the counter is reset.
	 */
	private final int MAX_CONNECT_TIME = 3;	//最多连接次数
	private int mDispatchSrvConnCount = 0;	//Dispatch连接次数统计
	/**
	 * Stops counting at MAX_CONNECT_TIME, so extra calls cannot push the counter past 3. Only
	 * cleanup sets it back to 0.
	 */
	public void addDispatchSrvReconnectCount() {
		if (mDispatchSrvConnCount < MAX_CONNECT_TIME) {
			this.mDispatchSrvConnCount++;
		}		
	}
	public boolean isMaxDispatchSrvReconnectTime() {
		return (mDispatchSrvConnCount >= MAX_CONNECT_TIME);
	}
	private int mSrvReconnectCount = 0;	//socket服务器重连接次数统计
	public void addSrvReconnectCount() {
		if (mSrvReconnectCount < MAX_CONNECT_TIME) {
			this.mSrvReconnectCount++;
		}		
	}
	public void resetSrvReconnectCount() {
		mSrvReconnectCount = 0;
	}
	public boolean isMaxReconnectTime() {
		return (mSrvReconnectCount >= MAX_CONNECT_TIME);
	}

	private TelephonyManager mTelManager;
	private RmsAdapter mDb;
	
	private static BootstrapManager sBootstrapMgr = null;

	/**
	 * Built on first use with BaseThread's context. cleanup sets sBootstrapMgr to null, so the
	 * next call builds a new instance with new handlers and counters.
	 */
	public static BootstrapManager getInstance() {
		if (sBootstrapMgr == null) {
			sBootstrapMgr = new BootstrapManager(BaseThread.getInstance().getContext());
		}
		return sBootstrapMgr;
	}

	private int mConnectSuccess;
	private boolean mExceptionCaught;	//异常被捕获
	/**
	 * A single addLoginedRiskCount is enough to make isMaxLoginedRiskCnt return true; cleanup
	 * resets the count to 0.
	 */
	private int mLoginedRiskCnt = 0;
	public void addLoginedRiskCount() {
		mLoginedRiskCnt++;
	}
	public boolean isMaxLoginedRiskCnt() {
		return (mLoginedRiskCnt >= 1);
	}
	private String mRegOrgType = "";
	private String mLoginUserID = "";

	// 静态数据变化时重新请求808B
	private StaticDataChangeListener staticDataChangeListener = new StaticDataChangeListener() {
		@Override
		public void notifyStaticDataChange(List<Integer> list) {
			// The changed list is ignored; any change triggers a full 808B resend through
			// MarketStaticDataModel.
			MarketStaticDataModel.getInstance().send808BPacket();
		}
	};

	/**
	 * Private so that instances come only from getInstance. mDb caches the shared RmsAdapter that
	 * initNet, httpException and resetNetConfig reuse.
	 */
	private BootstrapManager(Context context) {
		mContext = context;
		mDb = RmsAdapter.get();
		mTelManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		Logger.log( ">>> BootstrapManager born...");
	}

	/**
	 * On pre-Honeycomb devices mExecutor stays null, and sendInit then passes null to sendPings.
	 */
	private void initExecutor() {
		if (Util.hasHoneycomb() && mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(10);
			Logger.log( ">>> Executor for Ping started ...");
		}
	}
	
	/**
	 * Removing freshRunnable and pending what 1000 messages stops the 8084 refresh loop and any
	 * queued response from running on the discarded instance.
	 */
	public void cleanup() {
		stopPingTasks();
		mLoginedRiskCnt = 0;
		mRegOrgType = "";
		mDispatchSrvConnCount = 0;
		this.resetSrvReconnectCount();
		if (this.mInitHandler != null) {
			mInitHandler.removeCallbacks(freshRunnable);
			mInitHandler.removeMessages(1000);
		}
		
		sBootstrapMgr = null;
	}
	
	/**
	 * Ping tasks are cleaned up before the pool shuts down.
	 */
	public void stopPingTasks() {
		if (mNetFirstInit != null) {
			mNetFirstInit.cleanUp();
		}
		releaseExecutor();
	}
	
	private void releaseExecutor() {
		if (mExecutor != null) {
			Logger.log( ">>> Executor for Ping shutdown now");
			mExecutor.shutdown();
			mExecutor = null;
		}
	}

	/****************************************************************
	 * 准备获取行情服务器IP和Port
	 */
	public void checkConnectionToDispatchSrv(){
		// Clears the HTTP key before the dispatch server is asked again. The init request goes
		// through getInstance rather than this, which matters if cleanup has already replaced the
		// singleton. The step value 3 travels as the request description.
		Globe.resetHttpKey();
		System.err.println( ">>>>>> Dispatch srv reconnecting...");
		BootstrapManager.getInstance().send8089Packet(3);
	}

	/**
	 * 初始化网络
	 */
	public void initNet() {
		// Must run first because everything below branches on the Network.sGprsChoice value it
		// sets.
		getCurrentNetType(mContext);
		
		Logger.log( "GprsGhoice", "" + Network.sGprsChoice);
		if (Network.sGprsChoice == 1) {
			//if has WIFI
			//get the wifi setting from rms
			String wifiProxy = mDb.getString("WIFI_PROXY");
			// Each read is followed by close, so the store is not held open between the two
			// lookups.
			mDb.close();
			int wifiPort = mDb.getInt("WIFI_PORT");
			mDb.close();
			
			// A stored empty string means no proxy and port 0. Any other value, including null, is
			// copied as is together with the stored port.
			if (wifiProxy != null && wifiProxy.length() == 0) {
				Network.sProxy = null;
				Network.sPort = 0;
			}
			else {
				Network.sProxy = wifiProxy;
				Network.sPort = wifiPort;		
			}
		}
		else {
			// Only the system default proxy is considered on mobile. It is kept only when it
			// equals one of the two wap gateway addresses, and any other proxy is cleared so the
			// connection goes direct.
			Network.sProxy = Proxy.getDefaultHost();
			Network.sPort = Proxy.getDefaultPort();
			if (Network.sProxy == null) {	//默认代理
				Network.sPort = 0;
			}
			else {
				if (compareProxy(Network.sProxy, STR_PROXY_CMWAP)
							|| compareProxy(Network.sProxy, STR_PROXY_CTWAP)) {
					//will be cmwap, use mobile settings
				}
				else {
					Network.sProxy = null;
					Network.sPort = 0;
				}
			}
			Logger.log("GprsGhoice+WIFI:", ""+Network.sGprsChoice);
		}
		// Sets the heartbeat interval on every call, whatever network branch ran.
		Globe.TIME_HEART = 30;
	}


	// 得到当前的网络状态
	public void getCurrentNetType(Context context) {

		// Maps the active network to Network.sGprsChoice: 0 means no network, 1 wifi, 2
		// EDGE/GPRS/CDMA, 3 the listed 3G types and 4 LTE. A mobile subtype not listed, or any
		// other connection type, leaves the previous value in place.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();

		if (netinfo == null) {
			Network.sGprsChoice = 0;
		} else if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
			Network.sGprsChoice = 1;
		} else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {

			int subType = netinfo.getSubtype();
			if (subType == TelephonyManager.NETWORK_TYPE_EDGE
					|| subType == TelephonyManager.NETWORK_TYPE_GPRS
					|| subType == TelephonyManager.NETWORK_TYPE_CDMA
			) {
				Network.sGprsChoice = 2;
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B
					|| subType == TelephonyManager.NETWORK_TYPE_EHRPD
					|| subType == TelephonyManager.NETWORK_TYPE_HSPAP

			) {
				Network.sGprsChoice = 3;
				// 3G
			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				Network.sGprsChoice = 4;
				// 4G
			}
		}
	}

	/**
	 * Treats CONNECTING as available as well as CONNECTED, and returns false when the service or
	 * the active network is missing.
	 */
	public boolean isNetworkAvailable() {
        Context context = mContext;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                NetworkInfo.State state = info.getState();
                return (state == NetworkInfo.State.CONNECTED ||
                        state == NetworkInfo.State.CONNECTING);
            }
        }
        return false;
    }

	// //////////////////////////////////////////////////////////////////////////
	// // send packet
	public void send8080Packet() {
		Logger.log(Globe.SPDBMARKET, "---send8080Packet----");
		// 32896 is 0x8080 in hex. Priority 100 is the same value used by the other quote requests
		// in this file.
		StructRequest sPacketRequest = new StructRequest(32896);
		Request request = new Request(sPacketRequest, 100);
		sendRequest(request,false);
	}

	// 股票实时信息请求
	Observer mTmpObserver;
	String mClassNameMark;

	/**
	 * Send 8084 for dynamic update ,this method is for the 8081(MarketListRequest) 
	 * 
	 * @param list , a list of stock that will be send 8084
	 * @param tmpObserver , the observer of a specified encoding Class
	 * @param className , the name of a specified encoding Class
	 */
	public void freshMarketListRequest(ArrayList<RequestVo8084> list,Observer tmpObserver,String className) {
		// Removing a pending refresh first keeps the loop to one chain. Otherwise each call would
		// add another repeating runnable.
		Logger.log(Globe.BOOKMARKET,"---freshMarketListRequest--RequestVo8084List=" +list.size() + "---className:"+className);
		if (mInitHandler != null) {
			mInitHandler.removeCallbacks(freshRunnable);
		}
		this.mTmpObserver = tmpObserver;
		this.mClassNameMark = className;
		sendfresh8084Request(list, mTmpObserver,mClassNameMark, Globe.TIME_RANK * 1000);
	}

	/**
	 * Resends the list last saved by setRefreshStockVo. sendSaleFiveRequest also saves its list
	 * there, so a pending refresh sends whichever list was stored last.
	 */
	Runnable freshRunnable = new Runnable() {
		@Override
		public void run() {
			sendfresh8084Request(MarketStaticDataModel.getRefreshStockVo(), mTmpObserver, mClassNameMark, Globe.TIME_RANK * 1000);
		}
	};

	/**
	 * 发送请求 8084，并在延迟后再次刷新
	 * 
	 * @param list
	 *            列表的大小避免过大
	 */
	final void sendfresh8084Request(ArrayList<RequestVo8084> list, Observer tmpObserver, String className, int delayTime) {
		Logger.log(Globe.BOOKMARKET,"---sendfresh8084Request---");
		StructRequest sRequest = new StructRequest(32900);
		// Header attribute 256 marks this as the repeating refresh form, while the five-level
		// quote request and its cancel use 0.
		sRequest.setHeaderAttr((short) 256);
		// Saving the list here is what lets freshRunnable rebuild the same request later.
		MarketStaticDataModel.setRefreshStockVo(list);
		for (int i = 0; i < list.size(); i++) {
			sRequest.writeShort(list.get(i).getMarketSign());
			sRequest.writeByte16(list.get(i).getProductid());
		}
		Request request = new Request(sRequest, 100);
		sendRequest(request, tmpObserver, false, className, 0);
		// Reschedules itself through freshRunnable. The loop keeps running until
		// freshMarketListRequest, deleteObserver or cleanup removes the callback. TIME_RANK is in
		// seconds; for example, 5 gives a 5000 ms delay.
		mInitHandler.postDelayed(freshRunnable, delayTime);
	}

	/**
	 * 发送五档行情请求
	 * 
	 * @param list
	 *            注册列表页的请求信息
	 * @param tmpObserver
	 * @param className 
	 */
	public void sendSaleFiveRequest(ArrayList<RequestVo8084> list, Observer tmpObserver, String className) {
		Logger.log(Globe.BOOKMARKET,"sendSaleFiveRequest");
		MarketStaticDataModel.setRefreshStockVo(list);
		StructRequest sRequest = new StructRequest(32900);
		// Unlike sendfresh8084Request, this sends once and schedules no refresh.
		sRequest.setHeaderAttr((short) 0);
		for (int i = 0; i < list.size(); i++) {
			sRequest.writeShort(list.get(i).getMarketSign());
			sRequest.writeByte16(list.get(i).getProductid());
		}
		Request request = new Request(sRequest, 100);
		BootstrapManager.getInstance().sendRequest(request, tmpObserver, false, className, 0);
	}

	/**
	 * 关闭五档行情请求
	 * 
	 * @param tmpObserver
	 * @param className 
	 */
	public void cancelSaleFiveRequest(Observer tmpObserver, String className) {
		Logger.log(Globe.BOOKMARKET,"cancelSaleFiveRequest");
		// The same 8084 packet with attribute 0 and no stock entries, which the code uses as the
		// cancel form of the five-level quote request.
		StructRequest sRequest = new StructRequest(32900);
		sRequest.setHeaderAttr((short) 0);
		Request request = new Request(sRequest, 100);
		BootstrapManager.getInstance().sendRequest(request, tmpObserver, false, className, 0);
	}

	/**
	 * 设置行情刷新频率
	 * 
	 * @param time
	 */
	public void setGlobeFreshTime(int time) {
		// One value drives the list, K-line and minute refresh intervals, in seconds, as
		// freshRunnable's multiplication by 1000 shows.
		Globe.TIME_RANK = time;
		Globe.TIME_KLINE = time;
		Globe.TIME_MINUTE = time;
	}

	public String getCurrentSDKVersion() {
		return "v1.0";
	}

	/**
	 * The step number is stored as the request description string so it travels with the request
	 * and comes back with its response.
	 */
	public void send8089Packet(int step) {
		Request request = getInitRequest();
		request.setDescription(step+"");
		sendRequest(request,false);
	}

	/*
	 * send 808D 心跳包
	 */
	public void send808D(Response rep) {
		// Echoes the header attribute and extension of the received packet, so the heartbeat reply
		// matches what the server sent.
		short header = (short) rep.getHeaderAttr();
		int extend = rep.getHeaderExtend();
		StructRequest sRequest = new StructRequest(32909);
		sRequest.setHeaderAttr(header);
		sRequest.setHeaderExtend(extend);
		Request request = new Request(sRequest);
		sendRequest(request,false);
	}

	// ////////////////////////////////////////////////////////////////////////

	public void sendSpreadsRequest(Context context) {
		RmsAdapter rms = RmsAdapter.get();
		String rmsZone = rms.getString("zone");

		Globe.sSpreadsDay = rms.getString("sSpreadsDay");

		String webSpreads = rms.getString("WEB_SPREADS");
		// Reuses the cached spreads only when all three hold: the saved day is today, the cached
		// JSON is non-empty, and the saved zone is absent or "9999" or the user is logged in.
		// Otherwise the default zone is loaded and requested again.
		if (Util.getFormatDay().equals(Globe.sSpreadsDay) && webSpreads != null
				&& !"".equals(webSpreads)
				&& (rmsZone == null || rmsZone.equals("9999") || Globe.isLogined())) {
			SpreadsManager.getInstance().loadFromDb();
		} else {
			SpreadsManager.getInstance().cleardata();
			SpreadsManager.getInstance().loadfromdb("9999");
			// Requests the default zone "9999" and records today's day, so later calls the same
			// day use the cache once decodeSpreadsJson has saved a reply.
			sendSpreadsPacket(context, "9999");
			rms.put("sSpreadsDay", Util.getFormatDay());
		}
		rms.close();
		// The news-menu request goes out on both branches.
		sendZx(context);
	}
	
	
	/**
	 * 发送价差请求
	 * @param context
	 * @param Flag
	 */
	public void sendSpreadsPacket(Context context, String Flag) {
		int marketTypeId[] = new int[] {
				963,
				967,
				968,
				969,
				970,
				971,
				972
		};
		String marketTypeString[] = new String[] { 
				"O1",
				"G1",
				"G2",
				"G3",
				"G4",
				"W1",
				"W2"
		};
		String marketTypes = "";
		// Joins the seven market codes with "|", giving "O1|G1|G2|G3|G4|W1|W2". The id array is
		// read only for its length.
		for(int i=0;i<marketTypeId.length;i++){
			marketTypes = "".equals(marketTypes)?marketTypeString[i]:marketTypes+"|"+marketTypeString[i];
		}
		String url = SPDBConfiguration.url_SPREADS;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("Interface", "3");
		dataMap.put("MarketType", marketTypes);
		dataMap.put("Zone", Flag);
		SPDBHttpReqEntity SPDBHttpReqEntity = new SPDBHttpReqEntity(url, 919, dataMap);
		SPDBHttpReqEntity.setSpreadsflag(Flag);
		sendHttpAction(context, SPDBHttpReqEntity);
	}
	
	/**
	 * 获得对应市场的数据
	 * @param context
	 * @param Flag
	 */
	public void sendSpreadsByMaket(Context context,String marketCode, String Flag) {
		// The decimal code goes to hex and then through codeToMarket. For example, "12592" becomes
		// "3130" in hex and then the two-character code "01".
		String marketType = codeToMarket(Integer.toHexString(Integer.valueOf(marketCode)));
		String url = SPDBConfiguration.url_SPREADS;
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("Interface", "3");
		dataMap.put("MarketType", marketType);
		dataMap.put("Zone", Flag);
		SPDBHttpReqEntity SPDBHttpReqEntity = new SPDBHttpReqEntity(url, 919, dataMap);
		SPDBHttpReqEntity.setSpreadsflag(Flag);
		sendHttpAction(context, SPDBHttpReqEntity);
	}
	
	// 十六进制串按字节倒序转为ASCII市场代码，转换失败时返回原串
	public static String codeToMarket(String hex){  
        // Uses two hex digits per byte, so a trailing odd digit is dropped. Bytes are written from
        // the end of the array, which reverses their order: "3130" fills result as {0x30, 0x31},
        // which reads "01".
        int len = hex.length()/2;  
        byte[] result = new byte[len];  
        for(int i=0;i<result.length;i++){  
            try {
                // A pair that fails to parse is logged and leaves that byte as 0 instead of
                // stopping the conversion.
                result[result.length-1-i] = (byte)(Integer.parseInt(hex.substring(i*2,i*2+2),16)&0xFF);  
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  
        String MarketCode = hex;
        try {
			MarketCode = new String(result,"ASCII");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        return MarketCode;  
    }  

	private void sendHttpAction(Context context,SPDBHttpReqEntity SPDBHttpReqEntity) {
		NewAsyncTaskServices asyncTask;
		asyncTask = new NewAsyncTaskServices(context,SPDBHttpReqEntity,this,this,null);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, execute runs tasks one at a time, so the shared executor is used
			// here to let these HTTP calls overlap.
			asyncTask.executeOnExecutor(NewAsyncTaskServices.FULL_TASK_EXECUTOR,(Void[]) null);
		} else {
			asyncTask.execute((Void[]) null);
		}
	}
	
	
	public void sendBitmapRequest(String url){
		// Request id 924 has no branch in onCallBack, so its result is not processed here.
		SPDBHttpReqEntity SPDBHttpReqEntity = new SPDBHttpReqEntity(url, 924, null);
		sendHttpAction(mContext, SPDBHttpReqEntity);
	}
	
	public void sendSpreadsRequest1(Context context) {
		RmsAdapter rms = RmsAdapter.get();
		String rmsZone = rms.getString("zone");

		Globe.sSpreadsDay = rms.getString("sSpreadsDay");

		int marketTypeId[] = new int[] {
				963,
				967,
				968,
				969,
				970,
				971,
				972
		};
		
		String marketTypeString[] = new String[] { 
				"O1",
				"G1",
				"G2",
				"G3",
				"G4",
				"W1",
				"W2"
		};

		String webSpreads = rms.getString("WEB_SPREADS");
		// The same cache test as in sendSpreadsRequest with every condition negated, but on a miss
		// the request goes over the socket path as commId 975 instead of through the HTTP async
		// task.
		if (!Util.getFormatDay().equals(Globe.sSpreadsDay)
				|| webSpreads == null || "".equals(webSpreads)
				|| (rmsZone != null && !rmsZone.equals("9999") && !Globe.isLogined())) {
			SpreadsManager.getInstance().cleardata();
			SpreadsManager.getInstance().loadfromdb("9999");
			String marketTypes = "";
			for (int i = 0; i < marketTypeId.length; i++) {
				marketTypes = "".equals(marketTypes) ? 
						marketTypeString[i]
								: marketTypes + "|" + marketTypeString[i];
			}
			String str = SPDBConfiguration.url_SPREADS + "?Interface=3"
					+ "&MarketType=" + marketTypes + "&Zone=9999";
			// The query string is built into the URL by hand, and the zone is set on the request
			// as well so the response can be matched to zone "9999".
			Request request = new Request(str,
					975,
					100, 5,
					context);
			request.setZone("9999");
			sendRequest(request,false);
			rms.put("sSpreadsDay",Util.getFormatDay());
		} else {
			SpreadsManager.getInstance().loadFromDb();
		}
		rms.close();
		sendZx(context);
	}

	// 更新
	public void sendUpdate() {
		RmsAdapter rms = RmsAdapter.get();// 取得本地数据库对象
		Globe.sUpdateDay = rms.getString("sUpdateDay");
		StringBuffer sb = new StringBuffer();
		sb.append("MobileType=0&" + "Flag=1&" + "ClientVersion="+ SPDBConfiguration.clientVersion);
		String str = SPDBConfiguration.initMenuPath + sb.toString();
		// CommId 964 is what httpCompleted checks to route the reply to
		// processVersionUpdatePacketResp.
		Request request = new Request(str,964,
				2619,3, null);
		sendRequest(request,false);
		rms.close();
	}

	// / 供外部访问的getter , setter
	public ArrayList<Integer> getAllMarketSign() {
		return Globe.marketSigns;
	}

	
	private Handler msocketHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cleans up the socket handler only when one exists at the moment the delayed message
			// fires.
			if (msg.what == Globe.CANCEL_SOCKET_MESSAGE) {
				if(BaseThread.getInstance().getNetWork().socketHandler!=null)
				BaseThread.getInstance().getNetWork().socketHandler.cleanup();
			}
		}
	}; 
	
	public void interruptSocketConnect(){
		if(msocketHandler!=null){
			Logger.log("SocketInterrupt", "send message 100  30s");
			// isHandleInterrupt is set as soon as the cancel is scheduled and is not cleared in
			// this class, even by cancelSocketInterrupt.
			Globe.isHandleInterrupt=true;
			Message message=new Message();
			message.what=Globe.CANCEL_SOCKET_MESSAGE;
			// The socket is cut only after CANEL_SOCKET_DELAYTIME; cancelSocketInterrupt removes
			// the message if it is called before then.
			msocketHandler.sendMessageDelayed(message, Globe.CANEL_SOCKET_DELAYTIME);
		}
	}

	public void cancelSocketInterrupt(){
		if(msocketHandler!=null)
		if(msocketHandler.hasMessages(Globe.CANCEL_SOCKET_MESSAGE)){
			Logger.log("SocketInterrupt", "remove message 100");
			msocketHandler.removeMessages(Globe.CANCEL_SOCKET_MESSAGE);
		}
	}

	public void sendZx(Context context) {
		// Clearing the latch lets httpException react again to the first failure of this new
		// round.
		resetExceptionStatue();
			String url = SPDBConfiguration.initMenuPath;
			HashMap<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("MobileType", "0");
			dataMap.put("ClientVersion", SPDBConfiguration.clientVersion);
			dataMap.put("Flag", "9");
			SPDBHttpReqEntity SPDBHttpReqEntity = new SPDBHttpReqEntity(url, 923, dataMap);
			sendHttpAction(context, SPDBHttpReqEntity);
	}
	

	/**
	 * Start Ping task。
	 */
	public void sendInit() {
		// Clears the exception latch so a failure in this init round is recorded again.
		resetExceptionStatue();
		Request request = getInitRequest();
		// The pool has to exist before NetFirstInit receives it. Each call replaces mNetFirstInit,
		// and stopPingTasks cleans up only the latest one.
		initExecutor();
		mNetFirstInit = new NetFirstInit(this,request);
		mNetFirstInit.sendPings(mExecutor);
	}

	/**
	 * 构建 8089 初始化请求
	 */
	public Request getInitRequest() {
		Logger.log( Globe.SPDBMARKET,"---getInitRequest---");
		StructRequest sPacketRequest = new StructRequest(
				32905);
		// Fixed layout of the 8089 body: short 1, int 2, screen width and height, the K-line
		// maximum, a network-type byte, byte 1, a 50-byte device-id field and short 0.
		sPacketRequest.writeShort(1);
		sPacketRequest.writeInt(2);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		sPacketRequest.writeInt(dm.widthPixels);
		sPacketRequest.writeInt(dm.heightPixels);
		sPacketRequest.writeInt(Globe.klineMaxSize);
		sPacketRequest.writeByte(Network.sGprsChoice);
		sPacketRequest.writeByte(1);
		// The device id is computed once and cached in Globe.deviceId. A UUID from
		// MarketStaticDataModel is used only when getDeviceId returns null.
		if (Globe.deviceId == null || Globe.deviceId.length() == 0) {
			Globe.deviceId = getDeviceId(mContext);
			if (Globe.deviceId == null) {
				Globe.deviceId = MarketStaticDataModel.getInstance().getUUID(mContext);
			}
		}
		sPacketRequest.writeByte50(Globe.deviceId);
		sPacketRequest.writeShort(0);

		Request request = new Request(sPacketRequest,100);
		return request;
	}

	/**
	 * 会话超时请求help class
	 */
	private Handler mSessionIdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the session timer, and when it fires the network's blocking check list
			// is cleared.
			if (msg.what == 0) {
				BaseThread.getInstance().getNetWork().cleanupBlockingCheckList();
			}
		}
	};

	public void sessionInValidateRequest(long delayMillis) {
		// Removing before scheduling restarts the timer, so repeated calls keep only the last
		// delay and only that one fires.
		mSessionIdHandler.removeMessages(0);
		mSessionIdHandler.sendEmptyMessageDelayed(0,delayMillis);
	}

	@SuppressLint("DefaultLocale")
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = "";
		String androidId = "";
		String devIDShort = "";
		try {
			// Concatenating with "" turns a null id into the text "null" instead of failing.
			tmDevice = "" + tm.getDeviceId();
			androidId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			devIDShort = tmDevice + "-" + androidId;
			if ("".equals(devIDShort)) {
				devIDShort = UUID.randomUUID().toString();
			}
		} catch (Exception e) {
			// If either lookup throws before devIDShort is assigned, it is still empty and a
			// random UUID is used.
			if ("".equals(devIDShort)) {
				devIDShort = UUID.randomUUID().toString();
			}
		}
		// Cut to 50 characters to fit the 50-byte field written by getInitRequest; the upper-case
		// result is also stored in SPDBConfiguration.
		if (devIDShort.length() > 50) {
			devIDShort = devIDShort.substring(0, 50);
		}
		devIDShort = devIDShort.toUpperCase();
		SPDBConfiguration.getInstance().setDeviceId(devIDShort);
		return devIDShort;
	}

	public void sendRequest(Request request,boolean addToHead) {
		// The flag is passed through in the same argument slot the other overloads use for
		// htmlData, with retry count 0.
		BaseThread.getInstance().getNetWork().sendMarketRequest(request,addToHead,0,BaseThread.getInstance().getContext());
	}

	public DataManager getDataManager() {
		return dataManager;
	}

	public void deleteObserver(Observer observer) {
		mInitHandler.removeCallbacks(freshRunnable);
		dataManager.deleteObserver(observer);
	}

	/**
	 * 开启8081获得的商品信息8084 请求
	 * 
	 * @param request
	 *            构建的请求
	 * @param observer
	 * @param htmlData
	 * @param className 指定的类(该类将处理这个请求的回应结果)
	 * @param retryCount //重试次数
	 */
	public void sendRequest(Request request, Observer observer,boolean htmlData, String className, int retryCount) {
		// The observer is registered before sending so it is already listening when the decoded
		// response is published. The class name is tagged on the request for the code that handles
		// the response.
		dataManager.addObserver(observer);
		request.setReqClassName(className);
		BaseThread.getInstance().getNetWork().sendMarketRequest(request,htmlData,retryCount,BaseThread.getInstance().getContext());
	}
	
	/**
	 * 开启8081获得的商品信息8084
	 * 
	 * @param request
	 *            构建的请求
	 * @param observer
	 * @param htmlData
	 * @param retryCount //重试次数
	 */
	public void SendWebRequest(Request request, Observer observer,boolean htmlData,int retryCount) {
		dataManager.addObserver(observer);
		// Uses the observer's simple class name as the request tag, so callers don't pass one.
		request.setReqClassName(observer.getClass().getSimpleName());
		BaseThread.getInstance().getNetWork().sendMarketRequest(request,htmlData,retryCount,BaseThread.getInstance().getContext());
	}

	public void httpCompleted(Response rep) {
		// Each payload type is checked separately because one response can carry several. The
		// order runs 8089, then 8080, then 808B, then the quote decoders, then the version reply.
		if (rep.getData(32905) != null) { // 配置信息响应;
			decode8089Response(rep);
		}

		if (rep.getData(32896) != null) {
			decode8080Response(rep);
		}

		if (rep.getData(32907) != null) {
			MarketStaticDataModel.getInstance().decode808BResponse(mContext, rep);
		}
		// Runs for every response; handout does nothing when no quote payload is present.
		handout(rep);

		// The version reply is matched by commId rather than by payload type.
		if (rep.getCommId() == 964) {
			processVersionUpdatePacketResp(rep);
		}

	}

	/**
	 * 行情数据 解码分配
	 * 
	 * @param rep
	 */
	private void handout(Response rep) {
		Decoder decoder = null;
		// 32906 is 0x8084 plus 6, the 808A packet.
		if (rep.getData(32906) != null) {// 808a
			Logger.log("send808APacket", "mDecoder");
			Request request = rep.getRequest();
			// Send kind -1 picks Decoder_808A. A kind equal to Globe.sendKind leaves decoder null,
			// so that 808A data is not decoded. Any other kind uses Decoder_808A_K.
			if (request.getSendKind() == -1) {
				decoder = new Decoder_808A();
			} else if (request.getSendKind() != Globe.sendKind) {
				decoder = new Decoder_808A_K();
			}

		}

		if (rep.getData(32899) != null) {// 8083
			if (rep.getRequest().getSendKind() == -1) {
				decoder = new Decoder_8083();
			} else {
				decoder = new Decoder_8083_Kline();
			}
		}
		// Later checks overwrite earlier ones and only one decoder runs, so when 8084 data is
		// present its decoder wins over an 808A or 8083 choice.
		if (rep.getData(32900) != null) { // 8084
			decoder = new Decoder_8084();
		}

		if (decoder != null) {
			new DecoderContext(decoder, dataManager).Decoding(rep);
		}
	}

	/**
	 * 保存并解析价差json
	 * 
	 * @param entity
	 *            http响应
	 */
	private void decodeSpreadsJson(SPDBHttpRespEntity entity) {
		try {
			String str = entity.getResultString();
			RmsAdapter rms = RmsAdapter.get();// 取得本地数据对象库
			rms.put("WEB_SPREADS", str);
			rms.close();
			SpreadsManager.getInstance().Parse(str);
			// The default-zone reply is also kept under its own key, separate from the latest
			// spreads.
			if (entity.getSpreadsflag().equals("9999")) {
				rms.put("WEB_SPREADS_9999", str);
			}
			// The saved zone is what sendSpreadsRequest checks next time to decide whether the
			// cache may be reused.
			rms.put("zone", entity.getSpreadsflag());
			rms.close();
			rms.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 保存新闻菜单字符串
	 */
	private void decodeNewsMenu(String json) {
		try {
			RmsAdapter rms = RmsAdapter.get();
			rms.put("NEWS_MENU", json);
			rms.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getLoginUserID() {
		return mLoginUserID;
	}

	public void setLoginUserID(String mLoginUserID) {
		this.mLoginUserID = mLoginUserID;
	}

	/****************************************************************
	 * 解析8080市场信息并保存到本地，CRC变化或无本地数据时重新请求808B
	 */
	private void decode8080Response(Response rep) {

		byte[] data = rep.getData(32896);
		if (data == null) {
			return;
		}

		// The list is rebuilt from this response only, so markets missing from it drop out.
		Globe.marketSigns.clear();

		StructResponse response = new StructResponse(data);
		// Reads one variable-length record per market until no bytes remain. The length depends on
		// the time-range count and on multi_day_d, so every field must be read in order even when
		// it is discarded.
		for (int len = response.available(); len > 0; len = response.available()) {

			// Unnamed reads skip fields that this method does not use.
			marketSign = response.readShort();
			response.readShort();
			marketDate = response.readInt();
			crc = response.readInt();
			response.readInt();
			response.readShort();

			int static_l = response.readByte();
			int static_m = response.readUnsignedByte();
			int static_n = response.readUnsignedByte();
			int static_i = response.readByte();
			int static_j = response.readByte();
			int static_k = response.readByte();
			multi_day_d = response.readByte();
			response.readInt();
			// The count is read as a signed byte. Each range is a start and an end short; the
			// first start and the last end become the opening and closing times. For example,
			// ranges 900vs1130 and 1300vs1500 store start 900 and close 1500.
			int tempCount = response.readByte();
			int start = 0;
			int end = 0;
			String[] strarr = new String[tempCount];
			for (int i = 0; i < tempCount; i++) {
				int startTime = response.readShort();
				int endTime = response.readShort();
				strarr[i] = startTime + "vs" + endTime;
				if (i == 0) {
					start = startTime;
				}
				if (i == tempCount - 1) {
					end = endTime;
				}
				Logger.log("start:" + startTime + "  end: " + endTime);
			}

			// These shorts are skipped only to reach the next record.
			for (int i = 0; i < multi_day_d; i++) {
				response.readShort();
			}

			RmsAdapter rms = RmsAdapter.get();

			rms.put("static_l" + marketSign, static_l);
			rms.put("static_m" + marketSign, static_m);
			rms.put("static_n" + marketSign, static_n);
			rms.put("static_i" + marketSign, static_i);
			rms.put("static_j" + marketSign, static_j);
			rms.put("static_k" + marketSign, static_k);
			rms.put("current_date" + marketSign, marketDate);
			rms.put("multi_day_d" + marketSign, multi_day_d);
			rms.put("start_time" + marketSign, start);
			rms.put("close_time" + marketSign, end);
			rms.put("timearray" + marketSign, strarr);
			String date = "date_" + marketSign;
			Globe.marketDate.put(date, marketDate);

			// -1 is the default for a market seen for the first time. A new or changed CRC deletes
			// the market's cached files, restarts 808B from position 0 and saves the new CRC.
			int crc_record = rms.getInt("crc" + marketSign, -1);
			Globe.marketSigns.add(marketSign);
			// 比较CRC，如果CRC值发生变化，则需要进行全部数据的更新
			if (crc_record == -1 || crc_record != crc) {// 清空存储cache
				Functions.deleteFile(mContext, marketSign);//清除所有数据后，重新初始化所有数据
				MarketStaticDataModel.getInstance().setRequestStartPosition(0);
				MarketStaticDataModel.getInstance().send808BPacket(marketSign);
				rms.put("crc" + marketSign, crc);
			}
			else if (!Globe.IsMarketDataExisted) {
				Functions.deleteFile(mContext, marketSign);//清除所有数据后，重新初始化所有数据
				MarketStaticDataModel.getInstance().setRequestStartPosition(0);
				MarketStaticDataModel.getInstance().send808BPacket(marketSign);
				rms.put("crc" + marketSign, crc);
			}

			rms.close();
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < Globe.marketSigns.size(); i++) {
			sb.append(Globe.marketSigns.get(i) + "&");
		}

		// Joins the market signs with "&" and drops the trailing one; for example, signs 1 and 2
		// give "1&2". An empty list stores "". parseString splits on the same separator.
		String marketsigns = sb.length() > 0 ? sb.substring(0, sb.toString().length() - 1) : "";// marketsigns
		RmsAdapter rms = RmsAdapter.get();
		rms.put("marketsigns", marketsigns);
		rms.close();

	}

	// 行情响应
	private void decode8089Response(Response rep) {
		Logger.log(Globe.SPDBMARKET,"---decode8089Response---");
		// Reached only when 8089 data exists, since httpCompleted checks for it before calling, so
		// each init reply leads to a 8080 request.
		if (rep.getData(32905) != null) {
			send8080Packet();
		}
		else {
			if (rep.getRequest() != null) {
				String des = rep.getRequest().getDescription();
				if (!TextUtils.isEmpty(des)) {
					Integer.parseInt(des);
				}
			}
		}
	}
	
	public void setRegisterOrgType(String orgType) {
		mRegOrgType = orgType;
	}
	
	public int getWarnId() {
		return warnId;
	}

	public boolean loginSuccess() {
		// Warn ids 0, 7 and 10 all count as a successful login.
		return (warnId == 0 || (warnId == 7) || (warnId == 10));
	}
	
	private void resetExceptionStatue() {
		mExceptionCaught = false;
	}
	public void httpException(Exception e) {
		// Only the first exception after the latch was last reset is handled. Later ones are
		// ignored until sendInit or sendZx clears the latch.
		if (!mExceptionCaught) {
			mExceptionCaught = true;
			Logger.log(sTAG, ">>> network exception ");
			if (e != null) {
				if (e instanceof ConnectTimeoutException) {
					mConnectSuccess = 1;
					
					RmsAdapter rms = null;
					// Reuses the cached adapter when there is one; timeouts are the only case
					// recorded here.
					if (null == mDb) {
						rms = RmsAdapter.get();
					}
					else {
						rms = mDb;
					}					
					rms.put("CONNCET_SUCCESS", mConnectSuccess);
					rms.close();
				}
			}	
	    }
	}
	
	/**
	 * 重置行情服务器地址和端口
	 */
	public void resetNetConfig() {
		try {
			// With no server address set, the logged-out quote server address is used as the
			// fallback.
			if (Network.sSerHangIP == null
					|| "".equals(Network.sSerHangIP)) {
				Network.sSerHangIP = SPDBConfiguration.severHQLogout;
			}
			// Element 0 is taken as the host and element 1 as the port. A failure at any step,
			// such as a non-numeric port, is caught and logged, and CONNCET_SUCCESS is then not
			// written.
			String[] dot = Functions.getAdsPort(Network.sSerHangIP);
			Network.sSerHangIP2 = dot[0].trim();
			Network.sSerHangPort = Integer.parseInt(dot[1].trim());
			
			mConnectSuccess = 1;
			if (null != mDb) {
				mDb.put("CONNCET_SUCCESS", 1);
				mDb.close();
			}
		} catch(Exception e) {
			Log.e(sTAG, "reset net config exception");
			e.printStackTrace();
		}
	}
	
	/**
	 * 字符串比较
	 * @param proxy 第一个字符串
	 * @param cmWap 第二字符串
	 * @return
	 */
	private static boolean compareProxy(String proxy, String cmWap) {
		boolean ret = false;
		
		//Check the addressusing the cmwap setting or the ctwap setting
		if (proxy == null || cmWap == null) {
			return ret;
		}
		
		ArrayList<String> remoteProxy = Util.splitTrimString(proxy, ".");
		ArrayList<String> localProxy = Util.splitTrimString(cmWap, ".");
		if (remoteProxy.size() == localProxy.size()) {
			ret = true;
			int localIP = 0;
			int remoteIP = 0;
			for (int i = 0; i < remoteProxy.size(); i++) {
				if (remoteProxy.get(i).length() > IP_MAX_LENGTH
						|| localProxy.get(i).length() > IP_MAX_LENGTH) {
					return false;
				}
				
				try {
					remoteIP = Integer.parseInt(remoteProxy.get(i));
					localIP = Integer.parseInt(localProxy.get(i));
					if (remoteIP != localIP) {
						return false;
					}
				}
				catch(Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return ret;
	}

	@Override
	public void onPreCall() {
		
	}

	@Override
	public Handler getHandler() {
		// The network layer posts responses to this handler, so httpCompleted runs on the thread
		// that owns mInitHandler.
		return this.mInitHandler;
	}

	@Override
	public void onHandleResponse(Response response) {
		this.httpCompleted(response);
	}

	@Override
	public void onHandleException(Exception e) {
		this.httpException(e);
	}
	
	/*
	 * 版本更新响应包处理
	 */
	private void processVersionUpdatePacketResp(Response rep) {
		byte[] data = rep.getData(964);
		JSONObject parser = null;
		try {
			parser = new JSONObject(new String(data));
			Globe.needUpdate = Integer.parseInt(parser.get("IsUpdate").toString());
			// The tip, path and version fields are read only for update levels 1 and 2; other
			// values leave the previous Globe values unchanged.
			if (Globe.needUpdate == 1 || Globe.needUpdate == 2) {
				Globe.sUpdateWords = parser.get("UpdateTips").toString();
				Globe.updateUrl = parser.get("UpdatePath").toString();
				Globe.sNewVersion = parser.get("CurrVersion").toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public interface LoginedCompleteListener {
		void onLoginComplete();
	}


	@Override
	public void onCallBack(SPDBHttpRespEntity respEntity) {
		if (respEntity
				.getResult() == SPDBHttpRespEntity.HttpRespResultType.HTTP_REQUEST_OK) {
			// Only successful replies are handled here: id 919 carries spreads and id 923 the news
			// menu, and any other id is ignored.
			if (respEntity.getRequestId() == 919) {
				decodeSpreadsJson(respEntity);
			}
			if (respEntity.getRequestId() == 923) {
				decodeNewsMenu(respEntity.getResultString());
			}
		}
	}
	
	public String[] parseString (String originalStr){
		// The inverse of the "&" joining in decode8080Response; for example, "1&2" gives {"1",
		// "2"}.
		return originalStr.split("\\&");
	}
	

}
