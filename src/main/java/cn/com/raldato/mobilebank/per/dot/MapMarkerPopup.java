/*
 * Overlay listener that shows one reusable info popup on the map. The popup view is inflated once
 * in the constructor. Each marker tap detaches the popup if it is attached, re-adds it anchored at
 * the marker's point, fills in the title and snippet, recentres the map and attaches a
 * PopupClickListener. The snippet is also saved as fragment.keyword, which the click listener uses
 * to find the matching branch. A tap on empty map removes the popup.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;

/**
 * 位置气泡图层。
 * <p>
 * 点击标注时展示地点详情气泡，弹框显示网点名称与地址；
 * 点击气泡主体跳转至网点详情页面。
 * </p>
 */
class MapMarkerPopup implements NodeSearchFragment.OverlayListener {
    final NodeSearchFragment fragment;
    LayoutInflater inflater;
    View popupView;

    MapMarkerPopup(NodeSearchFragment fragment) {
        this.fragment = fragment;
        inflater = (LayoutInflater) fragment.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be added to and removed from the map view
        // repeatedly.
        popupView = inflater.inflate(R.layout.node_bank_show, null);
    }

    @Override
    public void onItemTap(OverlayItem itemOverlay) {
        if (popupView != null && itemOverlay != null) {
            MapView.LayoutParams geoPointLayoutParams;
            // 气泡锚定在标注点底部居中 (81 = BOTTOM | CENTER_HORIZONTAL)
            geoPointLayoutParams = new MapView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    itemOverlay.getPoint(), -5, -33, 81);
            // Removing first keeps a single popup instance on the map; adding a view that already
            // has a parent throws.
            if (fragment.mapView.indexOfChild(popupView) != -1) {
                fragment.mapView.removeView(popupView);
            }
            fragment.mapView.addView(popupView, geoPointLayoutParams);
            // Looked up through the map view, so these ids resolve inside the popup once it has
            // been added above.
            TextView txtViewBranchName = (TextView) fragment.mapView
                    .findViewById(R.id.txtViewSelectBranchName);
            TextView txtViewBranchAddress = (TextView) fragment.mapView
                    .findViewById(R.id.txtViewSelectBranchAddress);
            txtViewBranchName.setText(itemOverlay.getTitle());
            txtViewBranchAddress.setText(itemOverlay.getSnippet());
            // Saved so PopupClickListener can match this address against the branch list.
            fragment.keyword = itemOverlay.getSnippet();
            if (itemOverlay != null)
                fragment.moveMapTo(itemOverlay.getPoint());
            fragment.mapView.updateViewLayout(popupView,
                    geoPointLayoutParams);
            popupView
                    .setOnClickListener(new PopupClickListener(this));
        }
    }

    @Override
    public void onMapTap(GeoPoint geoPoint) {
        if (fragment.mapView.indexOfChild(popupView) >= 0) {
            fragment.mapView.removeView(popupView);
        }
    }

    @Override
    public View getInfoView() {
        return popupView;
    }
}
