/*
 * Sets a please-wait message on the route map's loading dialog and shows it. As a Runnable, it can
 * be posted to the UI thread, where dialogs must be shown.
 */
package cn.com.raldato.mobilebank.per.dot;

class RouteMapShowLoadingTask implements Runnable {

	final SPDBRouteMapView routeMap;

	RouteMapShowLoadingTask(SPDBRouteMapView sPDBRouteMapView) {
		super();
		this.routeMap = sPDBRouteMapView;
	}

	@Override
	public void run() {
		this.routeMap.loadingDialog.setMessage("正在加载,请您稍候...");
		this.routeMap.loadingDialog.show();
	}
}
