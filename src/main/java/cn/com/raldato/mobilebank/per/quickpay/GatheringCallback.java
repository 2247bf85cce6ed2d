/*
 * Turns both share-dialog outcomes into a share from the gathering fragment, so cancelling the
 * dialog still shares.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import cn.com.raldato.mobilebank.per.views.ShareDialog;

/**
 * Share dialog callback. Both outcomes rebuild weixinBitmap and pass it to shareToWeixin.
 */
class GatheringCallback
  implements ShareDialog.ShareCallback
{
  final SpdbQuickGatheringFragment fragment;

  GatheringCallback(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCancel()
  {
    // Cancelling passes empty strings for money and content to createShareImage.
    this.fragment.weixinBitmap = this.fragment.createShareImage("", "");
    this.fragment.shareToWeixin(this.fragment.activity, this.fragment.weixinBitmap);
  }

  @Override
  public void onConfirm(String money, String content)
  {
    // Confirming passes the text entered in the dialog, and the image it produces replaces
    // weixinBitmap before sharing.
    this.fragment.weixinBitmap = this.fragment.createShareImage(money, content);
    this.fragment.shareToWeixin(this.fragment.activity, this.fragment.weixinBitmap);
  }
}
