/*
 * Forwards a click to the sub-bank spinner through performClick, so a visible button opens that
 * spinner's list of sub-banks.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class ClickForwarderThree
  implements View.OnClickListener
{
  final QuickpassPayAddActivity activity;

  ClickForwarderThree(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.bankSpinner.performClick();
  }
}
