// Stand-in for the Tencent raster map SDK's MapView: keeps its overlays, route lines and pinned child views and draws them (no map tiles).
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	int zoom = 12;
	GeoPoint center = new GeoPoint(31230416, 121473701);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
		invalidate();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void clearAllOverlays() {
		overlays.clear();
		polylines.clear();
		invalidate();
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
		invalidate();
	}

	public List<PolylineOptions> getPolylines() {
		return polylines;
	}

	public void refreshMap() {
		invalidate();
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		for (PolylineOptions line : polylines) {
			paint.setColor(line.getColor());
			paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[] { 10, 10 }, 0) : null);
			Point last = null;
			for (LatLng latLng : line.getPoints()) {
				Point p = projection.toPixels(new GeoPoint((int) (latLng.getLatitude() * 1E6), (int) (latLng.getLongitude() * 1E6)), null);
				if (last != null) {
					canvas.drawLine(last.x, last.y, p.x, p.y, paint);
				}
				last = p;
			}
		}
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(point, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				Point p = projection.toPixels(lp.point, null);
				int x = p.x + lp.x - child.getMeasuredWidth() / 2;
				int y = p.y + lp.y - child.getMeasuredHeight();
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
	}

	/** Pins a child view to a map point, offset by x/y pixels (anchored at its bottom centre). */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
