package cn.com.raldato.mobilebank.per.dot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

import com.tencent.mapsdk.raster.model.GeoPoint;

/**
 * 回调处理
 */
class MapMessageHandler extends Handler {
	final NodeSearchFragment	owner;

	MapMessageHandler(NodeSearchFragment fragment) {
		owner = fragment;
	}

	/**
	 * Codes: 1 loaded, 3 load error, 2 no data. The loading dialog is dismissed after each branch,
	 * and for unknown codes too.
	 */
	@Override
	public void handleMessage(Message msg) {
		// 加载成功
		if (1 == msg.what) {
			// Init current position overlay
			Bitmap cirecle = BitmapFactory.decodeResource(
					owner.context.getResources(), R.drawable.mark_location);
			// The marker is drawn at half size in each dimension, e.g. 64x64 becomes 32x32.
			Bitmap zoomCirecle = Bitmap.createScaledBitmap(cirecle,
					cirecle.getWidth() / 2, cirecle.getHeight() / 2, true);
			// Add circle overlay for identifing current position
			owner.circleOverlay = owner.new CircleOverlay(zoomCirecle);
			// Init center position at zoom out state
			double lon = 121.232322;
			// Fixed fallback position, used when no location has been fetched.
			double lat = 31.323233;
			// GeoPoint takes integer microdegrees, e.g. 31.323233 * 1E6 = 31323233; the cast drops
			// any further digits.
			if (owner.tencentLocation != null) {
				lon = owner.tencentLocation.getLongitude();
				lat = owner.tencentLocation.getLatitude();
			}
			// 腾讯坐标
			owner.center = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
			// Locate circle overlay at target location
			owner.circleOverlay.updateCenter(owner.center);
			// Center map at target location
			if (owner.center != null) {
				owner.moveMapTo(owner.center);
			}
			// 首次加载时
			if (owner.firstLoad) {
				// Init node overlay
				owner.nodeOverlay = owner.new NodeOverlay(
						owner.getMarkerIcon(owner.branchType), owner.context);
				// Bind event listener on node overlay
				owner.nodeOverlay.setListener(owner.listener);
				// Bind zoom level
				owner.mapController.setZoom(owner.zoomLevel);
				// Overlays go on nodes first, circle second; later loads keep the same order.
				owner.mapView.invalidate();
				// Add node overlay to map
				owner.mapView.addOverlay(owner.nodeOverlay);
				// Add circle overlay for identifing target location
				owner.mapView.addOverlay(owner.circleOverlay);
				// Reset first load flag
				owner.firstLoad = false;
			}
			// 非首次加载
			else {
				if (owner.center == null)
					return;
				// Remove node detail page
				if (owner.mapView.indexOfChild(owner.listener.getInfoView()) >= 0) {
					// Later loads discard every overlay and build a new node overlay from the
					// current branchType. owner.nodeOverlay keeps the first-load overlay, since
					// the new one is only local.
					owner.mapView.removeView(owner.listener.getInfoView());
				}
				// Clear all overlays
				owner.mapView.clearAllOverlays();
				// Init node overlay
				NodeSearchFragment.NodeOverlay nodeOverlay = owner.new NodeOverlay(
						owner.getMarkerIcon(owner.branchType), owner.context);
				// Add node overlay to map
				owner.mapView.addOverlay(nodeOverlay);
				// Add circle overlay for identifing current position
				owner.mapView.addOverlay(owner.circleOverlay);
				// Bind event listener on node overlay
				nodeOverlay.setListener(owner.listener);
				owner.mapView.refreshMap();
			}
		}
		// 加载错误
		else if (3 == msg.what) {
			// Remove node detail page
			if (owner.mapView.indexOfChild(owner.listener.getInfoView()) >= 0) {
				owner.mapView.removeView(owner.listener.getInfoView());
			}
			// Clear all overlays
			owner.mapView.clearAllOverlays();

			owner.mapView.refreshMap();
			// Default error messgae
			String errorMessage = (String) owner.context.getResources()
					.getText(R.string.load_error);
			// Parse error message if error text present
			Bundle dataBundle = msg.getData();
			// Text under the "message" key is appended on a new line after the default load error.
			if (dataBundle != null) {
				String error = dataBundle.getString("message");
				if (error != null) {
					errorMessage += "\n" + error;
				}
			}
			Toast toast = Toast.makeText(owner.context, errorMessage,
					Toast.LENGTH_LONG);
			toast.show();
		} else if (2 == msg.what) {
			// Remove node detail page
			if (owner.mapView != null && owner.listener != null) {
				if (owner.mapView.indexOfChild(owner.listener.getInfoView()) >= 0) {
					owner.mapView.removeView(owner.listener.getInfoView());
				}
				// Clear all overlays
				owner.mapView.clearAllOverlays();

				owner.mapView.refreshMap();

				Toast toast = Toast.makeText(owner.context, "无相关数据",
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		// 关闭进入对话框
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
	}
}
