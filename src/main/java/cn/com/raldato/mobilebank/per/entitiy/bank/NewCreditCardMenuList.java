/*
 * Models a credit-card response with a session id, response code and message, transaction name and
 * sequence number, status, and card and cardholder details. It also holds a list of BlockcodeBean
 * entries, each pairing an MBmenuid with a ZXmenuid. It does not extend BaseVo. The nested bean is
 * static, so entries can be created on their own with new NewCreditCardMenuList.BlockcodeBean(),
 * without an enclosing instance.
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import java.util.List;

public class NewCreditCardMenuList{
    private String ForeignCurrencyType;
    private String JSESSIONID;
    private String CardClass;
    private String ResponseCode;
    private String TransSeqNo;
    private String STATUS;
    private String ResponseMsg;
    private String TransName;
    private String CardNo;
    private String Name;
    private String CardName;
    private String CardType;
    private String Sex;
    /**
     * Unlike the other fields this one starts in lowercase, and its accessors are getBlockcode and
     * setBlockcode. The list reference is stored and returned without copying and is null until
     * set.
     */
    private List<BlockcodeBean> blockcode;

    public String getForeignCurrencyType() {
        return ForeignCurrencyType;
    }

    /**
     * The setter parameters share the field names, so the this. prefix is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself and the
     * field would stay unchanged; the same holds for every setter below.
     */
    public void setForeignCurrencyType(String ForeignCurrencyType) {
        this.ForeignCurrencyType = ForeignCurrencyType;
    }

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
    }

    public String getCardClass() {
        return CardClass;
    }

    public void setCardClass(String CardClass) {
        this.CardClass = CardClass;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public String getTransSeqNo() {
        return TransSeqNo;
    }

    public void setTransSeqNo(String TransSeqNo) {
        this.TransSeqNo = TransSeqNo;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setResponseMsg(String ResponseMsg) {
        this.ResponseMsg = ResponseMsg;
    }

    public String getTransName() {
        return TransName;
    }

    public void setTransName(String TransName) {
        this.TransName = TransName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCardName() {
        return CardName;
    }

    public void setCardName(String CardName) {
        this.CardName = CardName;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public List<BlockcodeBean> getBlockcode() {
        return blockcode;
    }

    public void setBlockcode(List<BlockcodeBean> blockcode) {
        this.blockcode = blockcode;
    }

    /**
     * Each entry holds two menu identifiers as Strings; nothing here checks that either one is
     * present.
     */
    public static class BlockcodeBean {
        private String MBmenuid;
        private String ZXmenuid;

        public String getMBmenuid() {
            return MBmenuid;
        }

        public void setMBmenuid(String MBmenuid) {
            this.MBmenuid = MBmenuid;
        }

        public String getZXmenuid() {
            return ZXmenuid;
        }

        public void setZXmenuid(String ZXmenuid) {
            this.ZXmenuid = ZXmenuid;
        }
    }
}
