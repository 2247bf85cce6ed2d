/*
 * Singleton that holds spread (点差) data per market name, parsed from JSON strings kept in
 * RmsAdapter under keys built from WEB_SPREADS. Lookups go from spreadsRoot_Map to a SpreadsRoot,
 * then to its SpreadsSet, then to the map for product kind 1, 2 or 3, keyed by product code.
 * Several lookups call loadfromdb when a market is absent; it parses the stored string into the
 * same map. isDataInDB checks what is stored for O1 and, when nothing is there, sends a request
 * through sendSpreadsRequest and BootstrapManager.
 */
package com.raldato.invest.model;

import android.content.Context;

import com.raldato.invest.BaseThread;
import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.application.SPDBConfiguration;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.net.Request;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

//点差管理器
public class SpreadsManager {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile SpreadsManager instance = null; 
	private SpreadsRoot mSpreadsRoot; 
	public boolean scoller = false;
	/**
	 * Maps a market name such as O1 or G3 to its parsed spread data, and is filled through Parse.
	 */
	public LinkedHashMap<String, SpreadsRoot> spreadsRoot_Map = new LinkedHashMap<String, SpreadsRoot>();
	public LinkedHashMap<String, SpreadsRoot> spreadsRoot_Map9999 = new LinkedHashMap<String, SpreadsRoot>();
	public SpreadsManager (){
		RmsAdapter.get().getString("SpreadsRoot");
	}
	 
	public synchronized SpreadsRoot getmSpreadsRoot() {
		return mSpreadsRoot;
	}
	public static SpreadsManager getInstance(){
			if ( instance == null ){
				synchronized (SpreadsManager.class) {
					if ( instance == null ){
						instance = new SpreadsManager(); 
					}
				}
			} 
		return instance;
	}

	/**
	 * 描述：发送行情请求
	 *
	 * @param request the request
	 * @param monitor the monitor
	 */
	public void sendRequest (Request request, boolean monitor){
		BaseThread.getInstance().getNetWork().sendMarketRequest(request, monitor,0,BaseThread.getInstance().getContext());
	}
	
	public void Parse ( String string){
		// A new SpreadsContext wrapping the JSON parser is made for each call and is given the
		// live spreadsRoot_Map to fill.
		new SpreadsContext(new SpreadsParserJson()).Parsing(getSpreadsRoot_Map(), string);
		 
	}
	//通过产品代码，市场，获取点差
	public Spreads getmSpreads (String prodCode, int proKind, int marketSign) { 
		return getmSpreads(prodCode, proKind, Functions.getMarketNameByMarketSign(marketSign)) ;
	}
	//通过产品代码，市场，获取点差
	public Spreads getmSpreads (String prodCode, int proKind, String marketName) {


		
		// Returns null when the market is not in memory, it has no SpreadsSet, proKind is not 1, 2
		// or 3, or the code is absent; unlike getLinkedSpreads, it never reloads from storage.
		Spreads mSpreads = null;
		SpreadsRoot mSpreadsRoot = getSpreadsRoot_Map().get(marketName);
		if(mSpreadsRoot == null)
			return null;
		LinkedHashMap<String, Spreads> spreadsMap = null;
		if(mSpreadsRoot.getmSpreadsSet() != null)
			spreadsMap = mSpreadsRoot.getmSpreadsSet().getSpreadsMap(proKind);
		if (spreadsMap == null) {
			return null;
		}
		
		mSpreads = spreadsMap.get(prodCode);
		
	return mSpreads;
	}

