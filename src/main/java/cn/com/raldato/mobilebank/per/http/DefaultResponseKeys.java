/*
 * Supplies the JSON field names that ResponseCallback reads: the status from STATUS, the message
 * from ResponseMsg with MSG as a fallback, and "1" as the success status.
 */
package cn.com.raldato.mobilebank.per.http;

public class DefaultResponseKeys implements ResponseCallback.ResponseKeys{

    @Override
    public String statusKey() {
        return "STATUS";
    }

    @Override
    public String messageKey() {
        return "ResponseMsg";
    }

    @Override
    public String dataKey() {
        // With this key empty, ResponseCallback maps the whole response object to the target type
        // instead of one field.
        return "";
    }

    @Override
    public String successCode() {
        return "1";
    }

    @Override
    public String errorMessageKey() {
        return "MSG";
    }
}
