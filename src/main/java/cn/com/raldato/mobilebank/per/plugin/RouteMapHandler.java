/*
 * Handler for branch-detail results. On message code 1 it reads the position from
 * impl.dialogHolder and opens the route map activity with it, and it ignores every other code.
 */
package cn.com.raldato.mobilebank.per.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.dot.SPDBRouteMapView;

/**网点明细加载成功后打开网点位置地图*/
class RouteMapHandler extends Handler {

    final SysClientJsImpl  impl;

    RouteMapHandler(SysClientJsImpl impl) {
        this.impl = impl;
    }

    @Override
	public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            Intent intent = new Intent(impl.activity, SPDBRouteMapView.class);
            Bundle bundle = new Bundle();
            String posX = "";
            String posY = "";
            // A null holder leaves both strings empty, which leads to the failure toast below.
            if (impl.dialogHolder != null) {
                posX = impl.dialogHolder.getHeader().getPosX();
                posY = impl.dialogHolder.getHeader().getPosY();
            }
            // Both coordinates must be non-blank. parseDouble then also accepts padded text such
            // as " 121.5 ", because it trims surrounding whitespace itself.
            if (!posX.trim().equals("") && !posY.trim().equals("")) {
                Double x = Double.parseDouble(posX);
                Double y = Double.parseDouble(posY);
                bundle.putDouble("posX", x.doubleValue());
                bundle.putDouble("posY", y.doubleValue());
                bundle.putString("title", "附近网点位置");
                bundle.putString("DisType", "node");
                // The map activity receives these as extras under the keys posX, posY, title,
                // DisType and leftButtonResId.
                bundle.putInt("leftButtonResId",
                        R.drawable.fiance_left_title_bg);
                intent.putExtras(bundle);
                impl.activity.startActivity(intent);
            } else {
                Toast.makeText(impl.activity, "获取网点位置信息失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
