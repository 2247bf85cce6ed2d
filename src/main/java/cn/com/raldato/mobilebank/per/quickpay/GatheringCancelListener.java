package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

/**
 * Cancel button with no action, so nothing is saved.
 */
class GatheringCancelListener
  implements DialogInterface.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringCancelListener(SpdbQuickGatheringFragment paramSpdbQuickGatheringFragment)
  {
    this.fragment = paramSpdbQuickGatheringFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
