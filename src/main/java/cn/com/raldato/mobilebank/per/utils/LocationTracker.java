/*
 * Wraps Tencent location updates. start registers this listener for updates every 3 seconds and
 * stores a callback. Each update records the latest location and error code, binds the position to
 * the footprint watcher when that feature is enabled, then runs the callback. stop unregisters the
 * listener and drops the callback, and getLocation returns the last fix only when the latest
 * update succeeded.
 */
package cn.com.raldato.mobilebank.per.utils;

import android.content.Context;

import com.sylador.spdb.footprint.CsiiWatcher;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.log.Logger2;

/**
 * 定位
 *
 */
public class LocationTracker implements TencentLocationListener {
    private Context context;

    private Runnable callback;

    private TencentLocation location;
    /**
     * Error code of the most recent update; getLocation returns null while it is non-zero, even
     * though a location object was stored.
     */
    private int errorCode;

    private boolean running = false;

    public LocationTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String reason) {
        this.errorCode = errorCode;
        this.location = tencentLocation;

        // Position is logged and bound only for updates with a zero errorCode.
        if (errorCode == 0 && location != null) {
            Logger2.verbose("location-----", location.getLatitude() + "---" + location.getLongitude());
            if (AppConfig.footprintEnabled) {
                CsiiWatcher.bindPosition("" + location.getLongitude(), "" + location.getLatitude());
            }
        }

        // The callback runs on every update, including failed ones, so it should check getLocation
        // for null.
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    public void start(Runnable callback) {
        // A second start while running is ignored and its callback is not stored; call stop first
        // to replace the callback.
        if (!running) {
            running = true;
            this.callback = callback;
            TencentLocationRequest request = TencentLocationRequest.create().setInterval(3000).setRequestLevel(0);
            int i = TencentLocationManager.getInstance(context).requestLocationUpdates(request, this);
            System.out.println("iiiiii===" + i);
        }
    }

    public void stop() {
        if (running) {
            TencentLocationManager.getInstance(context).removeUpdates(this);
            running = false;
            this.callback = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public TencentLocation getLocation() {
        return (errorCode == 0) ? location : null;
    }
}
