// Stand-in for the footprint library's event entity (the device position), serialised by fastjson through its getters.
package com.sylador.spdb.footprint.entity;

import lombok.Data;

@Data
public class Position {
	private String longitude;
	private String latitude;
}
