/*
 * Holds three string values, JSESSIONID, Digest and STATUS, each null until set and returned
 * unchanged by its getter. The class adds only these accessors to what it inherits from BaseVo.
 */
package cn.com.raldato.mobilebank.per.entitiy.transcommunity;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class TCGetDigestVo extends BaseVo {
    private String JSESSIONID;
    private String Digest;
    private String STATUS;

    public String getJSESSIONID() {
        return JSESSIONID;
    }
    public void setJSESSIONID(String jSESSIONID) {
        JSESSIONID = jSESSIONID;
    }
    public String getDigest() {
        return Digest;
    }
    public void setDigest(String digest) {
        Digest = digest;
    }
    public String getSTATUS() {
        return STATUS;
    }
    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }
   
}
