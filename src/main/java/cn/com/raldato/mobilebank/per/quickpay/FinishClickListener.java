/*
 * Closes the given add-account page by calling finish on it when the title bar back button is
 * clicked.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final QuickpassPayAddActivity activity;

  FinishClickListener(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
