/*
 * Handles outcome messages for the audio-code page's account query, showing a toast for some codes
 * and dismissing the page's loading dialog on every path.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

class ResultHandler extends Handler
{
  final QuickpassPaySelectActivity activity;

  ResultHandler(QuickpassPaySelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // what 1 only dismisses; 3 shows the load-error text plus any "message" extra and then reaches
    // the final dismiss; 2 shows a no-data toast and dismisses; any other code just dismisses.
    if (1 != message.what)
    {
      if (3 == message.what)
      {
        String text = (String)this.activity.context.getResources().getText(R.string.load_error);
        Bundle data = message.getData();
        if (data != null)
        {
          String detail = data.getString("message");
          if (detail != null)
            text = text + "\n" + detail;
        }
        Toast.makeText(this.activity.context, text, Toast.LENGTH_LONG).show();
      }
    }
    else
    {
      this.activity.loadingDialog.dismiss();
      return;
    }
    if (2 == message.what)
    {
      Toast.makeText(this.activity.context, "无相关数据", Toast.LENGTH_SHORT).show();
      this.activity.loadingDialog.dismiss();
      return;
    }
    this.activity.loadingDialog.dismiss();
  }
}
