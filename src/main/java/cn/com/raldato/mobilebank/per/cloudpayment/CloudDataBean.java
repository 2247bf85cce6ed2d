/*
 * Serializable holder for one string-keyed map; serialization only succeeds if every value placed
 * in the map is itself serializable.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import java.io.Serializable;
import java.util.Map;

public class CloudDataBean implements Serializable {
	private Map<String, Object> data;

	public Map<String, Object> getData() {
		return data;
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}
}
