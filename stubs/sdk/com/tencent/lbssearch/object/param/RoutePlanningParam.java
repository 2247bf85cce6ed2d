// Stand-in for the Tencent lbssearch SDK's RoutePlanningParam (start, end and policy of a route query).
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class RoutePlanningParam {
	public Location from;
	public Location to;
	public Object policy;

	public enum DrivingPolicy {
		LEAST_TIME, LEAST_DISTANCE
	}

	public enum TransitPolicy {
		LEAST_TIME, LEAST_TRANSFER, LEAST_WALKING
	}

	public RoutePlanningParam from(Location from) {
		this.from = from;
		return this;
	}

	public RoutePlanningParam to(Location to) {
		this.to = to;
		return this;
	}
}
