// Stand-in for the footprint library's event entity (the logged-in user), serialised by fastjson through its getters.
package com.sylador.spdb.footprint.entity;

import lombok.Data;

@Data
public class User {
	private String master_id;
}
