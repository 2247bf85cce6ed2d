/*
 * Holds a message and a status string, both starting as "", so the getters return an empty string
 * until a setter stores another value, null included.
 */
package cn.com.raldato.mobilebank.per.entitiy.verifi;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class VerifiReultVo extends BaseVo {
    private static final long serialVersionUID = 13232L;
    private String MSG = ""; // 错误信息
    private String STATUS = "";

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String mSG) {
        MSG = mSG;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }
}
