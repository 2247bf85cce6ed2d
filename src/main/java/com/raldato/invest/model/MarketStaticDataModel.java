/*
 * Downloads per-market product lists from the server in pages of 0x808B struct requests, decodes
 * each page into a Struct808B, and keeps the results in a static map keyed by market sign.
 * send808BPacket writes the request from the shared requestStartPosition, and decode808BResponse
 * reads the reply, appends the records, and sends the next page until the end index reaches the
 * reported total. When a market's last page arrives, it is marked complete and written to a file
 * on a background thread. Listeners hear nothing until every sign in Globe.marketSigns has data
 * and a true mark. The same class also keeps a device UUID in a private file and holds two public
 * refresh lists.
 */
package com.raldato.invest.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raldato.invest.BaseThread;
import com.raldato.invest.Globe;
import com.raldato.invest.listener.Static808BChangeListener;
import com.raldato.invest.model.vo.AccountProMStructInfo;
import com.raldato.invest.model.vo.AccountProNStructInfo;
import com.raldato.invest.model.vo.DynaData808B;
import com.raldato.invest.model.vo.SpdbStruct808B;
import com.raldato.invest.model.vo.StaticData808B;
import com.raldato.invest.model.vo.Struct808B;
import com.raldato.invest.net.Request;
import com.raldato.invest.net.Response;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Functions;
import com.raldato.invest.util.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Although reached through a singleton, the listener list, data map, completion marks and refresh
 * lists are static, so every instance and caller shares them.
 */
public class MarketStaticDataModel {

    /**
     * Number of records asked for in each page; it is written as the count short in
     * send808BPacket(int).
     */
    private static final int REQUEST_LENGTH = 200;
    /**
     * Static and shared by all callers; registration skips null and duplicate listeners.
     */
    private static List<Static808BChangeListener> mStatic808BChangeListener = new ArrayList<Static808BChangeListener>();//注册监听数组
    /**
     * The setter replaces the reference, so code still holding the old list no longer sees what is
     * stored here.
     */
    public static ArrayList<String> refreshStockCodes = new ArrayList<String>();

    public static ArrayList<String> getRefreshStockCodes() {
        return refreshStockCodes;
    }

    public static void setRefreshStockCodes(ArrayList<String> refreshStockCodes) {
        MarketStaticDataModel.refreshStockCodes = refreshStockCodes;
    }

    /**
     * Returns at the first market sign that has no stored data or a false mark. For example, with
     * signs [1, 2] and market 2 still paging, nobody is told. With an empty sign list, the loop
     * finds nothing missing and all listeners are called.
     */
    public void notifyStatic808BChange() {
        // 所有市场的数据都已完整获取后才通知
        for (int i = 0; i < marketSigns.size(); i++) {
            if (getMarketDataByMarketSign(marketSigns.get(i)) == null
                    || !mGetMarketDataMark.get(marketSigns.get(i))) {
                return;
            }
        }
        // Listeners receive Globe.marketSymbolList, not the decoded Struct808B objects.
        for (Static808BChangeListener ml : mStatic808BChangeListener) {
            if (ml != null) {
                ml.notifyStaticDataChange(Globe.marketSymbolList);
            }
        }
    }

    /**
     * Duplicates are found with contains, so a listener equal to one already held is not added
     * twice.
     */
    public void addStatic808BChangeListener(Static808BChangeListener listener) {
        if (listener != null && !mStatic808BChangeListener.contains(listener))
            mStatic808BChangeListener.add(listener);
    }

    /**
     * Removes the first equal entry, and only when one is present.
     */
    public void removeStatic808BChangeListener(Static808BChangeListener listener) {
        if (mStatic808BChangeListener.contains(listener)) {
            mStatic808BChangeListener.remove(listener);
        }
    }

    /**
     * Maps a market sign to its decoded data. The synchronized accessors lock this instance, but
     * getAllMarketData hands out the map itself with no locking.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, Struct808B> marketCodes = new HashMap<Integer, Struct808B>();
    /**
     * Set to false when a market's request is sent, and to true once its last page has been
     * decoded.
     */
    public static HashMap<Integer, Boolean> mGetMarketDataMark = new HashMap<Integer, Boolean>();
    /**
     * Holds the list object that Globe.marketSigns referred to at class initialization.
     */
    private static ArrayList<Integer> marketSigns = Globe.marketSigns;

