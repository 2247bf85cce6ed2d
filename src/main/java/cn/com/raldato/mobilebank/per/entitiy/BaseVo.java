/*
 * Empty Serializable base type; the fixed serialVersionUID pins this class's serialized identity.
 */
package cn.com.raldato.mobilebank.per.entitiy;

import java.io.Serializable;

public class BaseVo implements Serializable {
	private static final long serialVersionUID = -2579386368620865598L;
}
