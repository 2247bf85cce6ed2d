/*
 * Dialog button listener with an empty body, so a click triggers nothing in the fragment beyond
 * the dialog's own behaviour.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;

class GatheringDismissListener
  implements DialogInterface.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringDismissListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