	//获取某市场某产品代码的点差
	public ArrayList<Spreads> getmSpreads (String prodCode, int marketSign){
		return getmSpreads(prodCode, Functions.getMarketNameByMarketSign(marketSign));
	}
	public ArrayList<Spreads> getmSpreads (String prodCode, String marketName){
		Spreads mSpreads=null;
		ArrayList<Spreads> mSpreadsAll = new ArrayList<Spreads>();
		// Collects the product's entry from kinds 1 to 3 in that order, so the list holds 0 to 3
		// items; an unknown market gives an empty list.
		for(int i = 1;i<=3;i++){
			mSpreads = null;
			SpreadsRoot mSpreadsRoot = getSpreadsRoot_Map().get(marketName);
			if(mSpreadsRoot == null)
				return mSpreadsAll;
			LinkedHashMap<String, Spreads> spreadsMap = mSpreadsRoot.getmSpreadsSet().getSpreadsMap(i);
			if (spreadsMap != null) {
				mSpreads = spreadsMap.get(prodCode);
			}
			
			if(mSpreads != null)
				mSpreadsAll.add(mSpreads);
		}
		
	return mSpreadsAll;
	}
	
	
	
	synchronized public  LinkedHashMap<String, SpreadsRoot> getSpreadsRoot_Map() {
		return spreadsRoot_Map;
	}
	//获取本地已保存的所有点差
	public LinkedHashMap<String, Spreads> getLinkedSpreads (int proKind, String marketName) {
		// A missing market is parsed from its stored string and then looked up again; null still
		// comes back if storage is empty or the kind is not 1 to 3. The map returned is the stored
		// map itself.
		SpreadsRoot spreadsRoot = getSpreadsRoot_Map().get(marketName);
		if (spreadsRoot == null) {
			loadfromdb(marketName);
			spreadsRoot = getSpreadsRoot_Map().get(marketName);
		}
		LinkedHashMap<String, Spreads> mLinkedSpreads = null;
		if (spreadsRoot != null) {
			if(spreadsRoot.getmSpreadsSet() != null)
				mLinkedSpreads = spreadsRoot.getmSpreadsSet().getSpreadsMap(proKind);
		}
		
		return mLinkedSpreads;
	}
	
	
	public boolean loadfromdb (String marketName){
		 
		
		boolean success = false;
		// The key is WEB_SPREADS followed directly by the market name, so loadfromdb("") reads
		// plain WEB_SPREADS.
		String DbInfo = RmsAdapter.get().getString("WEB_SPREADS"+marketName );
		Logger.log("WEB_SPREADS"+marketName +"点差为："+DbInfo);
		if ( DbInfo != null && !DbInfo.equals("")){
			Parse (DbInfo); 
			// True means only that a non-empty string was handed to Parse, not that any market was
			// added.
			success = true;
		}	
		
		return success;
	}
	
	
	//获取本地已保存的所有点差
	public LinkedHashMap<String, Spreads> getLinkedSpreads (int proKind, int marketSign) {
		LinkedHashMap<String, Spreads> mLinkedSpreads = null;
		// G3 and G4 always use kind 1, whatever proKind was passed.
		if ( marketSign == Functions.getMarketSignByMarketName("G3")|| marketSign == Functions.getMarketSignByMarketName("G4")){
			proKind = 1;
		}
		mLinkedSpreads = getLinkedSpreads( proKind, Functions.getMarketNameByMarketSign(marketSign));
		// For G4, the G3 kind-1 entries are copied into the returned map, which is the stored G4
		// map, so they stay there, and a code present in both markets ends up with the G3 value.
		if ( mLinkedSpreads != null && marketSign == Functions.getMarketSignByMarketName("G4")){
			LinkedHashMap<String, Spreads> g3Spreads = getLinkedSpreads( proKind, Functions.getMarketSignByMarketName("G3"));
			if ( g3Spreads != null){
				mLinkedSpreads.putAll(g3Spreads);
			}
		}
		
		return mLinkedSpreads;
	}
	public void sendSpreadsRequest (Context context, String zoncode ){
		// Blanks the stored WEB_SPREADS string first; for zone 9999 the stored WEB_SPREADS9999
		// data is parsed into memory before Globe.zone is set and the packet is sent.
		cleardata(); 
		if("9999".equals(zoncode)){
			loadfromdb(zoncode);
		}
		Globe.zone = zoncode;
		
		
		BootstrapManager.getInstance().sendSpreadsPacket(context, zoncode);
	}
	public void cleardata (){
		RmsAdapter mRmsAdapter = RmsAdapter.get();
		mRmsAdapter.put("WEB_SPREADS","");
		mRmsAdapter.close();
	}
	
	 
	