    private static MarketStaticDataModel instance = null;

    /**
     * Index of the first record of the current page; one value is used for every market.
     */
    private int requestStartPosition = 0;
    /**
     * Index of the last record of the page just decoded, compared with the total count to decide
     * whether another page is needed.
     */
    private int requestEndPosition = 0;

    private int seqInterfaceID = 0;  //数据接口确定
    /**
     * Sent in the request as the wanted fields. Decoding follows the column mask that the response
     * carries, not this value.
     */
    private int returnFields = 0x1f03f;   //返回字段信息定义

    private MarketStaticDataModel() {

    }

    /**
     * Creates the instance lazily on first call, without locking.
     */
    public static MarketStaticDataModel getInstance() {
        if (instance == null) {
            instance = new MarketStaticDataModel();
        }
        return instance;
    }

    /**
     * Requests only markets with no stored entry, so cached markets are skipped; each request
     * starts at the current requestStartPosition.
     */
    public void send808BPacket() {
        for (int i = 0; i < marketSigns.size(); i++) {
            if (getMarketDataByMarketSign(marketSigns.get(i)) == null)
                send808BPacket(marketSigns.get(i));
        }
    }

    /**
     * Clearing the mark first keeps notifyStatic808BChange silent until this market's last page is
     * decoded. The body is: short sign, byte sequence id, byte sort order, int fields, short start
     * and short count.
     */
    public void send808BPacket(int marketSign) {
        Logger.log(Globe.SPDBMARKET, "---send808BPacket---marketSign=" + marketSign);
        mGetMarketDataMark.put(marketSign, false);
        StructRequest dataStructRequest = new StructRequest(0x808B);
        dataStructRequest.writeShort(marketSign);
        dataStructRequest.writeByte(seqInterfaceID);  //客户端数据接口序列号(传0默认)
        dataStructRequest.writeByte(0);  //按买卖方向排序,传0默认,不传按照服务器返回排序
        dataStructRequest.writeInt(returnFields);    //需要返回的字段
        dataStructRequest.writeShort(requestStartPosition);
        dataStructRequest.writeShort(REQUEST_LENGTH);
        Request request = new Request(dataStructRequest, 100);
        request.setKlineMarketSign(marketSign);
        sendRequest(request, false);
    }

    /**
     * Passes the request and the reconnect flag to the network object owned by the BaseThread
     * singleton.
     */
    public void sendRequest(Request request, boolean reconnectc) {
        BaseThread.getInstance().getNetWork().sendMarketRequest(request, reconnectc, 0, BaseThread.getInstance().getContext());
    }

    /**
     * Only the data map is cleared. The marks stay as they were, so hasData turns false and
     * send808BPacket() requests every market again.
     */
    public synchronized void clearMarketStaticData() {
        marketCodes.clear();
    }

    /**
     * Returns the live map rather than a copy.
     */
    public static HashMap<Integer, Struct808B> getAllMarketData() {
        return marketCodes;
    }

    public synchronized Struct808B getMarketDataByMarketSign(int marketSign) {
        return marketCodes.get(marketSign);
    }

