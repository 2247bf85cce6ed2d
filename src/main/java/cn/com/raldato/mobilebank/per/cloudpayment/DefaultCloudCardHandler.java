/*
 * Handler for the DefaultCloudCardFragment. Message 1114 sets the fragment's selectedIndex from
 * the "currentPos" extra, and message 1 shows the "message" extra as a long toast. All other codes
 * are ignored.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DefaultCloudCardHandler extends Handler {


    final DefaultCloudCardFragment fragment ;

    DefaultCloudCardHandler(DefaultCloudCardFragment fragment) {
        this.fragment = fragment ;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String message = "";
        if(data!=null){
            message = data.getString("message");
        }
        switch (msg.what) {
            case 1114:
                // Without a "currentPos" key, the selection stays as it was.
                if(data!=null&&data.containsKey("currentPos")){
                    fragment.selectedIndex = data.getInt("currentPos");
                }
                break;
            case 1:
                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }
}
