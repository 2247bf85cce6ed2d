package cn.com.raldato.mobilebank.per.xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

/**
 * 以 GET 取回 XML，并用给定的 SAX 解析器解析，返回解析器构建的结果
 */
public class HttpXmlLoader {

	private final String url;
	private final BaseHandler handler;
	private boolean parsed = false;

	public HttpXmlLoader(String url, BaseHandler handler) {
		this.url = url;
		this.handler = handler;
	}

	/**
	 * 成功时返回 handler.getResult()；网络或解析出错时返回 null，isParsed() 为 false
	 */
	public Object execute() {
		parsed = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			// BaseHandler 及其子类按 localName 匹配标签，所以解析器须识别命名空间
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, handler);
			parsed = true;
			return handler.getResult();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public boolean isParsed() {
		return parsed;
	}
}
