/*
 * Turns a text HTTP response into a typed result for subclasses. onSuccess optionally decrypts the
 * body. If T is String it passes the raw text on; otherwise it parses JSON, reads the status and
 * message through the shared ResponseKeys, and on the success code maps either the data field or
 * the whole object to T. Non-success statuses, parse problems and transport failures end in
 * onError, whose default forwards to onFailure. Exceptions thrown by a subclass's onSuccess are
 * rethrown, not reported.
 */
package cn.com.raldato.mobilebank.per.http;

import android.text.TextUtils;

import cn.com.raldato.mobilebank.per.log.Logger2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.brinevik.http.TextHttpResponseHandler;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;

/**
 * 网络请求回调
 *
 * @param <T> 回调函数中返回的数据类型
 */
public abstract class ResponseCallback<T> extends TextHttpResponseHandler {

    /**
     * keys and decryptor are static, so every callback shares them. decryptor starts null, which
     * leaves decryption off until it is assigned.
     */
    private static ResponseKeys keys = new DefaultResponseKeys();
    private static Decryptor decryptor = null;
    /**
     * Starts true, but both constructors leave it false, because the one-argument constructor
     * delegates to the three-argument one.
     */
    private boolean statusOnly = true;
    private Class<T> type;
    private String decryptKey = null;
    /**
     * Holds the body after any decryption, as last received by onSuccess.
     */
    private String body;// 响应报文

    public ResponseCallback(Class<T> type, String encoding, String decryptKey) {
        super(encoding);
        this.decryptKey = decryptKey;
        this.type = type;
        statusOnly = false;
    }

    public ResponseCallback(Class<T> data) {
        this(data, "", null);
    }

    public abstract void onSuccess(T data);

    /** 失败回调：子类覆写 onFailure 或 onError 其一 */
    public void onError(String code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(String code, String msg) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Logger2.info("", "" + content);
        // Decryption needs both this instance's key and the static decryptor.
        if (decryptKey != null && decryptor != null) {
            content = decryptor.decrypt(content, decryptKey);
            Logger2.info("", "" + content);
        }
        String errorCode = "";
        String errorMsg = "";
        this.body = content;
        // The String type skips JSON and status checks, so even an error body reaches onSuccess
        // unchanged.
        if (type.equals(String.class)) {
            onSuccess((T) content);
        } else {
            try {
                Gson gson = new Gson();
                // A body that is not a JSON object makes getAsJsonObject throw
                // IllegalStateException, which is caught below and sent to fail.
                JsonObject results = new JsonParser().parse(content).getAsJsonObject();
                String statusKey = keys.statusKey();
                if (results.has(statusKey)) {
                    JsonElement statusElement = results.get(statusKey);
                    // If the status field is missing, errorCode stays "", which never equals "1",
                    // so the response ends in onError.
                    errorCode = statusElement.getAsString();
                }
                String messageKey = keys.messageKey();
                if (results.has(messageKey)) {
                    JsonElement msgElement = results.get(messageKey);
                    // The error-message key is consulted only when the message field is present
                    // but JSON null. An absent message field leaves errorMsg empty.
                    if (msgElement.isJsonNull()) {
                        String errorMsgKey = keys.errorMessageKey();
                        if (results.has(errorMsgKey)) {
                            JsonElement errorElement = results.get(errorMsgKey);
                            errorMsg = errorElement.isJsonNull() ? "" : errorElement.getAsString();
                        }
                    } else {
                        errorMsg = msgElement.getAsString();
                    }
                }
                if (statusOnly) {
                    if (errorCode.equals(keys.successCode())) {
                        dispatchSuccess(null);
                    } else {
                        onError(errorCode, errorMsg);
                    }
                } else {
                    String dataKey = keys.dataKey();
                    // With the default keys, {"STATUS":"1"} maps the whole object to T and
                    // dispatches it, while {"STATUS":"0","MSG":"bad"} calls onError("0","bad").
                    if (errorCode.equals(keys.successCode())) {
                        if (!TextUtils.isEmpty(dataKey)) {
                            if (results.has(dataKey)) {
                                JsonElement dataElement = results.get(dataKey);
                                try {
                                    T dataObj = gson.fromJson(dataElement, type);
                                    dispatchSuccess(dataObj);
                                } catch (JsonSyntaxException e) {
                                    fail("");
                                }
                            } else {
                                fail("");
                            }
                        } else {
                            try {
                                T dataObj = gson.fromJson(results, type);
                                dispatchSuccess(dataObj);
                            } catch (JsonSyntaxException e) {
                                fail("");
                            }
                        }
                    } else {
                        // When the error-message field is present, it overrides the message read
                        // above.
                        String errorMsgKey = keys.errorMessageKey();
                        if (results.has(errorMsgKey)) {
                            JsonElement errorElement = results.get(errorMsgKey);
                            errorMsg = errorElement.isJsonNull() ? "" : errorElement.getAsString();
                        }
                        onError(errorCode, errorMsg);
                    }
                }
            } catch (ResponseParseException e) {
                // An exception from a subclass's onSuccess propagates out instead of becoming an
                // onError call.
                throw new IllegalArgumentException(e);
            } catch (JsonSyntaxException | IllegalStateException e) {
                // Mapping errors, wrong element types and other exceptions all end in fail.
                fail("");
            } catch (Exception e) {
                fail("");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
        t.printStackTrace();
        if (statusCode == 0 && t instanceof SSLPeerUnverifiedException) {
            fail("");
        } else {
            fail("");
        }
    }

    /**
     * 成功之后的分发
     *
     * @param data 主体对象
     */
    private void dispatchSuccess(T data) {
        // Wrapping the exception lets the outer catch tell a subclass failure apart from a parse
        // error.
        try {
            onSuccess(data);
        } catch (Exception e) {
            throw new ResponseParseException(e);
        }
    }

    /**
     * 统一处理失败情况
     *
     * @param errorReason 错误原因
     */
    private void fail(String errorReason) {
        String errMsg = "";
        if (errorReason.equals("")) {
            errMsg = "";
        } else if (errorReason.equals("")) {
            errMsg = "";
        } else if (errorReason.equals("")) {
            errMsg = "";
        } else if (errorReason.equals("")) {
            errMsg = "";
        } else if (errorReason.equals("")) {
            errMsg = "";
        } else if (errorReason.equals("")) {
            errMsg = "";
        } else {
            errMsg = "";
        }
        // errorReason is passed to onError as the code argument.
        onError(errorReason, errMsg);
    }

    /**
     * 返回的Json数据格式Keys
     */
    public interface ResponseKeys {
        String statusKey();

        String messageKey();

        String dataKey();

        /**
         * This is compared with String.equals against a status read by getAsString, so a numeric 1
         * in the JSON also matches "1".
         */
        String successCode();

        String errorMessageKey();
    }

    /**
     * 网络请求body解密算法接口
     */
    public interface Decryptor {
        /**
         * Receives the raw body and the callback's decrypt key, and its result replaces the body
         * before any parsing.
         */
        String decrypt(String body, String key);
    }

}
