/*
 * Dialog button listener whose click does nothing, so the button adds no action beyond the
 * dialog's own handling.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

class GatheringCancelListener
  implements DialogInterface.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringCancelListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
