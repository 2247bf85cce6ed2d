/*
 * Packages one outgoing network request in one of two forms. The first is binary: one or more
 * StructRequest packets are serialized by toByteArray into content, and the constructors that take
 * packets do this at once. The second is URL-style: a zone string, a protocol number and a server
 * kind, optionally with raw content supplied by the caller. changeLiveKey keeps a leading 2925
 * packet in step with Globe.httpKey and re-serializes. initTimeOut and checkTimeOut track a
 * 6-second acknowledgement window. A static counter shared by every instance stamps each packet
 * header.
 */
package com.raldato.invest.net;

import android.content.Context;

import com.raldato.invest.Globe;
import com.raldato.invest.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class Request{
	
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * 该请求对应的屏幕
	 */
	private int screenId;
	
	//交易的请求Id
	private int tradeRuestId = -1369;
    //行情的请求Id；
    private int marketRequestId;

    private int mPipeIndex = -1;
    /**
     * Packets serialized into content. changeLiveKey may replace this array or overwrite its
     * elements, and getOutput hands it out directly.
     */
    private StructRequest[] mOutputBack = null;
    /**
     * 第一个请求的头部扩展数据
     */
    private int mFirstRequestExtendData = 0;
    
    /**
     * 同步ID
     */
    private long mSyncId = 0;

    private int minposition = 0;
    
   public int getMinposition() {
	return minposition;
}

public void setMinposition(int minposition) {
	this.minposition = minposition;
}



	/**
     *  是否需要确认帧，默认需要
     */
    private boolean mAckNeeded = true;

    /**
     * 描述信息
     * */
    private String mDescription;
    /**
     * Builds no packets, so getOutput returns null and changeLiveKey only logs. content becomes 8
     * bytes: '{', six zero bytes, then '}'.
     */
    public Request(int screenId){
    	this.screenId=screenId;
    	ByteArrayOutputStream o = new ByteArrayOutputStream();
    	try{
    		o.write('{');
    		o.write(0);
    		o.write(0);
    		o.write(0);
    		o.write(0);
    		o.write(0);
    		o.write(0);
    		o.write('}');
    	}catch(Exception e){}
    	content = o.toByteArray();
    	try {
			o.close();
		} catch (IOException e) {
		}
    }
     
    /**
     * Fixes screenId at 10000, wraps the single packet in an array and serializes it right away,
     * so content is ready when the constructor returns.
     */
    public Request(StructRequest p){
    	this.screenId = 10000;
    	Logger.log("screenID = " + screenId+"| packId:"+p.getType());
    	mOutputBack = new StructRequest[]{p};
    	toByteArray(mOutputBack);    	
    }
    
    public Request(StructRequest p,int screenId){
    	this.screenId = screenId;
    	Logger.log("devuser"+screenId);
        mOutputBack = new StructRequest[]{p};
        toByteArray(mOutputBack);
    }
    /**
     * 在请求后附加2963包，有httpKey时在前面附加2925包
     */
    public Request(StructRequest p,int screenId,boolean b){
    	this.screenId = screenId;
    	// Screen 100 never gets the 2925 key packet, even when Globe.httpKey is set. Elsewhere a
    	// nonzero key gives three packets, for example [2925 carrying the key as a long, p, 2963].
    	// A zero key gives [p, 2963].
    	if(screenId == 100){
    		mOutputBack = new StructRequest[]{p, new StructRequest(2963)};
    	}else if (Globe.httpKey != 0){
    		mOutputBack = new StructRequest[3];
    		mOutputBack[0] = new StructRequest(2925);
    		mOutputBack[0].writeLong(Globe.getHttpKey());
    		mOutputBack[1] = p;
    		mOutputBack[2] = new StructRequest(2963);
    	} else {
    		mOutputBack = new StructRequest[]{p, new StructRequest(2963)};
    	}
    	toByteArray(mOutputBack);    	
    }
    
    /**
     * URL-style constructors build no packets. content stays null unless a byte array is passed,
     * and the server kind defaults to 3 with screenId -1.
     */
    public Request(String zone, int commId){
    	this.kind = 3;
		this.wmlUrl=zone;
		this.commId=commId;
		screenId=-1;
    }
    
    public Request(String zone, int commId, int screenId){
    	this.kind = 3;
		this.wmlUrl=zone;
		this.commId=commId;
		this.screenId=screenId;
    }
    public Request(String zone, int commId, int screenId,int kind){
    	this.kind = kind;
		this.wmlUrl=zone;
		this.commId=commId;
		this.screenId=screenId;
    }
    public Request(String zone, int commId, int screenId,int kind,Context context){
    	this.kind = kind;
    	this.mContext=context;
		this.wmlUrl=zone;
		this.commId=commId;
		this.screenId=screenId;
    }
	/**
	 * Stores the caller's bytes as content unchanged and marks the server kind as 4. The next
	 * constructor does the same with kind 8.
	 */
	public Request(String zone, int commId, int screenId,byte[] content){
		this.kind = 4;
		this.content=content;
		this.wmlUrl=zone;
		this.commId=commId;
		this.screenId=screenId;
	}
	public Request(String zone, int commId, int screenId,byte[] content,boolean inside){
		this.kind = 8;
		this.content=content;
		this.wmlUrl=zone;
		this.commId=commId;
		this.screenId=screenId;
	}
	
    /**
     * Copies the caller's array, so the element moves done later by changeLiveKey do not reach the
     * caller. The constructor that also takes a screenId keeps the caller's array itself.
     */
    public Request(StructRequest[] p){
    	this.screenId = 10000;
    	Logger.log("screenID = " + screenId);
		StructRequest[] tempP=p;
		tempP = new StructRequest[p.length];
		for(int i=0;i<p.length;i++){
			tempP[i] = p[i];
		}
		mOutputBack = tempP;
		toByteArray(mOutputBack);    	
    }
    
    public Request(StructRequest[] p,int screenId){
    	this.screenId = screenId;
    	Logger.log("screenID = " + screenId);
    	mOutputBack = p;
    	toByteArray(p);    	
    }
    
    /**
    * 发送的数据内容
    */
	private byte[] content=null;
	String zone;
	
	/**
	 * Server kind returned by getServerKind. It is set only by the URL-style constructors and
	 * stays 0 for packet requests.
	 */
	private int kind;
	
	private String wmlUrl;
	/**
	 * 协议号
	 */
	private int commId;
	
	boolean needExchange=false;
	
	private String warnstockCode;
	
	
	public String getWarnstockCode() {
		return warnstockCode;
	}

	public void setWarnstockCode(String warnstockCode) {
		this.warnstockCode = warnstockCode;
	}

	public Integer getKlineMarketSign() {
		return klineMarketSign;
	}

	public void setKlineMarketSign(Integer klineMarketSign) {
		this.klineMarketSign = klineMarketSign;
	}

	private Integer klineMarketSign;

	public int getSendKind() {
		return sendKind;
	}

	public void setSendKind(int sendKind) {
		this.sendKind = sendKind;
	}

	private int sendKind=-1;

	public int exchangeType=-1;

	private int fragmentId;

	private String stockName;

    public ArrayList<Integer> getWarnMarketSign() {
		return warnMarketSign;
	}

	public void setWarnMarketSign(ArrayList<Integer> warnMarketSign) {
		this.warnMarketSign = warnMarketSign;
	}

	private ArrayList<Integer> warnMarketSign;

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getReqClassName() {
		return reqClassName;
	}

	public void setReqClassName(String reqClassName) {
		this.reqClassName = reqClassName;
	}

	private String reqClassName ;
	private static final String TAG = "Request";


	public String getmSyncParam() {
		return mSyncParam;
	}

	public void setmSyncParam(String mSyncParam) {
		this.mSyncParam = mSyncParam;
	}

	private String mSyncParam;
	public long getSyncId() {
		return mSyncId;
	}
	public void setSyncId(long syncId) {
		this.mSyncId = syncId;
	}
	public void setAckNeeded(boolean ackNeeded){
		mAckNeeded = ackNeeded;
	}
	public boolean isAckNeeded(){
		return mAckNeeded;
	}

    public String getDescription(){
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setPipeIndex(int pipeIndex){
        mPipeIndex = pipeIndex;
    }
    public int getPipeIndex(){
        return mPipeIndex;
    }

    public int getMarketRequestId() {
        return marketRequestId;
    }

    public void setMarketRequestId(int marketRequestId) {
        this.marketRequestId = marketRequestId;
    }

    public void setTradeRequestId(int requestId){
		tradeRuestId = requestId;
	}
	
	public int getTradeRequestId(){
		return tradeRuestId;
	}

    /**
     * 该方法获取所有打包进该数据包的所有packet
     */
    public StructRequest[] getOutput(){
        return mOutputBack;
    }

	/**
	 * 数据包中第一个包的类型
	 */
	private int debugPackType = -1;

	public int getDebugPackType(){
		return debugPackType;
	}
	
	/**
	 * Re-syncs the leading heartbeat packet with the current Globe.httpKey. With a key, an
	 * existing 2925 head is rebuilt with the fresh key; otherwise one is prepended, so [p, 2963]
	 * becomes [2925, p, 2963]. Without a key, a 2925 head is removed. Every rebuild calls
	 * toByteArray, which restamps header extend values, so getFirstRequestExtendData changes.
	 */
	public void changeLiveKey() {
        if (mOutputBack != null && mOutputBack.length > 0) {
            int type = mOutputBack[0].getType();
            debugPackType = type;
            if (Globe.httpKey != 0) {
                if (type == 2925) {
                    Logger.log(TAG, "心跳包需要修改 ::");
                    mOutputBack[0] = new StructRequest(2925);
                    mOutputBack[0].writeLong(Globe.getHttpKey());
                } else {
                    Logger.log(TAG, "心跳包需要增加 ");
                    StructRequest[] newOutputBack = new StructRequest[mOutputBack.length + 1];
                    for (int i = 0; i < mOutputBack.length; i++) {
                        newOutputBack[i + 1] = mOutputBack[i];
                    }
                    newOutputBack[0] = new StructRequest(2925);
                    newOutputBack[0].writeLong(Globe.getHttpKey());
                    mOutputBack = newOutputBack;
                }
                toByteArray(mOutputBack);
            } else {
                if (type == 2925) {
                    Logger.log(TAG, "心跳包需要删除");
                    // Shifts left, then trims the duplicated tail. For example, [2925, p, 2963]
                    // becomes [p, 2963, 2963] and then [p, 2963]. A lone [2925] ends as an empty
                    // array with empty content.
                    for (int i = 0; i < mOutputBack.length - 1; i++) {
                        mOutputBack[i] = mOutputBack[i + 1];
                    }
                    // 去掉移位后重复的最后一个包
                    StructRequest[] trimmed = new StructRequest[mOutputBack.length - 1];
                    System.arraycopy(mOutputBack, 0, trimmed, 0, trimmed.length);
                    mOutputBack = trimmed;
                    toByteArray(mOutputBack);
                } else {
                    Logger.log(TAG, "数据包不包含心跳");
                }
            }
        } else {
            Logger.log(TAG, "当前数据包有错");
        }
	}
	
	public int getScreenId(){
		return screenId;
	}
	
	public int getCommId(){
		return commId;
	}
	
	public String getWmlUrl(){
		return wmlUrl;
	}
	
	public int getServerKind(){
		return kind;
	}
	
	public byte[] getContent(){
		return content;
	}

     /**
     *超时判断
     */
    private long mTimeOut = 0;
    private boolean mChecked = false;
    /**
     * Sets the deadline 6000 ms from now and re-arms the check. Until this is called, mTimeOut
     * stays 0 and checkTimeOut always returns false.
     */
    public void initTimeOut(){
        mTimeOut = System.currentTimeMillis()+6000;
        mChecked = false;
    }
    /**
     * Reports a timeout once per initTimeOut. The first call past the deadline returns true and
     * sets mChecked, and later calls fail the guard and return false. When mAckNeeded is false, it
     * always returns false. For example, init at t=1000 sets the deadline at 7000; a check at 6500
     * gives false, 7001 gives true and 8000 gives false. The else branch is reached only while
     * mChecked is false, so it yields false.
     */
    public boolean checkTimeOut(){
        boolean ret = false;
        if(!mChecked&&mAckNeeded&&mTimeOut>0){
            if(mTimeOut < System.currentTimeMillis()){
                ret = true;
            }
            if(ret){
                mChecked = true;
            }else{
                ret = mChecked;
            }
        }
        return ret;
    }

    /**
     * 将多个包构建为一个包
     */
    public void toByteArray(StructRequest[] p){
		ByteArrayOutputStream o = new ByteArrayOutputStream();
    	try{
    		for(int n = 0;n<p.length;n++){
                if(

                        32909 != p[n].getType()){
                    p[n].setHeaderExtend(Request.genHeaderExtend());
                }
                // Records the first packet's extend value and type. getFirstRequestExtendData and
                // getDebugPackType read these, and they are refreshed on every re-serialization.
                if(n == 0){
                    mFirstRequestExtendData = p[0].getHeaderExtend();
                    debugPackType = p[0].getType();
                }
                o.write(p[n].getType()&0xff);
        		o.write((p[n].getType()>>> 8) & 0xFF);
                o.write(p[n].getHeaderAttr()&0xff);
                o.write(p[n].getHeaderAttr()>>>8&0xFF);
                o.write(p[n].getBytes().length & 0xFF);
        		o.write((p[n].getBytes().length >>> 8) & 0xFF);
        		o.write((p[n].getBytes().length >>> 16) & 0xFF);
        		o.write((p[n].getBytes().length >>> 24) & 0xFF);
                o.write(p[n].getHeaderExtend()&0xff);
                o.write((p[n].getHeaderExtend() >> 8)&0xff);
                o.write((p[n].getHeaderExtend() >> 16)&0xff);
                o.write((p[n].getHeaderExtend() >> 24)&0xff);
                o.write(p[n].getBytes());
        		}
    	}catch(Exception e){}
    	content = o.toByteArray();
    	try {
			o.close();
		} catch (IOException e) {
		}
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }
    public int getFirstRequestExtendData(){
        return mFirstRequestExtendData;
    }
    /**
     * Shared by all Request instances. It starts at Integer.MIN_VALUE and is advanced only by
     * genHeaderExtend.
     */
    private static int sHeaderExtend = Integer.MIN_VALUE;
    /**
     * Returns the current value, then advances. The sequence runs MIN_VALUE, MIN_VALUE+1, …, -1,
     * 1, 2, …, MAX_VALUE, then wraps back to MIN_VALUE. Zero is skipped, so it is never returned.
     */
    public static int genHeaderExtend() {
        int tmp = sHeaderExtend;
        if (sHeaderExtend == Integer.MAX_VALUE) {
            sHeaderExtend = Integer.MIN_VALUE;
        }else{
            sHeaderExtend++;
            if (sHeaderExtend == 0) {
                sHeaderExtend++;
            }

        }
        return tmp;
    }



	private List<NameValuePair> httpsParameters;

	public List<NameValuePair> getHttpsParameters() {
		return httpsParameters;
	}

	public void setHttpsParameters(List<NameValuePair> httpsParameters) {
		this.httpsParameters = httpsParameters;
	}
	
	public void setStockCode(String mStockCode) {
		this.mStockCode = mStockCode;
	}
	
	public String getStockCode() {
		return mStockCode;
	}
	
	private String mStockCode;

	private String certificatename="";

	public Context getmContext() {
		return mContext;
	}

	private Context mContext;

	public boolean isNeedExchange() {
		return needExchange;
	}

	public void setNeedExchange(boolean needExchange) {
		this.needExchange = needExchange;
	}

	public int getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(int exchangeType) {
		this.exchangeType = exchangeType;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}
