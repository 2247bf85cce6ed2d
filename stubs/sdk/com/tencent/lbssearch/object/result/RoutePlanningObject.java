// Stand-in for the Tencent lbssearch SDK's RoutePlanningObject (base of the route results).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanningObject extends BaseObject {
	public static class Result<R> {
		public List<R> routes = new ArrayList<R>();
	}

	public static class Route {
		public List<Location> polyline = new ArrayList<Location>();
	}
}
