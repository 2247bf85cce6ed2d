/*
 * View click listener that asks the route map to plan a driving route again by calling
 * requestDrivingRoute.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

class RouteMapRefreshListener implements View.OnClickListener {

	final SPDBRouteMapView routeMap;

	RouteMapRefreshListener(SPDBRouteMapView sPDBRouteMapView) {
		super();
		this.routeMap = sPDBRouteMapView;
	}

	@Override
	public void onClick(View view) {
		this.routeMap.requestDrivingRoute();
	}
}
