/*
 * Opens QuickpassPayAddActivity from the gathering fragment; that screen is served by the bank,
 * account-type and submit listeners in this package.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.Intent;
import android.view.View;

class OpenPayAddListener
  implements View.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  OpenPayAddListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.activity, QuickpassPayAddActivity.class);
    this.fragment.startActivity(intent);
  }
}
