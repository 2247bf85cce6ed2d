/*
 * Receives the result of a route-planning request and draws it on the route map. Both callbacks
 * first dismiss the loading dialog. On failure, a short toast shows the error text, or a generic
 * route-failed text when none is given. On success, the map's overlays are cleared, showRouteOnMap
 * is called and only the first returned route is drawn.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.util.Log;
import android.widget.Toast;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.TransitResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import org.apache.http.Header;

class RoutePlanResponseListener implements HttpResponseListener {

	final SPDBRouteMapView routeMap;

	RoutePlanResponseListener(SPDBRouteMapView sPDBRouteMapView) {
		super();
		this.routeMap = sPDBRouteMapView;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorMessage, Throwable throwable) {
		this.routeMap.loadingDialog.dismiss();
		if (errorMessage != null) {
			Log.v("onfiail", errorMessage);
			Toast.makeText(this.routeMap, errorMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this.routeMap, "路线获取失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, BaseObject baseObject) {
		this.routeMap.loadingDialog.dismiss();
		// A null result leaves the map untouched once the dialog has closed.
		if (baseObject != null) {
			Log.e("search rute", "plan success");
			this.routeMap.mapView.clearAllOverlays();
			this.routeMap.showRouteOnMap();
			RoutePlanningObject routePlanningObject = (RoutePlanningObject) baseObject;
			// Walking and driving routes draw one solid polyline. Transit routes draw each walking
			// step dotted and each transit step with the polyline of its first line.
			if (routePlanningObject instanceof WalkingResultObject) {
				this.routeMap.drawRoute(((WalkingResultObject) routePlanningObject).result.routes.get(0).polyline);
			} else if (routePlanningObject instanceof DrivingResultObject) {
				this.routeMap.drawRoute(((DrivingResultObject) routePlanningObject).result.routes.get(0).polyline);
			} else if (routePlanningObject instanceof TransitResultObject) {
				for (TransitResultObject.Segment segment : ((TransitResultObject) routePlanningObject).result.routes.get(0).steps) {
					if (segment instanceof TransitResultObject.Walking) {
						this.routeMap.drawDottedRoute(((TransitResultObject.Walking) segment).polyline);
					}
					if (segment instanceof TransitResultObject.Transit) {
						this.routeMap.drawRoute(((TransitResultObject.Transit) segment).lines.get(0).polyline);
					}
				}
			}
		}
	}
}
