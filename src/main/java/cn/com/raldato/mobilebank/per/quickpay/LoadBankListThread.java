/*
 * Background thread that queries the payee account list, builds one QR bitmap per returned
 * category and reports to the fragment's handler. The message code is 1 on success, 2 when the
 * server reports no data, and 3 on any other failure or exception. The server message is placed in
 * the bundle whenever a reply was parsed.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

import cn.com.raldato.mobilebank.per.util.AesCipher;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

class LoadBankListThread extends Thread
{
  final SpdbQuickGatheringFragment fragment;

  LoadBankListThread(SpdbQuickGatheringFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    Message msg = new Message();
    int what;
    try
    {
      String url = this.fragment.getSearchAccountUrl();
      HttpXmlLoader loader = new HttpXmlLoader(url, this.fragment.createRequest());
      // queryResults is created lazily and never cleared here, so each successful load appends
      // another list, and the newest one is rendered.
      if (this.fragment.queryResults == null)
        this.fragment.queryResults = new ArrayList<>();
      this.fragment.queryResult = ((CategoryList)loader.execute());
      if (this.fragment.queryResult != null)
      {
        if (this.fragment.queryResult.isSuccess())
        {
          this.fragment.queryResults.add(this.fragment.queryResult);
          if ((this.fragment.queryResults != null) && (this.fragment.queryResults.size() > 0))
          {
            this.fragment.accountNumbers.clear();
            CategoryList categoryList = (CategoryList)this.fragment.queryResults.get(-1 + this.fragment.queryResults.size());
            // qrBitmaps is reallocated to the category count, and each account id is encrypted
            // before it is encoded together with its detail.
            this.fragment.qrBitmaps = new Bitmap[categoryList.getCategories().size()];
            for (int j = 0; j < categoryList.getCategories().size(); j++)
            {
              CategoryList.Category category = categoryList.getCategories().get(j);
              String accountId = category.getId();
              String detail = category.getDetail();
              this.fragment.accountNumbers.add(accountId);
              this.fragment.qrBitmaps[j] = this.fragment.createQrCode(AesCipher.encrypt(accountId), detail);
            }
            what = 1;
          }
          else
          {
            what = 1;
          }
        }
        else
        {
          // Only a trimmed message equal to the fixed no-data text gives code 2, for example that
          // text with surrounding spaces; any other message gives 3.
          what = "无相关数据".equals(this.fragment.queryResult.getMessage().trim()) ? 2 : 3;
        }
        Bundle bundle = new Bundle();
        bundle.putString("message", this.fragment.queryResult.getMessage());
        msg.setData(bundle);
        // loaded marks that a reply was parsed, even an unsuccessful one, and GatheringHandler
        // checks it before building the gallery.
        this.fragment.loaded = true;
      }
      else
      {
        this.fragment.loaded = false;
        what = 3;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      what = 3;
    }
    msg.what = what;
    this.fragment.handler.sendMessage(msg);
  }
}
