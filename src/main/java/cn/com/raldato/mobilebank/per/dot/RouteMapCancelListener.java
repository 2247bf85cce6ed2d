/*
 * Dialog button listener that only finishes the route map, unlike RouteMapExitConfirmListener,
 * which opens location settings first.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.DialogInterface;

class RouteMapCancelListener implements DialogInterface.OnClickListener {

    final SPDBRouteMapView routeMap;

    RouteMapCancelListener(SPDBRouteMapView sPDBRouteMapView) {
        this.routeMap = sPDBRouteMapView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.routeMap.finish();
    }
}