	//判断是否存在Prodecode,返回 1包含，2不包含 3无此市场
	public int contains (String prodcode_index,String MarketName){
		Spreads mSpreads = null;
		int flag=3; 
		
		for(int i = 1;i<=3;i++){
			SpreadsRoot spreads = getSpreadsRoot_Map().get(MarketName);
			if(spreads ==null){
				loadfromdb( "");
				spreads = getSpreadsRoot_Map().get(MarketName);
				if(spreads == null)
					break;
			}
			if ( spreads != null){
				flag = 2;
				LinkedHashMap<String, Spreads> prodecodekv = spreads.getmSpreadsSet()
						.getSpreadsMap(i);
				// An absent or empty kind-1 map triggers one more reload; on success the root is
				// fetched again, since Parse may have replaced it.
				if ((prodecodekv == null && i == 1)
						|| (prodecodekv != null && prodecodekv.size() == 0 && i == 1)) {//本地无法获取到则从数据库中读取
					if (loadfromdb( "")) {
						spreads = getSpreadsRoot_Map().get(MarketName);
						prodecodekv = spreads.getmSpreadsSet().getSpreadsMap(i);
					}
				}
				if ( prodecodekv != null){
					mSpreads =prodecodekv.get(prodcode_index);
				}
				if ( mSpreads != null){
					flag = 1; 
					break;
				}
			}
		}
		return flag;
	}
	
	//判断是否存在Prodecode,返回 1存在，2不存在 3无此市场
		public int contains (String prodcode_index,String MarketName,int proKind){
			
			
			int flag=3; 
			
			SpreadsRoot mSpreadsRoot = getSpreadsRoot_Map().get(MarketName);
			if(mSpreadsRoot ==null){
				loadfromdb( "");
				mSpreadsRoot = getSpreadsRoot_Map().get(MarketName);
			}
			if ( mSpreadsRoot != null){
				SpreadsSet spreads =  mSpreadsRoot.getmSpreadsSet();
				if ( spreads != null){
					flag = 2;

					LinkedHashMap<String, Spreads> spreadsMap;
					spreadsMap =spreads.getSpreadsMap(proKind);
					Spreads mSpreads  = null;
					if ( spreadsMap != null){
						if ( spreadsMap != null){
							mSpreads =spreadsMap.get(prodcode_index);
						}
						if ( mSpreads != null){
							flag = 1;
						}
					}
					
				}
			}
			return flag;
		}

		
		public int contains (String prodcode_index,int MarketKind){
			return contains(prodcode_index, Functions.getMarketNameByMarketSign(MarketKind));
		}
		public int contains (String prodcode_index,int MarketKind, int proKind){
			return contains(prodcode_index, Functions.getMarketNameByMarketSign(MarketKind), proKind);
		}
		
	/**
	 * Reads only the WEB_SPREADS key, with no market suffix.
	 */
	public void loadFromDb (){
		loadfromdb("");
	}

	public void requestOnceAgain (Context context){

		// The result of isDataInDB is dropped; only its request path matters here.
		isDataInDB(context);
	}

