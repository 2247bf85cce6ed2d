/*
 * Deletes the account whose id is in pendingText, running off the UI thread. It builds the URL
 * from a template, parses the XML reply into accountHolder and then reports the outcome. On
 * success it resets the loading count, opens ScanningActivity and finishes the host activity. A
 * failed reply and a missing reply each post their own toast to the UI thread.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.Intent;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.ResultHandler;
import cn.com.raldato.mobilebank.per.xml.model.SimpleResponse;

import com.talviren.zbar.ScanningActivity;

class DeleteAccountRunnable
  implements Runnable
{
  final DeleteAccountListener owner;

  DeleteAccountRunnable(DeleteAccountListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    // Both placeholders in the template are replaced: @deviceDigest with the encrypted device
    // digest, and @id with the id set by DeleteAccountListener.
    String url = UrlConfig.getUrl("PAY_DEL_ACCT_URL").replace("@deviceDigest", AesCipher.encrypt(ScreenUtils.getDeviceDigest(this.owner.fragment.activity))).replace("@id", this.owner.fragment.pendingText);
    ResultHandler resultHandler = new ResultHandler();
    HttpXmlLoader loader = new HttpXmlLoader(url, resultHandler);
    this.owner.fragment.accountHolder = ((SimpleResponse)loader.execute());
    this.owner.fragment.hideLoading();
    // A null result counts as a failed request, which is handled apart from a reply whose
    // isSuccess is false.
    if (this.owner.fragment.accountHolder != null)
    {
      if (this.owner.fragment.accountHolder.isSuccess())
      {
        MBApplication.getInstance().setLoadingCount(1);
        Intent intent = new Intent(this.owner.fragment.activity, ScanningActivity.class);
        this.owner.fragment.startActivity(intent);
        this.owner.fragment.activity.finish();
        this.owner.fragment.context.runOnUiThread(new ShowDeleteMessageRunnable(this));
      }
      else
      {
        this.owner.fragment.context.runOnUiThread(new ShowDeleteResultRunnable(this));
      }
    }
    else
    {
      this.owner.fragment.context.runOnUiThread(new ShowDeleteFailedRunnable(this));
    }
  }
}
