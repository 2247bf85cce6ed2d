/*
 * Parses a spreads JSON reply into the market-name map and refreshes the product lists held in
 * Globe. Nothing changes unless ErrorCode is "0". Each of the seven fixed market keys present is
 * read as an array of Spreads, sorted by proKind into three maps and three Globe lists, and the
 * root is stored under that market name. After each market, Globe.stockVos is rebuilt from the
 * list chosen by Globe.proKindFromOtherAPP. Any exception is logged and swallowed, leaving the
 * markets already stored in place.
 */
package com.raldato.invest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raldato.invest.Globe;
import com.raldato.invest.model.vo.StockVo;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;

import java.util.LinkedHashMap;
import java.util.List;

public class SpreadsParserJson implements SpreadsParser {

	@Override
	public void Parse(LinkedHashMap<String, SpreadsRoot> spreadsRoot_Map,
			String DbInfo) {
		try
		{
		
		    JSONObject parseObject = JSON.parseObject(DbInfo);
		    String ErrorCode = (String) parseObject.get("ErrorCode");
		    String [] Markets = {"O1","G1","G2","G3","G4","W1","W2"};
		    
		    if("0".equals(ErrorCode)){
			    // One root, one set and three maps serve the whole call, so every stored market
			    // key points at the same root, and its maps hold the entries of all markets read
			    // so far.
			    SpreadsRoot mSpreadsRoot = new SpreadsRoot ();
			    SpreadsSet mSpreadsSet = new SpreadsSet();
			    
			    LinkedHashMap<String, Spreads> spreadsMap_sp =new LinkedHashMap<String, Spreads>();
			    LinkedHashMap<String, Spreads> spreadsMap_sx = new LinkedHashMap<String, Spreads>();
			    LinkedHashMap<String, Spreads> spreadsMap_all = new LinkedHashMap<String, Spreads>();
			    for ( int i=0;i<Markets.length;i++){
			    	if ( parseObject.containsKey(Markets[i])){
				    	JSONArray array = parseObject.getJSONArray(Markets[i]);
			    		List<Spreads> data = JSON.parseArray(array.toJSONString(), Spreads.class);
			    		Spreads mSpreads = null;
			    		// The Globe lists are cleared for each market, so after the loop they hold
			    		// only the last market's products, while the maps keep accumulating.
			    		Globe.stockVosp.clear();
			    		Globe.stockVosx.clear();
			    		Globe.stockVoall.clear();
			    		for (int j = 0;j < data.size(); j++) {
							mSpreads = data.get(j);
							// Kinds other than 1, 2 and 3 are dropped, and a repeated code within
							// a kind keeps the later entry. Example: O1 with A as kind 1 and B as
							// kind 3 puts A into spreadsMap_sp and stockVosp, and B into
							// spreadsMap_all and stockVoall.
							if(mSpreads.getProKind()==1){
								spreadsMap_sp.put(mSpreads.getProdCode(), mSpreads);
								StockVo vo = new StockVo(mSpreads.getProdName(),mSpreads.getProdCode(),0,false,String.valueOf(Functions.getMarketSignByMarketName(Markets[i])),String.valueOf(mSpreads.getProKind()));
							    Globe.stockVosp.add(vo);
								}
							if(mSpreads.getProKind()==2){
								spreadsMap_sx.put(mSpreads.getProdCode(), mSpreads);
								StockVo vo = new StockVo(mSpreads.getProdName(),mSpreads.getProdCode(),0,false,String.valueOf(Functions.getMarketSignByMarketName(Markets[i])),String.valueOf(mSpreads.getProKind()));
							    Globe.stockVosx.add(vo);
							    
							}
							if(mSpreads.getProKind()==3){
								spreadsMap_all.put(mSpreads.getProdCode(), mSpreads);
								StockVo vo = new StockVo(mSpreads.getProdName(),mSpreads.getProdCode(),0,false,String.valueOf(Functions.getMarketSignByMarketName(Markets[i])),String.valueOf(mSpreads.getProKind()));
							    Globe.stockVoall.add(vo);
							}
							// The set is attached only inside the row loop, so a market with an
							// empty array, read before any market with rows, leaves the root
							// without a SpreadsSet; this is why SpreadsManager checks for null.
							mSpreadsSet.setSpreadsMap_sp(spreadsMap_sp);
							mSpreadsSet.setSpreadsMap_sx(spreadsMap_sx);
							mSpreadsSet.setSpreadsMap_all(spreadsMap_all);
							
							
							mSpreadsRoot.setmSpreadsSet(mSpreadsSet);
						}

						
						spreadsRoot_Map.put(Markets[i],mSpreadsRoot);
						Globe.stockVos.clear();
						Logger.log("xiaoming", "实盘="+Globe.stockVosp.size()+"双向="+Globe.stockVosx.size()+"全部="+Globe.stockVoall.size());
						// stockCodeArrayIndex becomes the last index whose code equals
						// stockCodeFromOtherAPP, and stays as it was if none match; stockVos
						// copies the chosen list with the kind written as text.
						if(Globe.proKindFromOtherAPP.equals("1")){
							for(int k = 0 ;k<Globe.stockVosp.size();k++){
								if(Globe.stockVosp.get(k).getCode().equals(Globe.stockCodeFromOtherAPP)){
									Globe.stockCodeArrayIndex = k;
								}
								Globe.stockVos.add(new StockVo(Globe.stockVosp.get(k).getName(),Globe.stockVosp.get(k).getCode(),0,false,String.valueOf(Functions.getMarketSignByMarketName(Markets[i])),"1"));
							}
						}else if(Globe.proKindFromOtherAPP.equals("2")){
							for(int k = 0 ;k<Globe.stockVosx.size();k++){
								if(Globe.stockVosx.get(k).getCode().equals(Globe.stockCodeFromOtherAPP)){
									Globe.stockCodeArrayIndex = k;
								}
								Globe.stockVos.add(new StockVo(Globe.stockVosx.get(k).getName(),Globe.stockVosx.get(k).getCode(),0,false,String.valueOf(Functions.getMarketSignByMarketName(Markets[i])),"2"));
							}
						}else if(Globe.proKindFromOtherAPP.equals("3")){
							for(int k = 0 ;k<Globe.stockVoall.size();k++){
								if(Globe.stockVoall.get(k).getCode().equals(Globe.stockCodeFromOtherAPP)){
									Globe.stockCodeArrayIndex = k;
								}
								Globe.stockVos.add(new StockVo(Globe.stockVoall.get(k).getName(),Globe.stockVoall.get(k).getCode(),0,false,String.valueOf(Functions.getMarketSignByMarketName(Markets[i])),"3"));
							}
						}
						Logger.log("xiaoming", "切换集合="+Globe.stockVos.size());
						
			    	}
			    	
			    	
			    	
			    }
		    }
		    else{
		    	String ErrorMsg = (String) parseObject.get("ErrorMsg");
		    	
		    	
			}
			
		}
		catch (Exception e){
			Logger.log(e.toString());
		}
	}
}
