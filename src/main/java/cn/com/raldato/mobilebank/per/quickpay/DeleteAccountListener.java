/*
 * Confirms an account deletion. It shows loading, stores the chosen category's id in pendingText
 * and starts DeleteAccountRunnable on a new thread.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

class DeleteAccountListener
  implements DialogInterface.OnClickListener
{
  final SpdbQuickGatheringFragment fragment;

  DeleteAccountListener(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.fragment.showDefaultLoading();
    // The last element of queryResults is the newest list appended by LoadBankListThread, and
    // selectedIndex comes from CoverFlowSelectListener.
    CategoryList.Category category = ((CategoryList)this.fragment.queryResults.get(-1 + this.fragment.queryResults.size())).getCategories().get(this.fragment.selectedIndex);
    this.fragment.pendingText = category.getId();
    try
    {
      new Thread(new DeleteAccountRunnable(this)).start();
    }
    catch (Exception e)
    {
      // Exceptions thrown inside run happen on the new thread and do not reach this catch.
      this.fragment.hideLoading();
      Toast.makeText(this.fragment.activity, "删除发生异常！", Toast.LENGTH_LONG).show();
      e.printStackTrace();
      return;
    }
  }
}
