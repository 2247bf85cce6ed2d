/*
 * Holds an integer error code and its message text in two package-visible fields with plain
 * getters and setters.
 */
package com.raldato.invest.model.vo;

public class ErrorMsg {
    int ErrorCode;
    String ErrorMsg;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

}
