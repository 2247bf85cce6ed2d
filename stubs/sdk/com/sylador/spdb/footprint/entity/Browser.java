// Stand-in for the footprint library's event entity (the browser the events come from), serialised by fastjson through its getters.
package com.sylador.spdb.footprint.entity;

import lombok.Data;

@Data
public class Browser {
	private String browser_name;
	private String browser_version;
	private String browser_lang;
}
