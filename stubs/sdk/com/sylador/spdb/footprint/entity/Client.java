// Stand-in for the footprint library's event entity (the device the events come from), serialised by fastjson through its getters.
package com.sylador.spdb.footprint.entity;

import lombok.Data;

@Data
public class Client {
	private String imei;
	private String mac;
	private String os;
	private String ip;
}
