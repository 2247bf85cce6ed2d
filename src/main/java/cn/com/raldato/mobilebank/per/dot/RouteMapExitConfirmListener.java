/*
 * Dialog button listener that calls MBApplication.openLocationSettings with the route map and then
 * finishes the route map, so the settings are requested before the screen closes.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;

import cn.com.raldato.mobilebank.per.app.MBApplication;

class RouteMapExitConfirmListener implements DialogInterface.OnClickListener {

    final SPDBRouteMapView routeMap;

    RouteMapExitConfirmListener(SPDBRouteMapView sPDBRouteMapView) {
        this.routeMap = sPDBRouteMapView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MBApplication.openLocationSettings(this.routeMap);
        this.routeMap.finish();
    }
}
