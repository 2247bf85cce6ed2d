/*
 * Handles any message the same way and ignores its contents. It closes the search fragment's
 * loading dialog when one exists, then shows a long toast saying location service is unavailable
 * and the user should check GPS setup and network access.
 */
package cn.com.raldato.mobilebank.per.community;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommunitySearchGpsHandler extends Handler {
    
    final CommunitySearchListFragment fragment;
    
    CommunitySearchGpsHandler(CommunitySearchListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        
        Toast.makeText(fragment.context,
                "地理信息服务暂不可用，请检查GPS模块是否正确配置且已正确接入网络。",
                Toast.LENGTH_LONG).show();
    }
    
}
