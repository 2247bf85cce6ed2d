package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action; clicking it runs nothing here.
 */
class GatheringDismissListener
  implements DialogInterface.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringDismissListener(SpdbQuickGatheringFragment paramSpdbQuickGatheringFragment)
  {
    this.fragment = paramSpdbQuickGatheringFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
