package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

/**
 * Forwards a click to bankUnionSpinner, so another view can open its drop-down.
 */
class ClickForwarderTwo
  implements View.OnClickListener
{
  final QuickpassPayAddActivity activity;

  ClickForwarderTwo(QuickpassPayAddActivity paramQuickpassPayAddActivity)
  {
    this.activity = paramQuickpassPayAddActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.bankUnionSpinner.performClick();
  }
}
