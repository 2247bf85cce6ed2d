/*
 * Shows a full-width bottom popup that lists pay introduction entries through PayIntroAdapter. The
 * constructor inflates the view, attaches the caller's back-click and item-click listeners, and
 * then fills the list. The list holds exactly one fixed entry, so the item-click listener only
 * ever sees position 0. No touch listener is installed, so the caller's back listener is its own
 * closing path.
 */
package cn.com.raldato.mobilebank.per.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.PayIntroAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayIntroducePopup extends PopupWindow {
    private ListView listView;
    private LinearLayout backLayout;
    private LayoutInflater inflater;
    private View rootView;

    /**
     * Rebuilt by initList, which clears it first so entries are never duplicated.
     */
    private List<String> items = new ArrayList<>();

    private Context context;

    public PayIntroducePopup(Context context, View.OnClickListener onClickListener, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        // Must come before the listener calls, because it assigns backLayout and listView.
        initView();
        backLayout.setOnClickListener(onClickListener);
        listView.setOnItemClickListener(itemClickListener);

        initList();
    }

    private void initView(){
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.pay_introduce_layout, null);
        listView = (ListView)rootView.findViewById(R.id.lv_pay_introduce);
        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_back);

        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popAnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#7f7f7f"));
        this.setBackgroundDrawable(dw);
    }

    private void initList(){
        items.clear();
        items.add("使用说明");
        // A new adapter is created on each call over the single-entry list.
        listView.setAdapter(new PayIntroAdapter(context, items));
    }
}
