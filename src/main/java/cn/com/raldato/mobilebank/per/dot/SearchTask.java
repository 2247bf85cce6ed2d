/*
 * Background job that fetches the next page of branch search results for the fragment reached
 * through its SearchThreadStarter. With location off it only sends message 0 to delayHandler;
 * otherwise it builds the request URL, advances pageIndex, loads the page with HttpXmlLoader,
 * stores a successful response in groups, and sends code 1, 2 or 3 to uiHandler.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.os.Message;

import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.xml.HttpXmlLoader;
import cn.com.raldato.mobilebank.per.xml.model.BaseResponse;

class SearchTask implements Runnable
{
    final SearchThreadStarter starter;
    
    SearchTask(SearchThreadStarter starter)
    {
        this.starter = starter;
    }

    @Override
    public void run()
    {
        if (!MBApplication.isLocationEnabled(starter.fragment.activity))
            starter.fragment.delayHandler.sendEmptyMessage(0);
        else
        {
            Message msgToSend = new Message();
            try
            {
                String requestStr = starter.fragment.buildSearchUrl();
                // pageIndex advances before the request and is not rolled back on failure: from 0
                // the URL asks for page 1.
                starter.fragment.pageIndex = starter.fragment.pageIndex + 1;
                // 上传本次请求的页码
                requestStr = requestStr.replace("@pageNo", String.valueOf(starter.fragment.pageIndex));
                // 获取该页的搜索结果
                BaseResponse result = (BaseResponse) new HttpXmlLoader(requestStr, starter.fragment.createDataSource()).execute();
                if ((result != null) && result.isSuccess())
                {
                    starter.fragment.groups.add(result);
                    msgToSend.what = 1;
                }
                else
                {
                    if (result != null)
                    {
                        Bundle data = new Bundle();
                        data.putString("message", result.getMessage());
                        msgToSend.setData(data);
                        // A trimmed message equal to the no-data text means code 2; a null message
                        // throws, which the catch turns into code 3.
                        if ("无相关数据".equals(result.getMessage().trim()))
                            msgToSend.what = 2;
                        else
                            msgToSend.what = 3;
                    }
                    else
                        msgToSend.what = 3;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                msgToSend.what = 3;
            }
            // Sent once per run, whatever the outcome.
            starter.fragment.uiHandler.sendMessage(msgToSend);
        }
    }
}
