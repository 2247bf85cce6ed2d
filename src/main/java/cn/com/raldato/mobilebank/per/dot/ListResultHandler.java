/*
 * Applies the outcome of a branch search to the FoundNodeSearchListFragment, keyed by msg.what: 1
 * and 4 rebuild the result items and bind or refresh the adapter, 2 reports no data, and 3 reports
 * a load error with an optional server message. Each handled code then adjusts pull-to-load paging
 * according to whether more pages can follow and calls onLoadFinished. The fragment's fields are
 * the shared state: resultItems, adapter, scroll position, list view and loading dialog are read
 * or written directly.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;

class ListResultHandler extends Handler
{
    final FoundNodeSearchListFragment fragment;
    
    ListResultHandler(FoundNodeSearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Returns before the loading dialog is dismissed when the fragment has no context or list
        // view, so a message arriving after the view is gone touches nothing.
        if (fragment.context == null || fragment.listView == null)
            return;
        // Code 1 is a page that may be followed by more. The adapter is built once, on the first
        // such page, around resultItems; later pages only notify it.
        if (1 == msg.what)
        {
            fragment.buildBranchItems();
            if (fragment.adapter == null)
            {
                fragment.adapter = fragment.new SearchResultAdapter(fragment.context, fragment.resultItems,
                        fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToIds());
                fragment.listView.setAdapter(fragment.adapter);
            }
            else
            {
                fragment.adapter.notifyDataSetChanged();
            }
            // For searchType 0 a page holds 8 items, so fewer than 8 marks the last page: 5 items
            // switch pull-load off, while 8 or more leave it as it was.
            if (fragment.searchType == 0)
            {
                // 附近查询，每页8条，少于时分页按钮消失
                if (fragment.resultItems.size() < 8)
                {
                    fragment.listView.setPullLoadEnable(false);
                }
            }
            else
            {
                // 查询，开启上拉翻页
                fragment.listView.setPullLoadEnable(true);
            }
            // 保持在之前的位置
            fragment.listView.setSelectionFromTop(fragment.scrollPosition, fragment.scrollTop);
            // 重设刷新时间和清除标志位
            fragment.onLoadFinished();
        }
        else if (3 == msg.what)
        {
            // The error text starts from the load_error string; a non-null "message" entry in the
            // data bundle is appended on a new line.
            String message = (String) fragment.context.getResources().getText(R.string.load_error);
            Bundle b = msg.getData();
            if (b != null)
            {
                String m = b.getString("message");
                if (m != null)
                {
                    message = message + "\n" + m;
                }
            }
            fragment.listView.setPullLoadEnable(false);
            // The fixed fallback toast is used only when the combined text is null or empty.
            if (message == null || message.equals(""))
            {
                Toast.makeText(fragment.context, "网点信息获取失败,请稍后重试!", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
            }
            // 重设刷新时间和清除标志位
            fragment.onLoadFinished();
        }
        else if (2 == msg.what)
        {
            // Code 2 shows a short no-data toast.
            Toast.makeText(fragment.context, "无相关数据", Toast.LENGTH_SHORT).show();
            // 首页就无数据，无需上拉翻页
            fragment.listView.setPullLoadEnable(false);
            fragment.onLoadFinished();
        }
        else if (4 == msg.what)
        {
            // 返回第1页的结果
            // 如果已进入其他页面,则不再执行相应的数据
            if (fragment.context == null || fragment.resultItems == null)
                return;
            // Code 4 is a final page: items are built and bound as for code 1, but paging is
            // always switched off because no further page exists.
            fragment.buildBranchItems();
            if (fragment.adapter == null)
            {
                fragment.adapter = fragment.new SearchResultAdapter(fragment.context, fragment.resultItems,
                        fragment.getItemLayoutId(), fragment.getFromKeys(), fragment.getToIds());
                fragment.listView.setAdapter(fragment.adapter);
            }
            else
            {
                fragment.adapter.notifyDataSetChanged();
            }

            fragment.listView.setPullLoadEnable(false);
            // 重设刷新时间和清除标志位
            fragment.onLoadFinished();
        }
        // Runs after every code, including unknown ones, but not after either early return.
        fragment.loadingDialog.dismiss();
    }
}
