package com.raldato.invest.model;

import java.util.LinkedHashMap;

/**
 * 点差的解析类
 *
 */
public class SpreadsContext {
	
	private SpreadsParser sdp;
	/**
	 * 注入使用的解析器
	 * @param sp
	 */
	public SpreadsContext(SpreadsParser sp) {
		sdp = sp;
	}
	
	/**
	 * 使用paser接口
	 * @param map
	 * @param struct
	 */
	public void Parsing(LinkedHashMap<String, SpreadsRoot> map, String struct) {
		// Always delegates to the parser fixed at construction; a null parser throws here.
		sdp.Parse(map, struct);
	}

}
