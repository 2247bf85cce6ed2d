/*
 * View click listener that closes the route map by calling its finish().
 */
package cn.com.raldato.mobilebank.per.dot;

import android.view.View;

class RouteMapFinishListener implements View.OnClickListener {

	final SPDBRouteMapView routeMap;

	RouteMapFinishListener(SPDBRouteMapView sPDBRouteMapView) {
		super();
		this.routeMap = sPDBRouteMapView;
	}

	@Override
	public void onClick(View view) {
		this.routeMap.finish();
	}
}
