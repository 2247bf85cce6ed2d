/*
 * Decodes a 0x8083 K-line response into raw bytes plus a record count held in a Data8083_Kline.
 * When bit 9 of the tab is set, the payload is a run of segments that may each be zlib-compressed,
 * and mergeBytes joins their bodies. Otherwise a single body follows two shorts. Before each body,
 * get8080Data loads that market's date and session times into fields. ExchangeKlineDate uses those
 * fields when the request asks for an exchange type other than 3 or 4.
 */
package com.raldato.invest.model;

import android.annotation.SuppressLint;

import com.raldato.invest.Globe;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.ZipUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Decoder_8083_Kline implements Decoder
{
    /**
     * These fields are written by get8080Data and read in decode. Each segment overwrites them, so
     * ExchangeKlineDate receives the values of the last market read.
     */
    private int currentDate;
    private int startTime;
    private int closeTime;
    /**
     * These are epoch seconds for session start and close, built by formatData from currentDate
     * and the stored start and close times.
     */
    private int startTimeInSec;
    private int closeTimeInSec;
    /**
     * This is true only when the last market read equals Globe.MARKETSG.
     */
    private boolean isProxyGoldExchange;

	public Object decode(Response response)
	{
		Data8083_Kline data = new Data8083_Kline();
		Request request = response.getRequest();
		data.setClassName(request.getReqClassName());
		int exTown = request.getExchangeType();
		boolean isExchange = request.isNeedExchange();
        // Bit 5 marks a zlib body; bit 9 of the tab selects the segmented layout.
        int unZipAttr = 1 << 5;
        int zipAttr = (1 << 9);
        Logger.log("SendKind",request.getSendKind()+"time"+System.currentTimeMillis());
		byte[] structData = response.getData(0x8083);
		if (structData != null)
		{
			StructResponse st = new StructResponse(structData);
            int headAttr = response.getTab(0x8083);
			int length = structData.length;
            if (length != 0)
            {
                if ((headAttr & zipAttr) != 0)
                {
                    int ifCompress;
                    int desLen;
                    int count = 0;
                    int size = 0;
                    byte[] copressData = null;

                    // Each segment is a short flag, an int length, a short market and a short
                    // record count. The length includes the two trailing shorts, so the body is
                    // desLen - 4 bytes, capped at what remains; desLen 104 gives a 100-byte body.
                    for (int available = st.available();available > 0;available = st.available())
                    {
                        ifCompress = st.readShort();
                        desLen = st.readInt();
                        size = st.readShort();
                        get8080Data(size);
                        int  size0 = st.readShort();
                        count += size0;
                        // A segment with zero records adds nothing to count and no body bytes.
                        if(size0 > 0){
                            byte[] orginaldata = null;
                            if ((ifCompress & unZipAttr) != 0) {
                                byte[] unCompressItemByte = st.readBytesWithLength(Math.max(0, Math.min(desLen - 4, st.available())));
                                orginaldata = ZipUtil.decompressZLib(unCompressItemByte);
                            } else {
                                orginaldata = st.readBytesWithLength(Math.max(0, Math.min(desLen - 4, st.available())));
                            }
                            copressData = mergeBytes(copressData,orginaldata);
                        }

                    }

                    if(count > 0&&copressData != null){
                        // With no exchange requested, or type 3 or 4, the merged bytes are kept as
                        // they are. Other types are rebuilt by ExchangeKlineDate from the last
                        // segment's market and session times, and its size replaces count.
                        if (!isExchange||exTown == 3||exTown == 4)
                        {
                            data.setKlineData(copressData);
                            data.setNum(count);
                        }
                        else
                        {
                            ExchangeKlineDate kcfq = new ExchangeKlineDate(size,copressData,count,exTown,startTimeInSec,closeTimeInSec,isProxyGoldExchange,true);
                            data.setKlineData(kcfq.getBytes());
                            data.setNum(kcfq.getSize());
                            kcfq.close();
                        }
                    }
                }
                else
                {
                    // In the single-block layout the market short and count short come first, and
                    // the rest of the data, length - 4 bytes, is the body.
                    int size = st.readShort();
                    get8080Data(size);
                    int count  = st.readShort();
                    byte[] klineData = null;
                    if(count > 0){
                        if ((headAttr&unZipAttr) != 0)
                        {
                            klineData = ZipUtil.decompressZLib(st.readBytesWithLength(length - 4));
                        }
                        else
                        {
                            klineData = st.readBytesWithLength(length - 4);
                        }

                        if (!isExchange||exTown == 3||exTown == 4)
                        {
                            data.setKlineData(klineData);
                            data.setNum(count);
                        }
                        else
                        {
                            ExchangeKlineDate kcfq = new ExchangeKlineDate(size,klineData,count,exTown,startTimeInSec,closeTimeInSec,isProxyGoldExchange,true);
                            data.setKlineData(kcfq.getBytes());
                            data.setNum(kcfq.getSize());
                            kcfq.close();
                        }
                    }
                    else
                    {
                        // With no records, null bytes are stored together with the count as read.
                        data.setKlineData(klineData);
                        data.setNum(count);
                    }

                }
            }
            // The stock code is set whenever 0x8083 data exists, even when that data is empty.
            data.setmStockCode(request.getStockCode());
		}
		return data;
	}

    /**
     * Returns src followed by newdata, or whichever one is non-null. A 3-byte array plus a 2-byte
     * array gives 5 bytes, and null plus null gives null.
     */
    private byte[] mergeBytes(byte[] src,byte[] newdata){
        if(src != null){
            if(newdata == null){
                newdata = src;
            }else{
                byte[] data = new byte[src.length + newdata.length];
                System.arraycopy(src,0,data,0,src.length);
                System.arraycopy(newdata,0,data,src.length,newdata.length);
                newdata = data;
            }
        }
        return newdata;
    }

    /**
     * Loads the market's date and session times into the fields. It must run before
     * ExchangeKlineDate is built, because that constructor receives these fields.
     */
    public void get8080Data(int market){
        if(market == Globe.MARKETSG)
            isProxyGoldExchange = true;
        else
            isProxyGoldExchange = false;
        RmsAdapter adapter = RmsAdapter.get();
        adapter.getInt("static_i"+market);
        adapter.getInt("static_j"+market);
        adapter.getInt("static_k"+market);
        currentDate = adapter.getInt("current_date"+market,0);
        startTime = adapter.getInt("start_time"+market,0);
        closeTime = adapter.getInt("close_time"+market,0);
        adapter.close();
        // A stored date of 0 falls back to today's date as a yyyyMMdd int.
        if (currentDate == 0)
        {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            currentDate = Integer.parseInt(fmt.format(date));
        }
        // The long cast keeps the yyyyMMdd value times 10000 from overflowing int. A start time of
        // 930 appends 0930, which formatData reads as 09:30.
        startTimeInSec = formatData((long)currentDate*10000+startTime);
        closeTimeInSec = formatData((long)currentDate*10000+closeTime);
    }

    /**
     * Parses the digits as yyyyMMddHHmm in the default time zone and returns epoch seconds. A
     * value of 0 becomes today at 0000, and a parse failure returns 0.
     */
    private int formatData(long time){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat fmt0 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat fmt1 = new SimpleDateFormat("yyyyMMddHHmm");
        String timeInMm = String.valueOf(time);
        if(timeInMm == null||timeInMm.equals("0")){
            timeInMm = fmt0.format(date)+"0000";
        }
        Logger.log("dzh","time = "+timeInMm);
        int seconds = 0;
        try
        {
            seconds = (int) (fmt1.parse(timeInMm).getTime()/1000);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return seconds;
    }

}