    /**
     * 将Struct808B转为SpdbStruct808B
     */
    public synchronized SpdbStruct808B getDataByMarketSign(int market) {
        // Copies the header fields and the six static sizes, then fills the lists by walking the
        // server order list. Returns null when the market has no entry.
        SpdbStruct808B struct808B = new SpdbStruct808B();


        Struct808B struct808B1 = marketCodes.get(market);

        if (struct808B1 != null) {
            struct808B.setClassType(struct808B1.getClassType());
            struct808B.setSortProperty(struct808B1.getSortProperty());
            struct808B.setSortType(struct808B1.getSortType());
            struct808B.setColumnDefine(struct808B1.getColumnDefine());
            struct808B.setRequestPosition(struct808B1.getRequestPosition());
            struct808B.setRequestNumber(struct808B1.getRequestNumber());
            struct808B.setDataCount(struct808B1.getDataCount());
            struct808B.setServerOrderList(struct808B1.getServerOrderList());

            struct808B.setStatic_l(struct808B1.getStatic_l());
            struct808B.setStatic_m(struct808B1.getStatic_m());
            struct808B.setStatic_n(struct808B1.getStatic_n());
            struct808B.setStatic_i(struct808B1.getStatic_i());
            struct808B.setStatic_j(struct808B1.getStatic_j());
            struct808B.setStatic_k(struct808B1.getStatic_k());

            // Each code in the order list picks its record from the map, so the lists follow
            // arrival order. A code listed twice gives two entries for the same record.
            for (int i = 0; i < struct808B1.getServerOrderList().size(); i++) {
                struct808B.getStaticDatas().add(struct808B1.getStaticDatas().get(struct808B1.getServerOrderList().get(i)));
            }
            for (int i = 0; i < struct808B1.getServerOrderList().size(); i++) {
                struct808B.getDynaDatas().add(struct808B1.getDynaDatas().get(struct808B1.getServerOrderList().get(i)));
            }
            return struct808B;
        } else {
            return null;
        }
    }

    /**
     * Replaces any earlier entry for the sign.
     */
    public synchronized void setMarketStaticDatas(int marketSign, Struct808B struct808B) {
        marketCodes.put(marketSign, struct808B);
    }

