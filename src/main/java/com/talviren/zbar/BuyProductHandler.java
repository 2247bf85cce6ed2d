/*
 * Main-thread handler for the buy-product fragment that turns a result code into a toast and then
 * dismisses the loading dialog. Code 3 shows the message carried in the bundle. Code 2 shows a
 * short "no related data" notice. Code 1 shows nothing.
 */
package com.talviren.zbar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BuyProductHandler extends Handler {
    final BuyProductFragment fragment;
    
    BuyProductHandler(BuyProductFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void handleMessage(Message m) {
		if (1 == m.what) {
			;
		} else if (3 == m.what) {
			// Starts empty, so a missing bundle or message still produces a toast, just with no
			// text.
			String body = "";
			Bundle bundle = m.getData();
			if (null != bundle) {
				String message = bundle.getString("message");
				if (null != message) {
					body += message;
				}
			} 
			
			Toast toast = Toast.makeText(this.fragment.activity, body,
					Toast.LENGTH_LONG);

			toast.show();
		}else if(2 == m.what){
            Toast toast = Toast.makeText(this.fragment.activity, "无相关数据",
                    Toast.LENGTH_SHORT);
            toast.show();
        }
		
		// Runs for every message, including unknown codes, so the spinner is closed after any
		// result.
		if (null != this.fragment.loadingDialog) {
			this.fragment.loadingDialog.dismiss();
		}
	}
}
