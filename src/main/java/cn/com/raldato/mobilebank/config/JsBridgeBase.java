package cn.com.raldato.mobilebank.config;

/**
 * 注入WebView的JS接口对象（SysClientJsImpl、MsgClientJsImpl、SessionTools）的共同父类
 */
public class JsBridgeBase {
}
