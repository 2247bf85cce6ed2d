/*
 * Shows a full-width list of SignCardVo cards in a PopupWindow that animates from the bottom. The
 * constructor inflates the layout and attaches the caller's back-click and item-click listeners.
 * It then binds the card list through CreditCardAdapter and sizes the list once from its measured
 * rows. Closing the popup and picking a card are left to those caller listeners. refresh only
 * redraws rows; it never resizes the list.
 */
package cn.com.raldato.mobilebank.per.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.CreditCardAdapter;
import cn.com.raldato.mobilebank.per.entitiy.pay.SignCardVo;

import java.util.List;

public class CreditCardListPopup extends PopupWindow {
    private ListView listView;
    private LinearLayout backLayout;
    private LayoutInflater inflater;
    private View rootView;

    private List<SignCardVo> cardList;

    private CreditCardAdapter adapter;

    private Activity activity;

    public CreditCardListPopup(Activity activity, View.OnClickListener onClickListener, AdapterView.OnItemClickListener itemClickListener, List<SignCardVo> list) {
        super(activity);
        this.activity = activity;
        // Must run before the listeners are attached, because it is what assigns backLayout and
        // listView.
        initView();

        backLayout.setOnClickListener(onClickListener);
        listView.setOnItemClickListener(itemClickListener);

        // The adapter is built from this list, so the list must be set before initAdapter runs.
        this.cardList = list;
        initAdapter();
    }

    private void initView(){
        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.credit_card_list_layout, null);
        listView = (ListView)rootView.findViewById(R.id.lv_credit_card);
        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_back);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#7f7f7f"));
        this.setBackgroundDrawable(dw);
    }

    private void initAdapter(){
        adapter = new CreditCardAdapter(activity, cardList);
        listView.setAdapter(adapter);
        // Runs only here, after the adapter is set, because it measures the rows through the
        // adapter.
        adjustListHeight();
    }

    /**
     * Redraws rows after the card data changes and does nothing before the adapter exists. The
     * list height set at construction stays unchanged.
     */
    public void refresh(){
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 计算listview的高度，
     * 如果计算的高度大于屏幕高度的一半则将listview的高度设置为屏幕高度的一半
     */
    private void adjustListHeight(){
        int totalHeight = 0;

        int count = adapter.getCount();
        for(int i = 0; i < count; i++){
            // Each row is inflated fresh with no parent. measure(0, 0) passes unspecified size
            // specs, so each row reports its natural height.
            View listItem = adapter.getView(i, null, null);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        //获取屏幕高度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        //若计算的高度大于屏幕高度的一半，则设置为屏幕高度的一半，否则使用计算出的高度
        if(totalHeight > height/2){
            params.height = height/2;
        }else{
            params.height = totalHeight;
        }
        listView.setLayoutParams(params);
    }
}
