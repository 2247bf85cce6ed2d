/*
 * Handler that, for any message, dismisses the fragment's loading dialog and shows a long toast
 * saying the location service is unavailable and the GPS setup and network should be checked.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LocationErrorHandler extends Handler
{
    final FoundNodeSearchListFragment fragment;
    
    LocationErrorHandler(FoundNodeSearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        fragment.loadingDialog.dismiss();
        Toast.makeText(fragment.context, "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。", Toast.LENGTH_LONG).show();
    }
}
