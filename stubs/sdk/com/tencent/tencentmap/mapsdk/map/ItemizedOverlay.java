// Stand-in for the Tencent raster map SDK's ItemizedOverlay: draws its markers and reports taps on them.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.mapsdk.raster.model.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		if (marker != null) {
			int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
			marker.setBounds(-w / 2, -h, w - w / 2, 0);
		}
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public void setFocus(Item item) {
		focus = item;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public void onEmptyTap(GeoPoint point) {
	}

	@Override
	public void draw(Canvas canvas, MapView mapView) {
		if (defaultMarker == null) {
			return;
		}
		for (Item item : items) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		Rect bounds = defaultMarker != null ? defaultMarker.getBounds() : new Rect(-20, -40, 20, 0);
		for (int i = 0; i < items.size(); i++) {
			Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
			if (bounds.contains(tap.x - p.x, tap.y - p.y)) {
				return onTap(i);
			}
		}
		onEmptyTap(point);
		return false;
	}
}
