/*
 * Dialog confirm button that saves the fragment's shareBitmap to the album through saveToAlbum,
 * with the fragment's activity as context.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

class GatheringConfirmListener
  implements DialogInterface.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringConfirmListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.fragment.saveToAlbum(this.fragment.activity, this.fragment.shareBitmap);
  }
}
