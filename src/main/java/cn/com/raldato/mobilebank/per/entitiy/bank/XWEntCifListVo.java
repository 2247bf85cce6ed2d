/*
 * Holds a response listing LoopResult entries, each a name and id pair, together with the response
 * code, status, sequence number, message and transaction name. The list field and the nested type
 * share the name LoopResult, which Java allows because fields and types live in separate
 * namespaces. The full constructor therefore spells out the type's fully qualified name.
 * LoopResult is an inner class, so each instance needs an enclosing object, for example vo.new
 * LoopResult(name, id).
 */
package cn.com.raldato.mobilebank.per.entitiy.bank;

import cn.com.raldato.mobilebank.per.entitiy.BaseVo;

import java.util.List;

public class XWEntCifListVo extends BaseVo {

    private List<LoopResult> LoopResult;
    private String ResponseCode;
    private String STATUS;
    private String TransSeqNo;
    private String ResponseMsg;
    private String TransName;

    public XWEntCifListVo() {
        super();
    }

    public List<LoopResult> getLoopResult() {
        return LoopResult;
    }

    public void setLoopResult(List<LoopResult> LoopResult) {
        this.LoopResult = LoopResult;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTransSeqNo() {
        return TransSeqNo;
    }

    public void setTransSeqNo(String TransSeqNo) {
        this.TransSeqNo = TransSeqNo;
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

    public XWEntCifListVo(List<cn.com.raldato.mobilebank.per.entitiy.bank.XWEntCifListVo.LoopResult> loopResult, String responseCode, String sTATUS, String transSeqNo, String responseMsg, String transName) {
        super();
        LoopResult = loopResult;
        ResponseCode = responseCode;
        STATUS = sTATUS;
        TransSeqNo = transSeqNo;
        ResponseMsg = responseMsg;
        TransName = transName;
    }

    /**
     * Prints only the list, response code, message and transaction name; STATUS and TransSeqNo are
     * left out. LoopResult declares no toString of its own, so list elements print through the one
     * it inherits.
     */
    @Override
    public String toString() {
        return "XWEntCifListVo [LoopResult=" + LoopResult + ", ResponseCode="
                + ResponseCode + ", ResponseMsg=" + ResponseMsg
                + ", TransName=" + TransName + "]";
    }

    public class LoopResult extends BaseVo {

        public LoopResult() {
            super();
        }

        private String MasterName;
        private String MasterId;

        public String getMasterName() {
            return MasterName;
        }

        public void setMasterName(String MasterName) {
            this.MasterName = MasterName;
        }

        public String getMasterId() {
            return MasterId;
        }

        public void setMasterId(String MasterId) {
            this.MasterId = MasterId;
        }

        /**
         * Assigns the name first and then the id. Both are Strings, so swapped arguments compile
         * without error.
         */
        public LoopResult(String masterName, String masterId) {
            super();
            MasterName = masterName;
            MasterId = masterId;
        }


    }



}
