// Stand-in for the footprint library's event entity (one user event), serialised by fastjson through its getters.
package com.sylador.spdb.footprint.entity;

import java.util.Map;

import lombok.Data;

@Data
public class EventObject {
	private String time;
	private String event;
	private String session_id;
	private String event_object;
	private String url;
	private String view;
	private Map<String, Object> event_context;
	private User user;
	private Client client;
	private Position position;
	private Browser browser;
}
