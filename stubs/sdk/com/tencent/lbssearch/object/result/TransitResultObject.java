// Stand-in for the Tencent lbssearch SDK's TransitResultObject (routes made of walking and transit steps).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class TransitResultObject extends RoutePlanningObject {
	public Result<TransitRoute> result = new Result<TransitRoute>();

	public static class TransitRoute {
		public List<Segment> steps = new ArrayList<Segment>();
	}

	public static class Segment {
	}

	public static class Walking extends Segment {
		public List<Location> polyline = new ArrayList<Location>();
	}

	public static class Transit extends Segment {
		public List<Line> lines = new ArrayList<Line>();
	}

	public static class Line {
		public List<Location> polyline = new ArrayList<Location>();
	}
}
