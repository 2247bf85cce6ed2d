/*
 * Holds a digest response. It carries a session id, source and destination system and URL, digest
 * and digest circle, id type and number, and master id, plus the response code, status, sequence
 * number, message and transaction name. The only constructor takes all fifteen values, so there is
 * no empty form; a field not yet known has to be passed as null and filled later through its
 * setter. toString shows just four of the fields.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class XWGetDigestVo extends BaseVo {
    private String JSESSIONID;
    private String DestinationSys;
    /**
     * Stored as received; this class does not compute the digest or check it against any other
     * field.
     */
    private String Digest;
    private String IdType;
    private String ResponseCode;
    private String STATUS;
    private String TransSeqNo;
    private String MasterId;
    private String ResponseMsg;
    private String TransName;
    private String DigestCircle;
    private String SourceSys;
    private String SourceUrl;
    /**
     * Kept next to IdType; nothing here ties the number's format to the type.
     */
    private String IdNo;
    private String DestinationUrl;
    /**
     * Fifteen String parameters, assigned in declaration order. Because they all share one type,
     * passing sourceUrl where destinationUrl is expected, or swapping idType and idNo, compiles
     * and only shows up in the data. Keep this list in step with the fields when adding one.
     */
    public XWGetDigestVo(String jSESSIONID, String destinationSys,
						 String digest, String idType, String responseCode, String sTATUS,
						 String transSeqNo, String masterId, String responseMsg,
						 String transName, String digestCircle, String sourceSys,
						 String sourceUrl, String idNo, String destinationUrl) {
        super();
        JSESSIONID = jSESSIONID;
        DestinationSys = destinationSys;
        Digest = digest;
        IdType = idType;
        ResponseCode = responseCode;
        STATUS = sTATUS;
        TransSeqNo = transSeqNo;
        MasterId = masterId;
        ResponseMsg = responseMsg;
        TransName = transName;
        DigestCircle = digestCircle;
        SourceSys = sourceSys;
        SourceUrl = sourceUrl;
        IdNo = idNo;
        DestinationUrl = destinationUrl;
    }
    public String getJSESSIONID() {
        return JSESSIONID;
    }
    public void setJSESSIONID(String jSESSIONID) {
        JSESSIONID = jSESSIONID;
    }
    public String getDestinationSys() {
        return DestinationSys;
    }
    public void setDestinationSys(String destinationSys) {
        DestinationSys = destinationSys;
    }
    public String getDigest() {
        return Digest;
    }
    public void setDigest(String digest) {
        Digest = digest;
    }
    public String getIdType() {
        return IdType;
    }
    public void setIdType(String idType) {
        IdType = idType;
    }
    public String getResponseCode() {
        return ResponseCode;
    }
    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }
    public String getSTATUS() {
        return STATUS;
    }
    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }
    public String getTransSeqNo() {
        return TransSeqNo;
    }
    public void setTransSeqNo(String transSeqNo) {
        TransSeqNo = transSeqNo;
    }
    public String getMasterId() {
        return MasterId;
    }
    public void setMasterId(String masterId) {
        MasterId = masterId;
    }
    public String getResponseMsg() {
        return ResponseMsg;
    }
    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }
    public String getTransName() {
        return TransName;
    }
    public void setTransName(String transName) {
        TransName = transName;
    }
    public String getDigestCircle() {
        return DigestCircle;
    }
    public void setDigestCircle(String digestCircle) {
        DigestCircle = digestCircle;
    }
    public String getSourceSys() {
        return SourceSys;
    }
    public void setSourceSys(String sourceSys) {
        SourceSys = sourceSys;
    }
    public String getSourceUrl() {
        return SourceUrl;
    }
    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }
    public String getIdNo() {
        return IdNo;
    }
    public void setIdNo(String idNo) {
        IdNo = idNo;
    }
    public String getDestinationUrl() {
        return DestinationUrl;
    }
    public void setDestinationUrl(String destinationUrl) {
        DestinationUrl = destinationUrl;
    }

    /**
     * Prints Digest, MasterId, ResponseMsg and TransName only; a field added to the class does not
     * appear here unless it is added to this string too.
     */
    @Override
    public String toString() {
        return "XWGetDigestVo [Digest=" + Digest + ", MasterId=" + MasterId
                + ", ResponseMsg=" + ResponseMsg + ", TransName=" + TransName
                + "]";
    }


}
