/*
 * Holds a result code, message and string map, starting at 0, "ok" and empty.
 */
package com.garnevex.face.vservice;

import java.util.HashMap;
import java.util.Map;

public class ReturnInfo {
	public int rtn;
	public String message;
	public Map<String, String> maps;
	
	public ReturnInfo() {
		rtn = 0;
		message = "ok";
		maps = new HashMap<String, String>();
	}
}
