/*
 * Forwards a click to the union-bank spinner through performClick, so a visible button opens that
 * spinner's list of banks.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class ClickForwarderTwo
  implements View.OnClickListener
{
  final QuickpassPayAddActivity activity;

  ClickForwarderTwo(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.bankUnionSpinner.performClick();
  }
}
