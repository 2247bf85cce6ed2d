/*
 * Decodes a 0x8084 block into DynaData808B quote records held by a Data8084. The block is inflated
 * when the header attribute equals exactly 32. Records are then read until the bytes run out or an
 * index falls outside MarketStaticDataModel's refresh list. The per-market counts i, j and k, read
 * from RmsAdapter, size three trailing int arrays, so each record's length depends on its market.
 */
package com.raldato.invest.model;

import com.raldato.invest.model.vo.DynaData808B;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.ZipUtil;

import java.util.ArrayList;
import java.util.List;

public class Decoder_8084 implements Decoder {

	@Override
	public Object decode(Response response) {
		List<DynaData808B> mTemp = new ArrayList<DynaData808B>();
		Data8084 data = new Data8084();
		byte[] structData = response.getData(0x8084);
		// When the data is null or empty, the result is a Data8084 with no list and no class name.
		if (structData != null && structData.length > 0) {
			Request request = response.getRequest();
			// This stays empty when there is no request, which sends records through the
			// refresh-list lookup below.
			String className = "";
			if(request!=null){
				className = request.getReqClassName();
				data.setClassName(className);
			}
			if (32 == response.getHeaderAttr()) {
				structData = ZipUtil.decompressZLib(structData);
			}
			StructResponse st = new StructResponse(structData);
			int available = st.available();
			int i = 0,j =0,k = 0,item_market = 0;
			RmsAdapter adapter = RmsAdapter.get();
			while (available > 0) {
				DynaData808B item = new DynaData808B();
				int itemid = st.readShort();
				int itemmarket;
				String itemcode;
				// For this requester, the code and market come from the request itself, so the
				// index is read but never checked.
				if(className.equals("SpdbKlineDataManager")){
					itemcode = request.getStockCode();
					itemmarket = request.getKlineMarketSign();
				}else{
					// An out-of-range index ends decoding, and the records already read are kept.
					if (itemid < 0 || itemid >= MarketStaticDataModel.getRefreshStockVo().size()) {
						break;
					}
					itemcode = MarketStaticDataModel.getRefreshStockVo().get(itemid).getProductid();
					itemmarket = MarketStaticDataModel.getRefreshStockVo().get(itemid).getMarketSign();
				}
				// field counts are only reloaded when the market changes
				if(itemmarket != item_market){
					i = adapter.getInt("static_i"+itemmarket);
					j = adapter.getInt("static_j"+itemmarket);
					k = adapter.getInt("static_k"+itemmarket);
				}
				item.setProCode(itemcode);
				item.setMarketSign(itemmarket);
				// The fixed part is five ints, one byte and two ints, 29 bytes after the index
				// short.
				item.setTradeTime(st.readInt());
				item.setOpen(st.readInt());
				item.setHigh(st.readInt());
				item.setLow(st.readInt());
				item.setNewPirce(st.readInt());
				item.setZhangdie(st.readByte());
				item.setTradeVolumn(st.readInt());
				item.setTradePrice(st.readInt());
				// Slots 0, 1, 12 and 13 are also passed to setBuyDifPrice, setSaleDifPrice,
				// setUpLimitPrice and setDownLimitPrice, and every slot stays in prices. With i =
				// 14, j = 2 and k = 2, a record takes 2 + 29 + 72 = 103 bytes.
				int[] temp = new int[i];
				for (int r = 0;r< i; r++) {
					if( r== 0){
                        int buy = st.readInt();
                        item.setBuyDifPrice(buy);
                        temp[r] = buy;
					}else if(r==1){
                        int sale = st.readInt();
                        item.setSaleDifPrice(sale);
                        temp[r] = sale;
					}else if(r==12){
                        int upLimit = st.readInt();
                        item.setUpLimitPrice(upLimit);
                        temp[r] = upLimit;
					}else if(r==13){
                        int downLimit = st.readInt();
                        item.setDownLimitPrice(downLimit);
                        temp[r] = downLimit;
					}else{
						temp[r] = st.readInt();
					}
				}
				item.setPrices(temp);
				temp = new int[j];
				for (int s = 0; s < j; s++) {
					temp[s] = st.readInt();
				}
				item.setBargains(temp);
				temp = new int[k];
				for (int z = 0; z < k; z++) {
					temp[z] = st.readInt();
				}
				item.setTurnovers(temp);
				mTemp.add(item);
				available = st.available();
				item_market = itemmarket;
			}
			// The adapter is closed after the loop, including when a bad index breaks out early.
			adapter.close();
			data.setDynaDatas(mTemp);
		}
		return data;
	}

}
