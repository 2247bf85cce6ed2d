/*
 * Shows a long toast with the bundle's "message" text for messages with what 1 sent to the card
 * list fragment; any other code is ignored.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CardListHandler extends Handler
{
    final CloudCardListFragment fragment;

    CardListHandler(CloudCardListFragment fragment)
    {
        // Uses the Looper of the constructing thread, which must have one.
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
        }
    }
}
