package cn.com.raldato.mobilebank.per.helper;

/***
 * Holds the wait panel of a web page. MsgClientJsImpl keeps a field of this type; the panel itself
 * is its LoadingDialog.
 * 
 */
public class WaitPanelHelper {
}
