/*
 * Applies the outcomes of LoadBankListThread to the gathering fragment, keyed by msg.what. Code 1
 * fills the cover-flow gallery with the QR bitmaps, code 3 shows a load-error toast and code 2
 * shows the tips view. Apart from the early return under code 1, each message ends by hiding the
 * loading indicator.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;

class GatheringHandler extends Handler
{
  final SpdbQuickGatheringFragment fragment;

  GatheringHandler(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (msg.what == 1)
    {
      if ((!this.fragment.loaded) || (!this.fragment.queryResult.isSuccess()))
        return;
      this.fragment.gallery.setSpacing(10);
      this.fragment.gallery.setReflectionEnabled(true);
      this.fragment.gallery.setReflectionRatio(0.2F);
      this.fragment.gallery.setReflectionGap(20);
      // The adapter is built from qrBitmaps, which hold one bitmap per category, so gallery
      // positions match the category indices used when deleting.
      SpdbQuickGatheringFragment.GalleryAdapter galleryAdapter = this.fragment.new GalleryAdapter(this.fragment.qrBitmaps);
      this.fragment.gallery.setAdapter(galleryAdapter);
      this.fragment.gallery.setOnFancyItemSelectedListener(new CoverFlowSelectListener(this));
    }
    else if (msg.what == 3)
    {
      // The base load_error text gets the server message on a new line when the bundle carries
      // one. When no reply arrived, LoadBankListThread sets no message, so the base text shows
      // alone.
      String text = (String)this.fragment.activity.getResources().getText(R.string.load_error);
      Bundle data = msg.getData();
      if (data != null)
      {
        String message = (String)data.get("message");
        if (message != null)
          text = text + "\n" + message;
      }
      this.fragment.showShortToast(text);
    }
    else if (msg.what == 2)
    {
      // The tips view replaces the pay layout.
      this.fragment.quickPayTips.setVisibility(View.VISIBLE);
      this.fragment.quickPayLayout.setVisibility(View.GONE);
    }
    this.fragment.hideLoading();
  }
}
