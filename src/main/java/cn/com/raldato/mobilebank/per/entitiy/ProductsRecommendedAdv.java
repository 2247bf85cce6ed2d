/*
 * Holds one response carrying a session id, response code and message, status, transaction
 * sequence number and name, plus a list of entries that each hold a title, support type, url and
 * image string. Callers fill it through the setters and read it back through the getters. Nothing
 * here validates or converts any value.
 */
package cn.com.raldato.mobilebank.per.entitiy;

import java.util.List;

public class ProductsRecommendedAdv {
    private String JSESSIONID;
    private String ResponseCode;
    private String STATUS;
    private String TransSeqNo;
    private String ResponseMsg;
    private String TransName;

    /**
     * The field is named List, the same as its type; in type positions such as this declaration
     * the name still means java.util.List, while in expressions it means this field.
     */
    private List<ListBean> List;

    public String getJSESSIONID() {
        return JSESSIONID;
    }

    public void setJSESSIONID(String JSESSIONID) {
        this.JSESSIONID = JSESSIONID;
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

    /**
     * Returns the stored reference itself, so changes made to the returned list are seen by this
     * object; it is null until setList is called.
     */
    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Static nested class, so entries can be created without an enclosing ProductsRecommendedAdv;
     * its four fields are plain strings with no checks.
     */
    public static class ListBean {
        private String message_title;
        private String support_type;
        private String message_url;
        private String message_img;

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public String getSupport_type() {
            return support_type;
        }

        public void setSupport_type(String support_type) {
            this.support_type = support_type;
        }

        public String getMessage_url() {
            return message_url;
        }

        public void setMessage_url(String message_url) {
            this.message_url = message_url;
        }

        public String getMessage_img() {
            return message_img;
        }

        public void setMessage_img(String message_img) {
            this.message_img = message_img;
        }
    }
}
