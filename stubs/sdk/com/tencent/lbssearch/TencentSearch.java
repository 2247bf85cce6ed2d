// Stand-in for the Tencent lbssearch SDK's TencentSearch: answers a route query from its own start and end (straight legs).
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.util.Arrays;

public class TencentSearch {
	public TencentSearch(Context context) {
	}

	public void getDirection(RoutePlanningParam param, final HttpResponseListener listener) {
		final Location from = param.from, to = param.to;
		final BaseObject answer;
		if (from == null || to == null) {
			answer = null;
		} else if (param instanceof TransitParam) {
			Location middle = new Location((from.lat + to.lat) / 2, (from.lng + to.lng) / 2);
			TransitResultObject.TransitRoute route = new TransitResultObject.TransitRoute();
			TransitResultObject.Walking walk = new TransitResultObject.Walking();
			walk.polyline.addAll(Arrays.asList(from, middle));
			TransitResultObject.Transit ride = new TransitResultObject.Transit();
			TransitResultObject.Line line = new TransitResultObject.Line();
			line.polyline.addAll(Arrays.asList(middle, to));
			ride.lines.add(line);
			route.steps.add(walk);
			route.steps.add(ride);
			TransitResultObject transit = new TransitResultObject();
			transit.result.routes.add(route);
			answer = transit;
		} else {
			RoutePlanningObject.Route route = new RoutePlanningObject.Route();
			route.polyline.addAll(Arrays.asList(from, to));
			if (param instanceof DrivingParam) {
				DrivingResultObject driving = new DrivingResultObject();
				driving.result.routes.add(route);
				answer = driving;
			} else {
				WalkingResultObject walking = new WalkingResultObject();
				walking.result.routes.add(route);
				answer = walking;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (answer == null) {
					listener.onFailure(400, null, "起点或终点为空", null);
				} else {
					listener.onSuccess(200, null, answer);
				}
			}
		});
	}
}
