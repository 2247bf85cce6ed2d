/*
 * Wraps a region response: a flat list of ProvinceAndCountyInfo rows, each pairing one city with
 * its province, plus the session id, response code and message, status, transaction name and
 * sequence number. A caller that builds a province-then-city picker from it has to group the rows
 * by province id itself, because nothing here groups or removes duplicates.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.ArrayList;

/**
 * desc:cn.com.raldato.mobilebank.per.entitiy.bank
 * Function:省市县三级联动对象
 **/

public class SPDBPickerInfo extends BaseVo {
    /**
     * Although it is named List, this is a field of type ArrayList. The reference is stored and
     * returned without copying and stays null after the empty constructor.
     */
    private ArrayList<ProvinceAndCountyInfo>  List;
    private String JSESSIONID;
    private String ResponseCode;
    private String ResponseMsg;
    private String STATUS;
    private String TransName;
    private String TransSeqNo;

    public SPDBPickerInfo(){

    }

    /**
     * Parameters whose names match fields exactly (JSESSIONID, STATUS) need the this. prefix; the
     * others differ in case and are assigned directly.
     */
    public SPDBPickerInfo(ArrayList<ProvinceAndCountyInfo> list, String JSESSIONID, String responseCode, String responseMsg, String STATUS, String transName, String transSeqNo) {
        List = list;
        this.JSESSIONID = JSESSIONID;
        ResponseCode = responseCode;
        ResponseMsg = responseMsg;
        this.STATUS = STATUS;
        TransName = transName;
        TransSeqNo = transSeqNo;
    }

    public ArrayList<ProvinceAndCountyInfo> getList() {
        return List;
    }

    public void setList(ArrayList<ProvinceAndCountyInfo> list) {
        List = list;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTransName() {
        return TransName;
    }

    public void setTransName(String transName) {
        TransName = transName;
    }

    public String getTransSeqNo() {
        return TransSeqNo;
    }

    public void setTransSeqNo(String transSeqNo) {
        TransSeqNo = transSeqNo;
    }
}
