/*
 * Routes messages for the map screen: only what=1 triggers fragment.loadNodesByLocation, and every
 * other code is ignored.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;

/**
 * 地图刷新消息处理器。
 * <p>
 * 当 what=1 时按定位所得城市加载网点数据。
 * </p>
 */
class MapRefreshHandler extends Handler {
    final NodeSearchFragment fragment;

    MapRefreshHandler(NodeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            fragment.loadNodesByLocation();
            break;
        }
    }
}
