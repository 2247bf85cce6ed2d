/*
 * Stores the position returned by the route map's locationHelper in its currentLocation field.
 */
package cn.com.raldato.mobilebank.per.dot;

class RouteDataLoader implements Runnable {

	final SPDBRouteMapView routeMap;

	RouteDataLoader(SPDBRouteMapView sPDBRouteMapView) {
		super();
		this.routeMap = sPDBRouteMapView;
	}

	@Override
	public void run() {
		this.routeMap.currentLocation = routeMap.locationHelper.getLocation();
	}
}