    /**
     * Header layout: short class type, byte sort property, byte sort type, int column mask, short
     * request position, short record count and short total count.
     */
    public void decode808BResponse(Context context, Response response) {
        byte[] returnData = response.getData(0x808B);
        if (returnData != null) {
            StructResponse dataStructResponse = new StructResponse(returnData);

            Struct808B struct808B = new Struct808B();

            int classType = dataStructResponse.readShort();
            struct808B.setClassType(classType);
            struct808B.setSortProperty(dataStructResponse.readByte());
            struct808B.setSortType(dataStructResponse.readByte());

            int columnDefine = dataStructResponse.readInt();
            struct808B.setColumnDefine(columnDefine);

            int requestPosition = dataStructResponse.readShort();
            int requestNumber = dataStructResponse.readShort();
            struct808B.setRequestPosition(requestPosition);
            struct808B.setRequestNumber(requestNumber);
            struct808B.setDataCount(dataStructResponse.readShort());
            // Nothing is stored and no page follows, so the market's mark stays false.
            if (requestPosition >= struct808B.getDataCount()) {// 当请求的位置不小于最大数据大小时
                return;
            }

            // Position 0 starts a fresh struct, which replaces older data once stored. Later pages
            // are appended to the entry found under classType, while the result is stored under
            // the market sign of the first record. Appending therefore continues the earlier pages
            // only when those two values match.
            Struct808B tempStruct808B = null;
            if (requestPosition == 0) {// 如果是第一次请求返回首次命
                tempStruct808B = struct808B;
            } else {// 追加
                tempStruct808B = marketCodes.get(classType);
                if (tempStruct808B == null) {
                    tempStruct808B = struct808B;
                }
            }
            // 市场标识取自第一条记录
            int marketSign = -1;
            // Example: total 450, pages of 200. Page 0 gives end 199, so the next start is 200.
            // Page 200 gives end 399. Page 400 with 50 records gives end 449, which equals 450 -
            // 1, so the market is complete.
            requestStartPosition = requestPosition;
            requestEndPosition = requestPosition + requestNumber - 1;

            for (int i = 0; i < requestNumber; i++) {
                try {

                    StaticData808B staticData808B = new StaticData808B();
                    DynaData808B dynaData808B = new DynaData808B();

                    // Each record begins with its market sign; the first one also fixes the sign
                    // used for storing, paging and marking this response.
                    staticData808B.setMarketSign(dataStructResponse.readShort());
                    if (marketSign == -1) {
                        marketSign = staticData808B.getMarketSign();

                        // Loads the six per-market sizes stored under "static_" keys plus the
                        // sign. They set the array lengths and block sizes of the variable fields
                        // read below, so they must match what the server writes.
                        RmsAdapter adapter = RmsAdapter.get();
                        int static_l = adapter.getInt("static_l" + marketSign);
                        int static_m = adapter.getInt("static_m" + marketSign);
                        int static_n = adapter.getInt("static_n" + marketSign);
                        int static_i = adapter.getInt("static_i" + marketSign);
                        int static_j = adapter.getInt("static_j" + marketSign);
                        int static_k = adapter.getInt("static_k" + marketSign);
                        tempStruct808B.setStatic_i(static_i);
                        tempStruct808B.setStatic_j(static_j);
                        tempStruct808B.setStatic_k(static_k);
                        tempStruct808B.setStatic_l(static_l);
                        tempStruct808B.setStatic_m(static_m);
                        tempStruct808B.setStatic_n(static_n);
                        adapter.close();
                    }


                    // The product code keys both record maps and is appended to the order list.
                    String proCode = dataStructResponse.readString();

                    if ("130060000099".equals(proCode)) {
                        System.err.println("");
                    }

                    if ("130060000046".equals(proCode)) {
                        System.err.println("");
                    }

                    staticData808B.setProCode(proCode);

                    // Each mask bit adds a group of fields to the stream. Every read moves the
                    // stream forward, so these checks must stay in the server's write order or
                    // later fields are misread.
                    if ((columnDefine & 0x00001) != 0) {// 名称
                        staticData808B.setProName(dataStructResponse.readString());
                    }

                    if ((columnDefine & 0x00002) != 0) {
                        staticData808B.setForeignExchange(dataStructResponse.readByte());  //外汇类型(不为0执行外汇逻辑，0执行非外汇逻辑)
                        dataStructResponse.readByte();  // 跳过一个字节
                        staticData808B.setServerDigit(dataStructResponse.readByte());
                        staticData808B.setLastPrice(dataStructResponse.readInt());
                    }

                    if ((columnDefine & 0x00004) != 0) {
                        staticData808B.setBargainUnit(dataStructResponse.readShort());
                        // MARKETSG records carry static_m ints as a bargain array. Other markets
                        // read the same static_m*4 bytes as one block, then parse fixed-length
                        // strings and three longs from it.
                        if (staticData808B.getMarketSign() == Globe.MARKETSG) {

                            int[] m = new int[tempStruct808B.getStatic_m()];
                            for (int j = 0; j < tempStruct808B.getStatic_m(); j++) {
                                m[j] = dataStructResponse.readInt();
                            }
                            staticData808B.setBargains(m);
                        } else {
                            AccountProMStructInfo accountProMStructInfo = new AccountProMStructInfo();
                            byte[] temp = dataStructResponse.readBytesWithLength(tempStruct808B.getStatic_m() * 4);
                            StructResponse response1 = new StructResponse(temp);
                            // The fields parsed here take 32+64+16+64+8+32+128 bytes plus 3*8 for
                            // the longs, 368 bytes in all, so the block holds them when static_m
                            // is 92.
                            accountProMStructInfo.setProductNo(response1.readString(32));
                            accountProMStructInfo.setProductName(response1.readString(64));
                            accountProMStructInfo.setBussKind(response1.readString(16));
                            accountProMStructInfo.setBussKindNm(response1.readString(64));
                            accountProMStructInfo.setSetlCcy(response1.readString(8));
                            accountProMStructInfo.setCmdtyArNo(response1.readString(32));
                            accountProMStructInfo.setCmdtyArNm(response1.readString(128));
                            accountProMStructInfo.setdMoveCrTranAmt(response1.readLong());
                            accountProMStructInfo.setdMoveDbTranAmt(response1.readLong());
                            accountProMStructInfo.setdUntIncrAmt(response1.readLong());

                            staticData808B.setAccountProMStructInfo(accountProMStructInfo);
                        }
                    }

                    if ((columnDefine & 0x00008) != 0) {
                        staticData808B.setTurnoverUnit(dataStructResponse.readInt());


                        // Same split as the bargain group, with static_n as the length.
                        if (staticData808B.getMarketSign() == Globe.MARKETSG) {

                            int[] n = new int[tempStruct808B.getStatic_n()];
                            for (int j = 0; j < tempStruct808B.getStatic_n(); j++) {
                                n[j] = dataStructResponse.readInt();
                            }
                            staticData808B.setTurnovers(n);
                        } else {
                            AccountProNStructInfo accountProNStructInfo = new AccountProNStructInfo();
                            byte[] temp = dataStructResponse.readBytesWithLength(tempStruct808B.getStatic_n() * 4);
                            StructResponse response1 = new StructResponse(temp);
                            // These strings take 16+32+64+64+16+32+128+128 = 480 bytes, which
                            // matches a static_n of 120.
                            accountProNStructInfo.setBussKind(response1.readString(16));
                            accountProNStructInfo.setVcyExgPdCode(response1.readString(32));
                            accountProNStructInfo.setPdName(response1.readString(64));
                            accountProNStructInfo.setCrnPrdArNo(response1.readString(64));
                            accountProNStructInfo.setArEndDt(response1.readString(16));
                            accountProNStructInfo.setNxtPrdArNo(response1.readString(32));
                            accountProNStructInfo.setCrnPrdCmdtyArNm(response1.readString(128));
                            accountProNStructInfo.setNxtPrdCmdtyArNm(response1.readString(128));
                            staticData808B.setAccountProNStructInfo(accountProNStructInfo);
                        }
                    }

                    // Reads static_l ints into the record's price array.
                    if ((columnDefine & 0x00010) != 0) {// 档位数据
                        int[] l = new int[tempStruct808B.getStatic_l()];
                        for (int j = 0; j < tempStruct808B.getStatic_l(); j++) {
                            l[j] = dataStructResponse.readInt();
                        }
                        staticData808B.setPrices(l);

                    }

                    if ((columnDefine & 0x00020) != 0) {// 交易单位
                        staticData808B.setTradeUnit(dataStructResponse.readString());
                    }

                    dynaData808B.setMarketSign(staticData808B.getMarketSign());
                    // The dynamic record takes its own code only when bit 0x01000 is set; an empty
                    // code falls back to the static one.
                    if ((columnDefine & 0x01000) != 0) {
                        dynaData808B.setProCode(dataStructResponse.readString());
                    }
                    if (dynaData808B.getProCode().equals("")) {
                        dynaData808B.setProCode(staticData808B.getProCode());
                    }
                    if ((columnDefine & 0x02000) != 0) {
                        dynaData808B.setTradeTime(dataStructResponse.readInt());
                        //交易时间
                        dynaData808B.setOpen(dataStructResponse.readInt());
                        dynaData808B.setHigh(dataStructResponse.readInt());
                        dynaData808B.setLow(dataStructResponse.readInt());
                        dynaData808B.setNewPirce(dataStructResponse.readInt());
                        dynaData808B.setZhangdie(dataStructResponse.readByte());
                        dynaData808B.setTradeVolumn(dataStructResponse.readInt());
                        dynaData808B.setTradePrice(dataStructResponse.readInt());
                    }

                    // Reads static_i ints. Slots 0, 1, 12 and 13 are also copied into the buy
                    // spread, sell spread, upper limit and lower limit fields. With static_i of
                    // 10, only the two spreads are set.
                    if ((columnDefine & 0x04000) != 0) {
                        int[] prices = new int[tempStruct808B.getStatic_i()];
                        for (int j = 0; j < tempStruct808B.getStatic_i(); j++) {
                            if (j == 0) {
                                dynaData808B.setBuyDifPrice(dataStructResponse.readInt());
                                prices[j] = dynaData808B.getBuyDifPrice();
                            } else if (j == 1) {
                                dynaData808B.setSaleDifPrice(dataStructResponse.readInt());
                                prices[j] = dynaData808B.getSaleDifPrice();
                            } else if (j == 12) {
                                dynaData808B.setUpLimitPrice(dataStructResponse.readInt());
                                prices[j] = dynaData808B.getUpLimitPrice();
                            } else if (j == 13) {
                                dynaData808B.setDownLimitPrice(dataStructResponse.readInt());
                                prices[j] = dynaData808B.getDownLimitPrice();
                            } else {
                                prices[j] = dataStructResponse.readInt();
                            }
                        }
                        dynaData808B.setPrices(prices);
                    }

                    if ((columnDefine & 0x08000) != 0) {// 成交量
                        int[] bargains = new int[tempStruct808B.getStatic_j()];
                        for (int j = 0; j < tempStruct808B.getStatic_j(); j++) {
                            bargains[j] = dataStructResponse.readInt();

                        }
                        dynaData808B.setBargains(bargains);
                    }

                    if ((columnDefine & 0x10000) != 0) {// 成交额
                        int[] turnovers = new int[tempStruct808B.getStatic_k()];
                        for (int j = 0; j < tempStruct808B.getStatic_k(); j++) {
                            turnovers[j] = dataStructResponse.readInt();
                        }
                        dynaData808B.setTurnovers(turnovers);
                    }

                    // A zero last price flags the record as a newly added product.
                    boolean newAddProduct = false;
                    if (staticData808B.getLastPrice() == 0) {
                        staticData808B.setLastPrice(0);
                        newAddProduct = true;
                    }
                    staticData808B.setNewAddProduct(newAddProduct);

                    // Map puts replace by code, but the order list always appends, so a code sent
                    // twice appears twice in order.
                    tempStruct808B.getStaticDatas().put(proCode, staticData808B);
                    tempStruct808B.getServerOrderList().add(proCode);
                    tempStruct808B.getDynaDatas().put(proCode, dynaData808B);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The next page goes out through the network layer, and its reply comes back into this
            // method with the advanced start.
            if (requestEndPosition != (tempStruct808B.getDataCount() - 1)) {// 当最后请求的结束位置和总数没有对应上,追加请求
                requestStartPosition = requestEndPosition + 1;
                send808BPacket(marketSign);
            } else {
                // Only a complete market is marked true and saved to file.
                mGetMarketDataMark.put(marketSign, true);
                writeFileThread(context, marketSign, tempStruct808B);
            }
            // Pages are stored as they arrive, so while a market is still paging, its partial data
            // is visible to hasData and the getters.
            setMarketStaticDatas(marketSign, tempStruct808B);
            // Called after every page, but it fires only once all markets are complete.
            notifyStatic808BChange();
        }
    }

    /**
     * Writes on a new thread so decoding does not wait; with a null context, nothing is written.
     */
    public synchronized void writeFileThread(final Context context, final int marketSign, final Struct808B struct) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (context != null)
                    Functions.writeMarketSDMToFile(context, marketSign, struct);
            }
        }).start();
    }

    /**
     * Reuses the UUID saved in the app's private file. If none can be read, it generates a random
     * one and tries to save it for later calls.
     */
    public String getUUID(Context context) {
        String uuid = getUUIDFromFile(context);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            saveUUIDtoFile(uuid, context);
        }
        return uuid;
    }

    /**
     * Errors are swallowed; if saving fails, the next getUUID call generates a different UUID.
     */
    private void saveUUIDtoFile(String uuid, Context context) {
        try {
            FileOutputStream fileOutputStream = context.openFileOutput("UUID.txt", Context.MODE_PRIVATE);
            fileOutputStream.write(uuid.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
        }
    }

    /**
     * Takes at most 1024 bytes from a single read and decodes them with the default charset. An
     * empty or missing file gives null.
     */
    private String getUUIDFromFile(Context context) {
        byte[] bytes = new byte[1024];
        String uuid = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput("UUID.txt");
            int length = fileInputStream.read(bytes);
            if (length > 0) {
                uuid = new String(bytes, 0, length);
            }
        } catch (Exception e) {
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return uuid;
    }

    /**
     * True as soon as any market has an entry, even a partial one still being paged.
     */
    public boolean hasData() {
        boolean hasData = false;
        for (int i = 0; i < marketSigns.size(); i++) {
            if (getMarketDataByMarketSign(marketSigns.get(i)) != null) {
                hasData = true;
                break;
            }
        }
        return hasData;
    }

    /**
     * Public static list with a setter that replaces the reference, like refreshStockCodes.
     */
    public static ArrayList<RequestVo8084> refreshStockVo = new ArrayList<RequestVo8084>();

    public static ArrayList<RequestVo8084> getRefreshStockVo() {
        return refreshStockVo;
    }

    public static void setRefreshStockVo(ArrayList<RequestVo8084> refreshStockVo) {
        MarketStaticDataModel.refreshStockVo = refreshStockVo;
    }

    /**
     * send808BPacket(int) uses this value as the first record index, so setting 0 makes the next
     * request start from the beginning.
     */
    public void setRequestStartPosition(int startPosition) {
        this.requestStartPosition = startPosition;
    }
}
