/*
 * Forwards a click to the account-type spinner through performClick, so a visible button opens
 * that spinner's choices.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class ClickForwarderOne
  implements View.OnClickListener
{
  final QuickpassPayAddActivity activity;

  ClickForwarderOne(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.accTypeSpinner.performClick();
  }
}
