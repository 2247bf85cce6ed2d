/*
 * Slides the fragment's menu with the value 500 on every click, since both branches of the
 * menuCollapsed test make the same call.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class GatheringClickListener
  implements View.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringClickListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.menuCollapsed)
      this.fragment.slideMenu(500);
    else
      this.fragment.slideMenu(500);
  }
}
