/*
 * Click handler whose only action is calling showAddAccountDialog on the fragment; it starts no
 * reload of the account list.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class GatheringRefreshClickListener
  implements View.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringRefreshClickListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.showAddAccountDialog();
  }
}
