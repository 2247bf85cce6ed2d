/*
 * Shows one place on a map. It builds a title bar whose back button closes the screen and adds a
 * layer showing the device's own location. When the launching intent carries extras, it also puts
 * a bitmap marker at the given coordinates, then centres and zooms the map there. The coordinates
 * arrive as decimal degrees, longitude in posX and latitude in posY, and are scaled to the integer
 * micro-degrees that GeoPoint takes. Location tracking is switched on in onResume and off in
 * onPause, so the location layer only updates while the screen is in the foreground.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

public class SPDBMapView extends MapActivity {

	//定义地图交互类
	private MapView mapView = null;
	
	/**
	 * Taken from the MapView once the view is found, and used only to centre and zoom on the
	 * marker.
	 */
	private MapController mapController = null;
	private MyLocationOverlay myLocationOverlay;

	/**
	 * Returning false tells the maps library that no route is drawn on this map.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);
		
		LinearLayout titleBar = (LinearLayout)this.findViewById(R.id.title_bar_layout);
        TitleBarView tobj = new TitleBarView(this);
        titleBar.addView(tobj.getView());
        tobj.setLeftButton(R.drawable.titlebtn2word, "返回");
        tobj.setBackListener(new BackClickListener(this));
        tobj.setTitle(getResources().getString(R.string.map_info));
		
		//获取地图
		mapView = (MapView) findViewById(R.id.SPDBMapView_map);

		// 是否显示当前位置的定位 
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		mapView.getOverlays().add(myLocationOverlay); // 添加定位显示

		//设定地图显示放大缩小控制
		mapView.setBuiltInZoomControls(true);
		//移动地图至给定的经纬度
		mapController = mapView.getController();
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			if(Integer.valueOf(bundle.getInt("leftButtonResId")) != null){
				tobj.setLeftButton(bundle.getInt("leftButtonResId"),null);
			}
			
			double posX = bundle.getDouble("posX");
			double posY = bundle.getDouble("posY");
			String name = bundle.getString("name");

			// Degrees are multiplied by one million and intValue truncates toward zero. For
			// example, posY 31.2345678 becomes 31234567 micro-degrees, so digits past the sixth
			// decimal are dropped.
			Double lat = posY * 1E6;
			Double lng = posX * 1E6;
			System.out.println(lat + ":" + lng);
			GeoPoint ppoint = new GeoPoint(lat.intValue(), lng.intValue());
			//建立地图标记
			Point mapPoint = new Point(-15, -36);
			//标记图标定位位置，以图标的坐标系，原点为左上角，X向右为正，Y向下为正。
			Bitmap defaultMarker = BitmapFactory.decodeResource(getResources(), R.drawable.bluemap);
			// The offset (-15, -36) moves the bitmap's top-left corner 15 px left and 36 px up
			// from the projected point, so the icon pixel at (15, 36) sits exactly on the
			// location.
			MarkerOverlay markerObj = new MarkerOverlay(ppoint, defaultMarker, mapPoint);
			mapView.getOverlays().add(markerObj);

			// The map is centred first and then set to zoom level 18, so the marker ends up in the
			// middle at a close street-level scale.
			mapController.animateTo(ppoint);

			//设定地图的显示级别，越大越清晰
			mapController.setZoom(18);

			//刷新地图显示
			mapView.invalidate();
		}
	}

	@Override
	protected void onResume() {
		// Location tracking starts on every resume; it pairs with disableMyLocation in onPause so
		// the location layer stops updating while the screen is hidden.
		myLocationOverlay.enableMyLocation();
		super.onResume();
	}

	@Override
	protected void onPause() {
		myLocationOverlay.disableMyLocation();
		super.onPause();
	}

	static class BackClickListener implements android.view.View.OnClickListener {
		private final SPDBMapView activity;

		BackClickListener(SPDBMapView activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.finish();
		}
	}

	/** 地图标记: 图标以offset为锚点画在给定的位置 */
	static class MarkerOverlay extends com.google.android.maps.Overlay {
		final GeoPoint point;
		final Bitmap marker;
		final Point offset;

		MarkerOverlay(GeoPoint point, Bitmap marker, Point offset) {
			this.point = point;
			this.marker = marker;
			this.offset = offset;
		}

		@Override
		public void draw(android.graphics.Canvas canvas, MapView mapView, boolean shadow) {
			// The maps library calls draw once with shadow true and once with it false, so
			// skipping the shadow pass draws the marker only once. A marker with no bitmap is
			// never drawn.
			if (!shadow && marker != null) {
				// The point is projected again on every draw, so the marker follows panning and
				// zooming. No cached pixel position is kept.
				Point p = mapView.getProjection().toPixels(point, null);
				canvas.drawBitmap(marker, p.x + offset.x, p.y + offset.y, null);
			}
		}
	}
}
