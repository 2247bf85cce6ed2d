package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

/**
 * Confirm button saves shareBitmap to the album. This is a separate field from the shareImage set
 * by GatheringCallback.
 */
class GatheringConfirmListener
  implements DialogInterface.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringConfirmListener(SpdbQuickGatheringFragment paramSpdbQuickGatheringFragment)
  {
    this.fragment = paramSpdbQuickGatheringFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.fragment.saveToAlbum(this.fragment.activity, this.fragment.shareBitmap);
  }
}
