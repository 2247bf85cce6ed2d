package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

/**
 * A click opens the fragment's add-account dialog and nothing else.
 */
class GatheringRefreshClickListener
  implements View.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  GatheringRefreshClickListener(SpdbQuickGatheringFragment paramSpdbQuickGatheringFragment)
  {
    this.fragment = paramSpdbQuickGatheringFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.fragment.showAddAccountDialog();
  }
}
