/*
 * Holds a status, a message and four values STR1 to STR4. All of them start as the empty string,
 * so a fresh object's getters return "" rather than null, though a setter given null still stores
 * null.
 */
package cn.com.raldato.mobilebank.per.entitiy.verifi;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

public class CodeVo extends BaseVo {

    /**
     * Java serialization reads this as the class's stream version, so keeping it fixed lets data
     * written before a field change still be read.
     */
    private static final long serialVersionUID = 1232323L;
    private String MSG = ""; // 错误信息
    private String STR2 = ""; // 隐码手机号码
    private String STR1 = ""; // 卡号
    private String STR3 = ""; // 隐码证件号码
    private String STR4 = ""; // 姓名
    private String STATUS = "";

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String mSG) {
        MSG = mSG;
    }

    public String getSTR2() {
        return STR2;
    }

    public void setSTR2(String sTR2) {
        STR2 = sTR2;
    }

    public String getSTR1() {
        return STR1;
    }

    public void setSTR1(String sTR1) {
        STR1 = sTR1;
    }

    public String getSTR3() {
        return STR3;
    }

    public void setSTR3(String sTR3) {
        STR3 = sTR3;
    }

    public String getSTR4() {
        return STR4;
    }

    public void setSTR4(String sTR4) {
        STR4 = sTR4;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }

    /**
     * Because it is static, JavaBeans introspection does not treat this method as a property
     * getter.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
