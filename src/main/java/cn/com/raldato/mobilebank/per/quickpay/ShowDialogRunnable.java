/*
 * Shows the add-payee activity's loadingDialog; as a Runnable it can be posted to the UI thread.
 */
package cn.com.raldato.mobilebank.per.quickpay;

class ShowDialogRunnable
  implements Runnable
{
  final QuickpassPayAddActivity activity;

  ShowDialogRunnable(QuickpassPayAddActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.loadingDialog.show();
  }
}
