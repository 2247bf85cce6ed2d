/*
 * Handler bound to the SPDBRouteMapView passed at construction and held in a final field for the
 * handler's lifetime.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;

class RouteMapHandler extends Handler
  {
    final SPDBRouteMapView routeMapView;

    RouteMapHandler(SPDBRouteMapView routeMapView)
    {
      super();
      this.routeMapView = routeMapView;
    }

    @Override
    public void handleMessage(Message message)
    {
    }
  }
