/*
 * Starts QuickpassPayListActivity from the gathering fragment on click, using the fragment's
 * activity as the intent context.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.Intent;
import android.view.View;

class OpenPayListListener
  implements View.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  OpenPayListListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.fragment.activity, QuickpassPayListActivity.class);
    this.fragment.startActivity(intent);
  }
}