	/**
	 *  数据库中没有点差时发送点差请求并返回true，已有点差时返回false
	 * @param context
	 * @return
	 */
	public boolean isDataInDB (Context context){



		// Only O1 is checked, and its value is read once under WEB_SPREADS_O1, which has an
		// underscore before the market name.
		String [] Markets = {"O1"};
		boolean result = false;
		RmsAdapter mRmsAdapter = RmsAdapter.get();

		String DbInfo = mRmsAdapter.getString("WEB_SPREADS_"+Markets[0] );

		for ( int i=0;i<Markets.length;i++){
			// Non-empty stored data skips the request, so the loop ends with result false.
			if ( DbInfo != null && !"".equals(DbInfo)){
				continue;
			}
			// 未登录时使用默认网上区
			String areaCode = Globe.isLogined()?SPDBConfiguration.getInstance().getConfig("areaCode"):"9999";
			// DbInfo is empty at this point, so the request is always sent, and today's formatted
			// day is saved as sSpreadsDay.
			if( !(Util.getFormatDay().equals(Globe.sSpreadsDay))|| DbInfo == null || "".equals(DbInfo)){
				//发送点差
				sendSpreadsRequest (context, areaCode); 
				mRmsAdapter.put("sSpreadsDay",Util.getFormatDay());
			}
			result = true;
			break;
		}

		return result;
	}
	//判断是否有点差
	public boolean hasSpreads(){
		// True once any market has been parsed into memory; nothing here loads from storage.
		if ( spreadsRoot_Map.size()> 0){
			return true;
		}
		return false;
	}

	//判断产品是否上线
	public boolean isOnline (String code, int proKind,int MarketKind ){
		boolean isOnline = false;

		// Only onLine equal to 1 counts, and a product missing from memory reads as offline
		// because getmSpreads does not reload.
		Spreads mSpreads = getmSpreads(code, proKind, MarketKind);
		if ( mSpreads !=null &&mSpreads.getOnLine()==1){
			isOnline = true;
		}
		return isOnline;

	}


	/**
	 * 按名称查找已上线且有静态数据的O1点差，取开始日期较新的一个
	 */

	public Spreads getSpreadsByName_O1(String name,LinkedHashMap<String, StaticData808B> StaticDatas) {
		// StaticDatas must not be null, because size() is called on it; the static data actually
		// checked comes from MarketStaticDataModel for Globe.MARKETO1.
		StaticDatas.size();
		Spreads spreadsOld= null;
		
		SpreadsRoot mSpreadsRoot = getSpreadsRoot_Map().get("O1");
		
		
		
		if (mSpreadsRoot != null) {

			// Scans kinds 1 to 3 of O1 for products whose name contains the given text.
			for (int i = 1; i <= 3; i++) {
				try {
					LinkedHashMap<String, Spreads> spreadsMap = mSpreadsRoot
							.getmSpreadsSet().getSpreadsMap(i);
					if (spreadsMap != null) {
						Collection<Spreads> c = spreadsMap.values();
						Iterator<Spreads> it = c.iterator();
						for (; it.hasNext();) {
							Spreads spreads = it.next();
							if (spreads != null
									&& spreads.getProdName().contains(name)) {
								boolean flag = true;
								StaticData808B staticData808B = MarketStaticDataModel
										.getInstance()
										.getMarketDataByMarketSign(
												Globe.MARKETO1)
										.getStaticDatas()
										.get(spreads.getProdCode());
								// A match counts only if onLine is not 0 and static data exists
								// for its product code.
								if (spreads.getOnLine() == 0
										|| staticData808B == null) {
									flag = false;
								}

								if (flag) {
									if (spreadsOld != null) {
										
										// Start dates are parsed as yy-MM-dd, so a match that
										// starts a month after the current pick replaces it.
										String dateF="yy-MM-dd";
										SimpleDateFormat sdf=new SimpleDateFormat(dateF);
										Date newDate=sdf.parse(spreads.getStartDate());
										Date oldDate = sdf.parse(spreadsOld.getStartDate());
										
										// The full parsed dates are compared. On equal dates the
										// later match in scan order wins.
										if (!newDate.before(oldDate)) {
											spreadsOld = spreads;
										} else {
											newDate.getDate();
											oldDate.getDate();
										}
									} else {
										spreadsOld = spreads;
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception, such as a start date that does not parse, ends the scan and
					// returns the best match so far, skipping the remaining kinds.
					return spreadsOld;
				}
			}
		}
		
		return spreadsOld;
	}
}
