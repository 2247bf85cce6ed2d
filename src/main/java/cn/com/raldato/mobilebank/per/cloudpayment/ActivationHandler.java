/*
 * Turns messages sent to the activation fragment into long toasts. A message with what 1 shows the
 * bundle's "message" text, what 1111 shows a fixed success text, and any other code is ignored.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ActivationHandler extends Handler
{
    final CloudCardActivationFragment fragment;

    ActivationHandler(CloudCardActivationFragment fragment)
    {
        // The no-argument Handler binds to the creating thread's Looper, so this must be built on
        // a thread that has one, such as the main thread.
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg)
    {
        Bundle bundle = msg.getData();
        String message = "";
        if (bundle != null)
        {
            message = bundle.getString("message");
        }

        switch (msg.what)
        {
            case 1:
                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
                break;
            case 1111:
                Toast.makeText(fragment.context, "激活成功", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
