package cn.com.raldato.mobilebank.per.data;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * 同步请求一个mobile.shtml地址, 以给定的解析器解析应答; 失败时返回null
 */
public class ServiceRequest {

	private String url;
	private DataSource parser;
	private String xml;
	private Object result;

	public ServiceRequest(String url, DataSource parser) {
		this.url = url;
		this.parser = parser;
	}

	public Object execute() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(new java.net.URI(url).toASCIIString()).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			try {
				xml = IOUtils.toString(in, "UTF-8");
				return result = parser.parse(xml);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public Object send() {
		return execute();
	}

	/** 执行一次并返回解析结果 */
	public Object getResult() {
		return xml == null ? execute() : result;
	}

	public boolean isSuccess() {
		return result != null;
	}

	/** 应答原文 */
	public String getXml() {
		return xml;
	}
}
