package cn.com.raldato.mobilebank.per.data;

/**
 * 服务端应答的解析器: 由ServiceRequest取回应答文本后调用
 */
public interface DataSource {

	Object parse(String response) throws Exception;
}
