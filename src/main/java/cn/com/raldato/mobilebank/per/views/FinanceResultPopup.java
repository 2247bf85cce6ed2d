/*
 * Shows an array of strings as a centred list in a full-screen popup window over a translucent
 * dark background. The popup also has a cancel button that closes it. The constructor inflates the
 * layout, sets ResultListAdapter on the list and puts a DismissClickListener on the button. Each
 * array entry becomes one text row.
 */
package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

/**
 * 交易结果展示 弹出层
 */
public class FinanceResultPopup extends PopupWindow {

    public FinanceResultPopup(Context context, View.OnClickListener itemsOnClick,String[] mdatas) {
        super(context);
        ResultListAdapter adapter=new ResultListAdapter(mdatas,context);


        View popuView  = View.inflate(context, R.layout.popup_window_finance_result, null);


        ListView resultListView=(ListView)popuView.findViewById(R.id.lv_popup_finance_result_list);
        Button bt_cancel=(Button)popuView.findViewById(R.id.bt_popup_finance_result_cancel);



        // 设置视图
        this.setContentView(popuView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Both dimensions match the parent, so the translucent background covers everything behind
        // the content.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.KeyBoardAnimBottom);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);





        resultListView.setAdapter(adapter);



        // The listener holds this popup and calls its dismiss on a tap.
        bt_cancel.setOnClickListener(new DismissClickListener(FinanceResultPopup.this));


    }


    class ResultListAdapter extends BaseAdapter{

        private String[] items;
        private Context context;
        public ResultListAdapter(String[] items, Context context) {
            this.items = items;
            this.context=context;
        }

        @Override
        public int getCount() {
            // A null array shows an empty list instead of throwing.
            return items==null?0:items.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the raw string at position, so position must be below getCount.
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v;
            ItemHolder holder;
            // Rows are plain TextViews built in code and recycled through convertView. The holder
            // kept in the tag lets a reused row skip this setup.
            if(convertView==null){
                holder=new ItemHolder();
                v=new TextView(context);
                holder.label = (TextView) v;
                holder.label.setPadding(0,12,0,12);
                holder.label.setTextSize(18);
                // ListView children need AbsListView.LayoutParams. Full width lets the centre
                // gravity centre the text across the row.
                holder.label.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.label.setGravity(Gravity.CENTER);

                v.setTag(holder);
            }else{
                v=convertView;
                holder=(ItemHolder)v.getTag();
            }

            if(items!=null){
                holder.label.setText(items[position]);
            }



            return v;
        }
    }

    /**
     * 内容展示属性
     *
     */
    class ItemHolder{
        TextView label;
    }

}
