/*
 * Holds one server reply: its code, length, request ids, a list of payload blocks keyed by
 * protocol id, and a map from header type to header attribute. parseICBCData splits a buffer of
 * packets, each with a type, attribute, length and extend header, into Response objects. When a
 * packet continues a fragment chain, it reuses the last Response and appends the fragment to that
 * object's byte stream through writeShort, writeInt and writeByteArray. analysisData instead
 * stores a whole buffer under commId for two id ranges. Callers then read payloads by protocol id
 * with getData or getDataList, and header values with getTab.
 */
package com.raldato.invest.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Response {
    /**
     * Sentinel held by tradeRequestId until setTradeRequestId is called, so callers can tell that
     * a reply is not tied to a trade request.
     */
    public static final int NOT_TRADE_ID = -1369;
    /***
     * ICBC拼包使用
     */
    DataOutputStream out;
    /**
     * Backing buffer for out; in parseICBCData it collects every fragment of one packet chain, and
     * toByteArray gives the merged bytes so far.
     */
    ByteArrayOutputStream bout;
    
    /**
     * Header of the packet that created this Response in parseICBCData; later continuation
     * fragments do not overwrite these fields.
     */
    private int mHeaderType;
    private int mHeaderAttr;
    private int mHeaderDataLength;
    private int mHeaderExtend;

    public int responseCode;
    public int contentLength;
    private int commId;
    private int screenId;
    private byte[] data;
    private int fragmentId;
    /**
     * Payload blocks in arrival order; several may share a protocol id, in which case getData
     * returns the first and getDataList returns all of them.
     */
    public List<ResponseData> dataList = new ArrayList<ResponseData>();

    /**
     * Keys and values are decimal strings of header type and attribute, which getTab reads back as
     * ints.
     */
    public Hashtable<String, String> hashTab = new Hashtable<String, String>();
    private int marketRequestId;
                                    
    private int tradeRequestId = NOT_TRADE_ID;
    private int mPipeIndex = -1;
    
    private Request mRequest = null;
    
    private long mSyncId = 0;
    
    public String nextUrl = null;
    
    public String wmlUrl = "";
    
    public boolean mHasSyncRequest = true;

    public Response() {
    }

    public void setPipeIndex(int pipeIndex) {
        mPipeIndex = pipeIndex;
    }
    
    public int getPipeIndex() {
        return mPipeIndex;
    }
    
    public void setSyncId(long syncId) {
        mSyncId = syncId;
    }
    
    public long getSyncId() {
        return mSyncId;
    }
    
    /**
     * 得到行情的请求编号
     * @return
     */
    public int getMarketRequestId() {
        return marketRequestId;
    }
    
    /**
     * 设置请求的行情请求编号（行情）
     * @param requestId
     */
    public void setMarketRequestId(int requestId) {
        marketRequestId = requestId;
    }
    
    /**
     * 设置交易请求的编号
     * @param tradeRequestId
     */
    public void setTradeRequestId(int tradeRequestId) {
        this.tradeRequestId = tradeRequestId;
    }
    
    /**
     * 获得交易请求的编号
     * @return 
     */
    public int getTradeRequestId() {
        return this.tradeRequestId;
    }
    
    /**
     * 获取是否还有同步请求处理
     * @return
     */
    public boolean hasSyncRequest() {
        return mHasSyncRequest;
    }

    /**
     * 占两个字节，低位在前
     * @param value
     */
    public void writeShort(int value) {
        // Little-endian: 0x1234 is written as 0x34 then 0x12, and only the low 16 bits of value
        // are kept. out is only created in parseICBCData, so on any other instance this fails with
        // a RuntimeException.
        try {
            out.write((value >>> 0) & 0xFF);
            out.write((value >>> 8) & 0xFF);
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }
    
    
    /**
     * 占4个字节，低位在前
     * @param value
     */
    public void writeInt(int value) {
        // Same byte order as writeShort over four bytes: 0x12345678 becomes 0x78, 0x56, 0x34,
        // 0x12.
        try {
            out.write((value >>> 0) & 0xFF);
            out.write((value >>> 8) & 0xFF);
            out.write((value >>> 16) & 0xFF);
            out.write((value >>> 24) & 0xFF);
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * 写入字节数组
     * @param bArray
     */
    public void writeByteArray(byte[] bArray) {
        // Goes byte by byte through writeByte, so a failure part way leaves the earlier bytes
        // already written.
        for (int i = 0; i < bArray.length; i++) {
            writeByte(bArray[i]);
        }
    }
    
    /**
     * 占一个字节
     * 
     * @param value
     */
    public void writeByte(int value) {
        try {
            out.writeByte(value);
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }
    
    
    /**
     * 解析工行字段
     * @param data
     * @return
     */
    public static  List<Response> parseICBCData(byte[] data)
    {
    	// The returned list holds each Response once, in the order of the packet that created it.
    	List<Response> retArrayList = new ArrayList<Response>();
    	StructResponse  stream = new StructResponse(data);
    	int dataLength = 0;
    	Response   response = null;
    	int   fragIndex = 0;
    	
    	dataLength = stream.available();
    	// Runs until the stream reports no bytes left; each pass consumes one header and exactly
    	// len payload bytes.
    	while(dataLength > 0)
    	{
    		int type  = stream.readShort();
    		int attr  = stream.readShort();
    		int len   = stream.readInt();
    		int extend= stream.readInt();
    		Log.d("ICBC","type:  "+type);
    		Log.d("ICBC","attr:  "+attr);
    		Log.d("ICBC","headerDataLength:  "+len);
    		Log.d("ICBC","extend:  "+extend);
    		
    		/***
    		 *  判断是否需要拼包
    		 */
    		if( extend != 0 && extend == fragIndex && retArrayList.size( ) > 0  )
    		{
    			 // A packet joins the previous Response only when its nonzero extend equals
    			 // fragIndex, and fragIndex is set only after a fragment was buffered. Example: A
    			 // (attr 0x200, extend 5) then B (extend 5): A creates a Response and sets
    			 // fragIndex to 5, so B is appended to A's Response. If A lacked bit 0x200,
    			 // fragIndex would stay 0 and B would start a new Response.
    			 response = retArrayList.get(retArrayList.size( ) - 1);
    		}
    		else
    		{
	    		 // A new Response gets its own byte stream so that later fragments can be merged
	    		 // into it.
	    		 response = new Response();
	    		 response.bout = new ByteArrayOutputStream();
	     		 response.out  = new DataOutputStream(response.bout);
	     		 /***
	     		  *  类型和Size头信息
	     		  * 
	     		  */
	     		 response.mHeaderType = type;
	     		 response.mHeaderAttr = attr;
	     		 response.mHeaderDataLength = len;
	     		 response.mHeaderExtend = extend;
    		}
      	
    		// Reads exactly len bytes so that the next pass starts on the next header.
    		byte[]  srcBuffer = stream.readBytesWithLength(len);
    		
    		byte[]  newBuffer = null;
    		/***
    		 *  分包数据连同属性和长度写入缓冲区，与之前的分包合并
    		 */
    		if( (attr & 0x200 ) != 0  ||
    			( extend != 0 && extend == fragIndex)
    	      )
    		{
    			try {
					// Each fragment is stored with its attr (2 bytes) and len (4 bytes) in front,
					// so the merged buffer is a series of attr, len, payload records rather than
					// bare payload.
					response.writeShort(attr);
					response.writeInt(len);
					response.writeByteArray(srcBuffer);
					
					// Snapshot of everything appended so far, that is, all fragments of the chain
					// up to and including this one.
					newBuffer = response.bout.toByteArray();
					// Closing a ByteArrayOutputStream has no effect, so its contents remain
					// available after this close.
					response.bout.close();
					response.out.close();
					
					// Drops the first block stored under this packet's type, the previous partial
					// merge, so only the latest cumulative buffer stays in dataList.
					response.removeData(type);
					// Lets the next packet with the same extend continue this chain.
					fragIndex = extend ; 
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    		else
    		{
    			// An unfragmented packet is stored as is, without the attr and len prefix.
    			newBuffer = srcBuffer;
    		}
    		
      		Log.d("ICBC","newDataLength:  "+newBuffer.length);
      		
    		// Uses the Response's stored header, which for a continuation is the first fragment's
    		// type and attribute, not this packet's.
    		String typeStr = String.valueOf(response.mHeaderType);
			String attStr  = String.valueOf(response.mHeaderAttr);
			
			response.hashTab.put(typeStr, attStr);
			ResponseData responseData = new ResponseData(response.mHeaderType, newBuffer);
			response.dataList.add(responseData);
			
			// A continuation reuses the last Response, which is already in the list; contains
			// compares references because Response does not override equals.
			if (!retArrayList.contains(response)) {				
				retArrayList.add(response);
			}
			
    		dataLength = stream.available();
    	}
    		
    	return retArrayList;
    }

    /**
     * 获取此次返回的错误码
     * @return
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * 获取返回数据的内容长度
     * @return
     */
    public int getContentLength() {
        return contentLength;
    }

    /**
     * 设置请求ID（行情）
     * @param commId
     */
    public void setCommId(int commId) {
        this.commId = commId;
    }

    /**
     * 获取此次返回的请求ID（行情）
     * @return
     */
    public int getCommId() {
        return commId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    public int getScreenId() {
        return screenId;
    }

    public byte[] getData(int tradeRequestId) {
        // Returns the first matching block, or null when no block has this id.
        for (ResponseData rData : dataList) {
            if (tradeRequestId == rData.mProtocolId) {
                return rData.mData;
            }
        }
        return null;
    }
    
    public List<byte[]> getDataList(int tradeRequestId) {
        // Empty list, never null, when nothing matches.
        List<byte[]> data = new ArrayList<byte[]>();
        for (ResponseData rData : dataList) {
            if (tradeRequestId == rData.mProtocolId) {
                data.add(rData.mData);
            }
        }
        return data;
    }
    
    private void removeData(int tradeRequestId)
    {
    	// Removes only the first match; the break ends the for-each right after the removal, which
    	// avoids a ConcurrentModificationException from its iterator.
    	for (ResponseData rData : dataList) {
            if (tradeRequestId == rData.mProtocolId) {
            	dataList.remove(rData);
            	break;
            }
        }
    }

    /**
     * 根据ID获取此FIELDID的value，如果key不存在则为0
     * @param key
     * @return
     */
    public int getTab(int key) {
        int value = 0;
        String sValue = hashTab.get(Integer.toString(key));
        // A missing type gives 0; values stored by parseICBCData are String.valueOf of an int, so
        // parseInt accepts them.
        if (sValue == null) {
            value = 0;
        } else {
            value = Integer.parseInt(sValue);
        }
        return value;
    }

    /**
     * 获取返回的数据
     * @return
     */
    public byte[] getData() {
        return data;
    }

    /**
     * 设置此次返回数据的错误码
     * @param responseCode
     */
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * 设置此次返回数据的长度
     * @param contentLength
     */
    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setNextUrl(String url) {
        this.nextUrl = url;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setWmlUrl(String url) {
        this.wmlUrl = url;
    }

    public String getWmlUrl() {
        return wmlUrl;
    }

    /**
     * 解析数据
     * @param data
     */
    public void analysisData(byte[] data) {
    	// Adds the length of the previously stored buffer to the global counter before it is
    	// replaced, so each buffer is counted when the next one arrives.
    	if (this.data != null) {
    		Network.sResponseLength += this.data.length;
    	}
        // Only commId 900 to 999 or 7110 to 8000 is stored, e.g. 950 is kept and 1000 is ignored;
        // for other ids data and dataList stay unchanged.
        if (commId <= 999 && commId >= 900) {
            this.data = data;
            ResponseData responseData = new ResponseData(commId, this.data);
            dataList.add(responseData);
        } else if (commId >= 7110 && commId <= 8000) {
            this.data = data;
            ResponseData responseData = new ResponseData(commId, this.data);
            dataList.add(responseData);
        }
    }
    
    /**
     * Pairs a protocol id with its payload array, which is stored by reference.
     */
    private static class ResponseData {
        public int mProtocolId;
        public byte[] mData;
        public ResponseData(int id, byte[] data) {
            mProtocolId = id;
            mData = data;
        }
    }

	public int getFragmentId() {
		return fragmentId;
	}

	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}

	public int getHeaderType() {
		return mHeaderType;
	}

	public int getHeaderAttr() {
		return mHeaderAttr;
	}

	public int getHeaderDataLength() {
		return mHeaderDataLength;
	}

	public int getHeaderExtend() {
		return mHeaderExtend;
	}

	public void setRequest(Request request) {
		this.mRequest =  request ;
	}
	
	public Request getRequest(){
		return mRequest;
	}
	
}
