/*
 * Map screen that marks the user's current position and a chosen destination, and on request
 * fetches and shows a walking, driving or transit route between them. onCreate builds the title
 * bar and the three route radio buttons, checks that location services are on, reads the
 * destination from the launching Intent and adds one overlay for the destination and one for the
 * current position. The current position comes from LocationTracker through
 * refreshCurrentLocation; wherever it is still null, fixed fallback coordinates are used. Route
 * requests go to the shared routeListener, and drawRoute and drawDottedRoute turn location lists
 * into polylines.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.TransitParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.PolylineOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;
import com.tencent.tencentmap.mapsdk.map.Projection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;

public class SPDBRouteMapView extends MapActivity implements View.OnClickListener
{
    MapView                 mapView        = null;        // 地图控件
    MapController           mapController  = null;        // 地图操作控制器
    /**
     * Zoom level applied each time a marker is added or the route view is rebuilt.
     */
    private int             zoomLevel      = 17;          // 缩放级别
    GeoPoint                centerPoint    = null;
    private HttpClient      httpClient     = null;        // connection

    /**
     * Started with a RouteDataLoader when no fix is available yet; stopped in onPause, onStop and
     * onDestroy.
     */
    LocationTracker         locationHelper;
    public LoadingDialog       loadingDialog;

    /**
     * Null until the tracker has a fix; each reader in this class falls back to fixed coordinates
     * while it is null.
     */
    TencentLocation   currentLocation;
    /**
     * Destination coordinates in degrees, read from the posX (longitude) and posY (latitude)
     * extras; they stay 0 when the Intent carries no extras.
     */
    private double          destLongitude;
    private double          destLatitude;
    private String          destName;
    private Context         context;
    /**
     * Destination node type from the DisType extra; getNodeIconRes turns it into the destination
     * icon.
     */
    private String          disType;

    public Handler          handler        = new RouteMapHandler(this);
    /**
     * The full marker bitmap and its half-size copy; both are recycled in onDestroy.
     */
    private Bitmap          markerBitmap   = null;
    private Bitmap          scaledMarker   = null;

    private RadioGroup      tabGroup;
    private RadioButton     driveRadio;
    private RadioButton     workRadio;
    private RadioButton     transitRadio;
    private LinearLayout    topSelectLayout;
    /**
     * Weak reference handed to LoadingDialog and TitleBarView instead of the activity itself.
     */
    private WeakReference<Context>  contextRef;
    /**
     * Created while the activity is constructed, so tasks posted through postUiUpdate run on the
     * main thread's looper.
     */
    private Handler         uiHandler      = new Handler();

    /**
     * One listener shared by all three route requests; each request's result arrives here.
     */
    HttpResponseListener    routeListener  = new RoutePlanResponseListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must run before the findViewById calls below, or those lookups return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_mapview);
        context = this;
        contextRef = new WeakReference<Context>(this);
        loadingDialog = new LoadingDialog(contextRef);
        locationHelper = new LocationTracker(context);
        LinearLayout titleBarPanel = (LinearLayout) findViewById(R.id.title_bar_layout);
        TitleBarView titleBarView = new TitleBarView(contextRef);
        View titleView = titleBarView.inflateTitle();
        titleBarPanel.addView(titleView);

        mapView = (MapView) this.findViewById(R.id.SPDBMapView_map);
        topSelectLayout = (LinearLayout) this.findViewById(R.id.map_topselect_layout);
        tabGroup = (RadioGroup) this.findViewById(R.id.spdb_tab_group);
        driveRadio = (RadioButton) this.findViewById(R.id.map_top_driveplan);
        workRadio = (RadioButton) this.findViewById(R.id.map_top_workplan);
        transitRadio = (RadioButton) this.findViewById(R.id.map_top_transitplan);
        // The route choice bar starts hidden; the radio listeners are attached regardless.
        topSelectLayout.setVisibility(View.GONE);
        driveRadio.setOnClickListener(this);
        workRadio.setOnClickListener(this);
        transitRadio.setOnClickListener(this);

        // 得到地图控制器
        mapController = mapView.getController();
        titleBarView.setTitle(getResources().getString(R.string.map_info));
        titleBarView.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBarView.setLeftButtonAction(new RouteMapFinishListener(this));
        titleBarView.setRightButton(null, "获取路线");
        titleBarView.setRightAction(new RouteMapRefreshListener(this));
        // Shows the enable-location dialog when location is off; the check below repeats the test
        // so that in that case the loading dialog is dismissed, a toast shown, and nothing is
        // placed on the map.
        checkLocationEnabled();
        if (!MBApplication.isLocationEnabled(this))
        {
            loadingDialog.dismiss();
            Toast.makeText(context, "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", Toast.LENGTH_LONG).show();
        }
        else
        {
            // May only start the tracker and leave currentLocation null, in which case the
            // fallback coordinates below are used.
            refreshCurrentLocation();
            // Fallback position in degrees. GeoPoint takes integer micro-degrees, so 31.323233
            // becomes 31323233 after multiplying by 1E6 and truncating.
            double curLongitude = 121.232322, curLatitude = 31.323233;
            if (currentLocation != null)
            {
                curLongitude = currentLocation.getLongitude();
                curLatitude = currentLocation.getLatitude();
            }
            // 获得当前经纬度
            GeoPoint currentGeoPoint = new GeoPoint((int) (curLatitude * 1E6), (int) (curLongitude * 1E6));
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // Without extras the destination overlay is skipped and the destination stays at 0, 0.
            if (bundle != null)
            {
                // 终点经纬度
                destLongitude = bundle.getDouble("posX");
                destLatitude = bundle.getDouble("posY");
                destName = bundle.getString("name");
                disType = bundle.getString("DisType");
                // Passes micro-degrees as Double; addDestinationOverlay truncates them to int.
                addDestinationOverlay(Double.valueOf((destLatitude * 1E6)), Double.valueOf((destLongitude * 1E6)),
                        disType, currentLocation);
            }
            // The current-position marker is drawn at half size, e.g. a 64×48 image becomes 32×24,
            // with filtering on.
            markerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mark_location);
            scaledMarker = Bitmap.createScaledBitmap(markerBitmap, markerBitmap.getWidth() / 2,
                    markerBitmap.getHeight() / 2, true);
            // 添加单个图例
            RouteOverlay myOverlay = new RouteOverlay(scaledMarker);
            // Added before its position is set; RouteOverlay.draw draws nothing while position is
            // null.
            mapView.addOverlay(myOverlay);
            myOverlay.setPosition(currentGeoPoint);
            mapController.setZoom(zoomLevel);
            mapView.invalidate();
        }
    }

    /**
     * 在地图上标示出当前位置和所选网点
     */
    final void showRouteOnMap()
    {
        // Rebuilds both markers from the stored destination fields and the current or fallback
        // position, then centers on the current position, which overrides the centering on the
        // destination done inside addDestinationOverlay. Each call adds two new overlays alongside
        // any already on the map.
        double curLongitude = 121.232322, curLatitude = 31.323233;
        if (currentLocation != null)
        {
            curLongitude = currentLocation.getLongitude();
            curLatitude = currentLocation.getLatitude();
        }
        // 获得当前经纬度
        GeoPoint currentGeoPoint = new GeoPoint((int) (curLatitude * 1E6), (int) (curLongitude * 1E6));
        addDestinationOverlay(Double.valueOf((destLatitude * 1E6)), Double.valueOf((destLongitude * 1E6)), disType,
                currentLocation);
        markerBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.mark_location);
        scaledMarker = Bitmap
                .createScaledBitmap(markerBitmap, markerBitmap.getWidth() / 2, markerBitmap.getHeight() / 2, true);
        // 添加单个图例
        RouteOverlay myOverlay = new RouteOverlay(scaledMarker);
        mapView.addOverlay(myOverlay);
        myOverlay.setPosition(currentGeoPoint);
        mapController.setZoom(zoomLevel);
        mapView.invalidate();
        // 设置地图中心点
        animateMapTo(currentGeoPoint);
    }

    private void animateMapTo(GeoPoint geoPoint)
    {
        mapController.animateTo(geoPoint);
    }

    /**
     * 刷新当前定位信息
     */
    private void refreshCurrentLocation()
    {
        // Three cases: a fix is available and copied; no fix and the tracker idle, so it is
        // started with a RouteDataLoader callback; no fix and the tracker already running, so
        // nothing happens until its callback.
        if (locationHelper.getLocation() != null)
            currentLocation = locationHelper.getLocation();
        else if (!locationHelper.isRunning())
            locationHelper.start(new RouteDataLoader(this));
    }

    /**
     * 系统定位设置
     */
    public void checkLocationEnabled()
    {
        // With location off, asks the user through a dialog whose buttons are handled by
        // RouteMapCancelListener and RouteMapExitConfirmListener; no location is read in that
        // branch.
        if (MBApplication.isLocationEnabled(this))
            refreshCurrentLocation();
        else
        {
            new AlertDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!")
                    .setNegativeButton("取消", new RouteMapCancelListener(this))
                    .setPositiveButton("确定", new RouteMapExitConfirmListener(this)).show();
        }
    }

    /**
     * 标示所选网点的位置和信息
     * 
     * @param latitude
     * @param longitude
     * @param disType
     * @param location
     */
    public void addDestinationOverlay(final Double latitude, final Double longitude, final String disType,
            TencentLocation location)
    {
        // Expects micro-degree values; intValue truncates, so 31323233.9 becomes 31323233.
        GeoPoint currentGeoPoint = new GeoPoint(latitude.intValue(), longitude.intValue());
        // 添加单个图例
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), getNodeIconRes(disType));
        // The icon is chosen by getNodeIconRes from the node type.
        RouteOverlay myOverlay = new RouteOverlay(bmp);
        mapView.addOverlay(myOverlay);
        myOverlay.setPosition(currentGeoPoint);
        // 设置地图中心点
        animateMapTo(currentGeoPoint);
        // Centers on the destination before zooming, so the view ends on this marker unless a
        // later call moves it.
        mapController.setZoom(zoomLevel);
        mapView.invalidate();
    }

    public void postUiUpdate()
    {
        // Called first by each route request so the loading task is queued before the asynchronous
        // search starts.
        uiHandler.post(new RouteMapShowLoadingTask(this));
    }

    @Override
    protected void onDestroy()
    {
        // Stops the tracker and drops references after the superclass teardown; the two marker
        // bitmaps are recycled, so nothing may draw them afterwards.
        super.onDestroy();
        // 释放MapView资源
        if (mapView != null)
        {
            mapView = null;
        }
        // 停止定位
        if (locationHelper != null)
        {
            locationHelper.stop();
        }
        if (mapController != null)
        {
            mapController = null;
        }
        // 释放GeoPoint消耗的系统资源
        if (centerPoint != null)
        {
            centerPoint = null;
        }
        if (httpClient != null)
        {
            httpClient = null;
        }
        if (context != null)
        {
            context = null;
        }
        if (handler != null)
        {
            handler = null;
        }
        // 释放Bitmap消耗的系统资源
        if (markerBitmap != null)
        {
            markerBitmap.recycle();
            markerBitmap = null;
        }
        if (scaledMarker != null)
        {
            scaledMarker.recycle();
            scaledMarker = null;
        }
    }

    /**
     * Overlay that draws a translucent circle of radius meters around a position, its outline, and
     * an optional bitmap centered on that point.
     */
    class RouteOverlay extends Overlay
    {
        Bitmap   bitmap;
        GeoPoint position;
        /**
         * Radius in meters, converted to pixels at draw time; it starts at 0.
         */
        float    radius = 0f;

        public RouteOverlay(Bitmap bitmap)
        {
            this.bitmap = bitmap;
        }

        public void setPosition(GeoPoint position)
        {
            // Copies the coordinates into its own GeoPoint, so later changes to the argument do
            // not move the marker.
            if (this.position == null)
            {
                this.position = new GeoPoint(position.getLatitudeE6(), position.getLongitudeE6());
            }
            else
            {
                this.position.setLatitudeE6(position.getLatitudeE6());
                this.position.setLongitudeE6(position.getLongitudeE6());
            }
        }

        @Override
        public void draw(Canvas canvas, MapView mapView)
        {
            if (position != null)
            {
                // 将地理坐标转换成像素坐标
                Projection projection = mapView.getProjection();
                Paint paint = new Paint();
                // Converts the micro-degree position to screen pixels for the map's current view.
                Point devicePosition = projection.toPixels(position, null);

                // 绘制一个圆
                paint.setColor(Color.BLUE);
                // The fill is nearly transparent at alpha 8; the same Paint is then switched to
                // stroke at alpha 100 for the outline and to alpha 255 for the bitmap.
                paint.setAlpha(8);
                paint.setAntiAlias(true);
                // 将对应的实际地理距离转换成像素距离
                float pixels = projection.metersToEquatorPixels(radius);
                canvas.drawCircle(devicePosition.x, devicePosition.y, pixels, paint);

                // 绘制边框
                paint.setStyle(Paint.Style.STROKE);// 边框
                paint.setAlpha(100);
                canvas.drawCircle(devicePosition.x, devicePosition.y, pixels, paint);

                if (bitmap != null)
                {
                    paint.setAlpha(255);
                    // Offsets by half the bitmap size to center it: a 32×24 bitmap at (200, 300)
                    // is drawn from (184, 288).
                    canvas.drawBitmap(bitmap, devicePosition.x - bitmap.getWidth() / 2,
                            devicePosition.y - bitmap.getHeight() / 2, paint);
                }
                super.draw(canvas, mapView);
            }
        }
    }

    /**
     * 绘制实线路线
     */
    protected void drawRoute(List<Location> locations)
    {
        // Solid polyline in the opaque ARGB color 0xff2200ff, through the points in list order.
        PolylineOptions ops = new PolylineOptions().addAll(toLatLngList(locations)).color(0xff2200ff);
        mapView.addPolyline(ops);
    }

    /**
     * 绘制虚线路线
     */
    protected void drawDottedRoute(List<Location> locations)
    {
        // Same points and color as drawRoute, drawn dotted.
        PolylineOptions ops = new PolylineOptions().addAll(toLatLngList(locations)).color(0xff2200ff)
                .setDottedLine(true);
        mapView.addPolyline(ops);
    }

    /**
     * locations转成latLngs
     */
    protected List<LatLng> toLatLngList(List<Location> locations)
    {
        // Keeps the order of the input; an empty list gives an empty list.
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (Location location : locations)
        {
            latLngs.add(new LatLng(location.lat, location.lng));
        }
        return latLngs;
    }

    /**
     * 开始请求步行路线
     */
    protected void requestWalkingRoute()
    {
        // Shows loading first, then uses the tracked position or the float fallback. Location
        // takes latitude before longitude; the result arrives asynchronously at routeListener.
        postUiUpdate();
        float curLongitude = 121.23232f, curLatitude = 31.323233f;
        if (currentLocation != null)
        {
            curLongitude = (float) currentLocation.getLongitude();
            curLatitude = (float) currentLocation.getLatitude();
        }

        Location from = new Location(curLatitude, curLongitude);
        Location to = new Location((float) destLatitude, (float) destLongitude);
        TencentSearch tencentSearch = new TencentSearch(this);
        WalkingParam walkingParam = new WalkingParam();
        walkingParam.from(from);// 出发地坐标
        walkingParam.to(to);// 目的地坐标
        tencentSearch.getDirection(walkingParam, routeListener);
    }

    /**
     * 开始请求驾车路线
     */
    protected void requestDrivingRoute()
    {
        // Same flow as requestWalkingRoute, with a DrivingParam.
        postUiUpdate();
        float curLongitude = 121.23232f, curLatitude = 31.323233f;
        if (currentLocation != null)
        {
            curLongitude = (float) currentLocation.getLongitude();
            curLatitude = (float) currentLocation.getLatitude();
        }
        Location from = new Location(curLatitude, curLongitude);
        Location to = new Location((float) destLatitude, (float) destLongitude);
        TencentSearch tencentSearch = new TencentSearch(this);
        DrivingParam drivingParam = new DrivingParam();
        drivingParam.from(from);// 出发地坐标
        drivingParam.to(to);// 目的地坐标
        // Driving routes ask for the shortest distance.
        drivingParam.policy(RoutePlanningParam.DrivingPolicy.LEAST_DISTANCE);
        tencentSearch.getDirection(drivingParam, routeListener);
    }

    /**
     * 开始请求公交路线
     */
    protected void requestTransitRoute()
    {
        postUiUpdate();
        float curLongitude = 121.23232f, curLatitude = 31.323233f;
        if (currentLocation != null)
        {
            curLongitude = (float) currentLocation.getLongitude();
            curLatitude = (float) currentLocation.getLatitude();
        }
        Location from = new Location(curLatitude, curLongitude);
        Location to = new Location((float) destLatitude, (float) destLongitude);
        TencentSearch tencentSearch = new TencentSearch(this);
        TransitParam transitParam = new TransitParam();
        transitParam.from(from);// 出发地坐标
        transitParam.to(to);// 目的地坐标
        // Transit routes ask for the least travel time.
        transitParam.policy(RoutePlanningParam.TransitPolicy.LEAST_TIME);
        tencentSearch.getDirection(transitParam, routeListener);
    }

    private int getNodeIconRes(String nodeType)
    {
        // Maps the node type case-insensitively to an icon, defaulting to node8: "1" to "5" give
        // node1 to node5, "7" gives node6, "8" gives node7, "9" and the listed letters give node8,
        // and "node" gives merchant1; any other value, such as "6", keeps node8.
        int iconRes = R.drawable.node8;
        if (nodeType.equalsIgnoreCase("1"))
            iconRes = R.drawable.node1;
        else if (nodeType.equalsIgnoreCase("2"))
            iconRes = R.drawable.node2;
        else if (nodeType.equalsIgnoreCase("3"))
            iconRes = R.drawable.node3;
        else if (nodeType.equalsIgnoreCase("4"))
            iconRes = R.drawable.node4;
        else if (nodeType.equalsIgnoreCase("5"))
            iconRes = R.drawable.node5;
        else if (nodeType.equalsIgnoreCase("7"))
            iconRes = R.drawable.node6;
        else if (nodeType.equalsIgnoreCase("8"))
            iconRes = R.drawable.node7;
        else if (nodeType.equalsIgnoreCase("9") || nodeType.equalsIgnoreCase("A") || nodeType.equalsIgnoreCase("B")
                || nodeType.equalsIgnoreCase("C") || nodeType.equalsIgnoreCase("D") || nodeType.equalsIgnoreCase("E")
                || nodeType.equalsIgnoreCase("F") || nodeType.equalsIgnoreCase("G") || nodeType.equalsIgnoreCase("S"))
            iconRes = R.drawable.node8;
        else if (nodeType.equalsIgnoreCase("node"))
            iconRes = R.drawable.merchant1;
        return iconRes;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses the map view and stops the tracker; onResume restarts it through
        // refreshCurrentLocation if the tracker has no location.
        mapView.onPause();
        if (locationHelper != null)
            locationHelper.stop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mapView.onResume();
        refreshCurrentLocation();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stops the tracker here as well; stopping is repeated in onPause, onStop and onDestroy.
        mapView.onStop();
        if (locationHelper != null)
            locationHelper.stop();
    }

    @Override
    public void onClick(View v)
    {
        // Each route button sets the bar background, checks itself and unchecks the other two by
        // hand, then requests its route; the work button requests the walking route.
        switch (v.getId())
        {
            case R.id.map_top_driveplan:
                tabGroup.setBackgroundResource(R.drawable.map_tab_d);
                driveRadio.setChecked(true);
                workRadio.setChecked(false);
                transitRadio.setChecked(false);
                requestDrivingRoute();
                break;
            case R.id.map_top_workplan:
                tabGroup.setBackgroundResource(R.drawable.map_tab_b);
                driveRadio.setChecked(false);
                workRadio.setChecked(true);
                transitRadio.setChecked(false);
                requestWalkingRoute();
                break;
            case R.id.map_top_transitplan:
                tabGroup.setBackgroundResource(R.drawable.map_tab_g);
                driveRadio.setChecked(false);
                workRadio.setChecked(false);
                transitRadio.setChecked(true);
                requestTransitRoute();
        }
    }

}
