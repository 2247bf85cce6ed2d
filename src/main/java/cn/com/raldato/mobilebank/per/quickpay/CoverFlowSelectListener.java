/*
 * Records the cover-flow position in the fragment's selectedIndex, which DeleteAccountListener
 * later uses to choose the category to delete.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import cn.com.raldato.mobilebank.per.widget.fancycoverflow.FancyCoverFlow;

class CoverFlowSelectListener
  implements FancyCoverFlow.OnFancyItemSelectedListener
{
  final GatheringHandler owner;

  CoverFlowSelectListener(GatheringHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public void onItemSelected(int position)
  {
    this.owner.fragment.selectedIndex = position;
  }
}
