/*
 * Builds an order-entry screen for margin trading: a product spinner, a four-segment direction
 * control, a market/limit switch and open or close forms, above a pager with three query tabs.
 * initData fills the product lists and tab fragments from the arguments, and initView binds the
 * views and sets defaults. Product, direction and price-mode changes all go through
 * updatePriceLayout, which picks the visible form and fills reference prices and limit hints from
 * the current buy and sell price texts. submitOrder validates the visible form and opens a
 * DeclarationDialog. Requests are posted with HttpClient2, and each response goes to a separate
 * callback object built with this fragment.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldato.invest.Globe;
import com.raldato.invest.widget.DrawMinuteAndKlineCtrl;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.adapter.JsonSpinnerAdapter;
import com.raldato.tradingcommunity.library.adapter.StringSpinnerAdapter;
import com.raldato.tradingcommunity.library.adapter.TabPagerAdapter;
import com.raldato.tradingcommunity.library.base.BaseFragment2;
import com.raldato.tradingcommunity.library.callback.JsonCallback;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.DeclarationDialog;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.util.ToastUtils;
import com.raldato.tradingcommunity.library.view.AmountView;
import com.raldato.tradingcommunity.library.view.CustomViewPager;
import com.raldato.tradingcommunity.library.view.SegmentControlView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, spinner selection, radio changes, segment changes and JSON
 * results, so every UI event is handled in one of the methods below.
 */
public class AccountDetailFragment extends BaseFragment2 implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, JsonCallback, SegmentControlView.OnSegmentControlClickListener {

    /**
     * One map per product from the "message" array. It is filled in step with productNames, so a
     * spinner position indexes both lists and every lookup of CcyExgPdCode, BussKind or a price
     * depends on that alignment.
     */
    List<Map<String, String>> productInfoList = new ArrayList<>();

    /**
     * Display names shown by productSpinner. Entries are added in the same loop as
     * productInfoList, so name i and map i describe the same product.
     */
    private List<String> productNames = new ArrayList<>();

    Spinner productSpinner;

    private DrawMinuteAndKlineCtrl quotationCtrl;

    private TextView buyPriceView;

    private TextView sellPriceView;

    private View openLayout;

    private View closeLayout;

    // 开平切换
    private SegmentControlView directionControl;

    // 市价、限价切换
    RadioButton marketPriceRadio;
    private RadioButton limitPriceRadio;

    // 容忍点差
    EditText floatEdit;
    TextView floatLimit;
    private LinearLayout floatLayout;

    // 参考价格
    private TextView referencePrice;

    // 单位控件
    private TextView unitView;

    TextView amountText;

    private EditText stopLossEdit;
    private TextView stopLossLimit;

    private EditText takeProfitEdit;
    private TextView takeProfitLimit;

    AmountView amountInput;

    // 失效日期spinner
    private Spinner expiryDateSpinner;

    // 限价委托价格
    private LinearLayout price1Layout;
    private LinearLayout price2Layout;
    private TextView price1Label;
    private TextView price2Label;
    private TextView price1Value;
    private TextView price1LimitView;
    private TextView price2Value;
    private TextView price2Limit;

    private Button calcButton;
    private TextView calcResultView;
    private Button declarationButton;

    // 持仓、委托、成交tab标签
    private TextView positionTab;
    private TextView entrustTab;
    private TextView turnoverTab;

    // 持仓、委托、成交线
    private View positionDivider;
    private View entrustDivider;
    private View turnoverDivider;

    // 查询结果页
    private CustomViewPager viewPager;

    /**
     * Spinner position to select at start. It stays -1 unless initData parses the "index"
     * argument.
     */
    private int initialIndex = -1;

    /**
     * Query pages in fixed order: position, entrust, turnover. refreshTab casts by index, so the
     * order must match the casts there.
     */
    private List<Fragment> tabFragments = new ArrayList<>();

    String marginRatio;

    /**
     * Last segment index reported by onSegmentSelected. The direction checks in this class read
     * directionControl.getSelectedIndex() instead.
     */
    private int selectedIndex = -1;

    /**
     * Argument string that decides how product names are built in initData ("2" or "3") and
     * whether the calc row is shown in initOpenViews ("4" or "5").
     */
    private String tabIndex;

    /**
     * Product objects from the "LoopResult" array of the "productInfo" argument, kept in argument
     * order.
     */
    List<JSONObject> productInfos = new ArrayList<>();

    private TextView amountClose;

    // 平仓容忍点差
    private EditText floatCloseEdit;
    private TextView floatLimitClose;
    private LinearLayout floatCloseLayout;

    // 参考价
    private TextView referencePriceClose;

    // 平仓手数
    private AmountView lotsCloseView;

    private EditText lossPriceCloseEdit;
    private TextView lossLimitClose;

    private EditText profitPriceCloseEdit;
    private TextView profitLimitClose;

    private Spinner dateCloseSpinner;

    private LinearLayout chaoHuiLayout;

    private RadioButton chaoRadio;

    private RadioButton huiRadio;

    private LinearLayout lossPriceCloseLayout;
    private LinearLayout profitCloseLayout;
    private LinearLayout dateCloseLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_detail;
    }

    /**
     * Binds the quote area, product spinner, direction and price-mode controls, both order forms
     * and the query tabs, and then applies the defaults. The listeners are registered before the
     * defaults are set, so setting the market radio can already run updatePriceLayout through
     * onCheckedChanged.
     */
    @Override
    protected void initView(View view) {
        quotationCtrl = (DrawMinuteAndKlineCtrl) view.findViewById(R.id.top_layout);
        // The quote control is set to a fixed product and market, whatever the spinner holds, and
        // its RT quotation and BuyAndSell5 panels are turned off.
        quotationCtrl.setProductForCtrlView("Au(T+D)", "Au(T+D)", Globe.MARKETSG, 1);
        quotationCtrl.setRTQuotationIsVisible(false);
        quotationCtrl.setBuyAndSell5IsVisible(false);
        quotationCtrl.setQuotationSmallView(true);

        buyPriceView = (TextView) view.findViewById(R.id.tv_buy_price);
        sellPriceView = (TextView) view.findViewById(R.id.tv_sale_price);
        // These are placeholder texts until onProductSelected writes the selected product's BuyPrc
        // and SellPrc. Every reference price and limit hint is later copied from these two views.
        buyPriceView.setText("买入价");
        sellPriceView.setText("卖出价");

        openLayout = view.findViewById(R.id.layout_open);
        closeLayout = view.findViewById(R.id.layout_close);
        productSpinner = (Spinner) view.findViewById(R.id.sp_name);
        // The adapter is given the productNames list object itself, so names added to that list
        // are the ones it shows.
        productSpinner.setAdapter(new StringSpinnerAdapter(context, productNames));
        productSpinner.setOnItemSelectedListener(this);

        marketPriceRadio = (RadioButton) view.findViewById(R.id.rb_market_price);
        limitPriceRadio = (RadioButton) view.findViewById(R.id.rb_limit_price);
        marketPriceRadio.setOnCheckedChangeListener(this);
        limitPriceRadio.setOnCheckedChangeListener(this);

        directionControl = (SegmentControlView) view.findViewById(R.id.sc_direction);
        directionControl.setText(getString(R.string.long_open_position),
                getString(R.string.short_open_position), getString(R.string.long_close_position),
                getString(R.string.short_close_position));
        directionControl.setOnSegmentControlClickListener(this);

        // 初始化开仓相关的View
        initOpenViews(view);

        // 初始化平仓相关的View
        initCloseViews(view);

        // 申报按钮
        declarationButton = (Button) view.findViewById(R.id.btn_declaration);
        declarationButton.setOnClickListener(this);

        positionTab = (TextView) view.findViewById(R.id.tv_position);
        entrustTab = (TextView) view.findViewById(R.id.tv_entrust);
        turnoverTab = (TextView) view.findViewById(R.id.tv_turnover);
        positionTab.setOnClickListener(this);
        entrustTab.setOnClickListener(this);
        turnoverTab.setOnClickListener(this);

        positionDivider = view.findViewById(R.id.divider_position);
        entrustDivider = view.findViewById(R.id.divider_entrust);
        turnoverDivider = view.findViewById(R.id.divider_turnover);

        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        // The pager is backed by tabFragments, which initData fills with the three query
        // fragments.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabFragments));
        viewPager.setCurrentItem(0);

        // Page changes are driven only from the tab clicks in onClick, which set the current item
        // and then refresh that page.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setCanScroll(false);

        //默认第一个Tab选中
        positionTab.setBackgroundResource(R.drawable.bg_gold_tabs_position_sel);
        positionTab.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
        positionDivider.setBackgroundColor(Color.WHITE);

        // Selecting the product here runs onItemSelected, and through it onProductSelected, once
        // the spinner reports the selection.
        productSpinner.setSelection(initialIndex);

        // Market mode and segment 0 are the starting state. updatePriceLayout reads both, so the
        // open market form is the first one shown.
        marketPriceRadio.setChecked(true);

        directionControl.setSelectedIndex(0);

        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.stickyNavLayout);
        // Posting defers the runnable until after the current UI message, so it runs once the
        // views have been laid out.
        scrollView.post(new ScrollToTopRunnable(this, scrollView));
    }

    /**
     * Binds the close-order form: reference price, spread row, lots, stop-loss and take-profit
     * rows and the expiry date spinner. showMarketCloseLayout and showLimitCloseLayout toggle
     * these rows, and submitTrade reads them when a close segment is chosen.
     */
    private void initCloseViews(View view) {

        referencePriceClose = (TextView) view.findViewById(R.id.tv_reference_price_close);

        floatCloseLayout = (LinearLayout) view.findViewById(R.id.ll_float_close);
        floatCloseEdit = (EditText) view.findViewById(R.id.et_float_close);
        floatLimitClose = (TextView) view.findViewById(R.id.tv_float_limit_close);

        amountClose = (TextView) view.findViewById(R.id.tv_amount_close);
        lotsCloseView = (AmountView) view.findViewById(R.id.av_lots_close);

        lossPriceCloseLayout = (LinearLayout) view.findViewById(R.id.ll_loss_price_close);
        profitCloseLayout = (LinearLayout) view.findViewById(R.id.ll_profit_close);

        lossPriceCloseEdit = (EditText) view.findViewById(R.id.et_loss_price_close);
        lossLimitClose = (TextView) view.findViewById(R.id.tv_loss_limit_close);

        profitPriceCloseEdit = (EditText) view.findViewById(R.id.et_profit_price_close);
        profitLimitClose = (TextView) view.findViewById(R.id.tv_profit_limit_close);

        dateCloseLayout = (LinearLayout) view.findViewById(R.id.ll_date_close);
        dateCloseSpinner = (Spinner) view.findViewById(R.id.sp_date_close);
        // The date spinner's adapter is built with the key "date". AppUtils.getSpinnerCode and
        // getSpinnerName read the selection when an order is built.
        dateCloseSpinner.setAdapter(new JsonSpinnerAdapter(context, "date"));
    }

    /**
     * Binds the open-order form: cash/remit radios, reference price, the two limit-price rows, the
     * spread row, the margin amount, the calc row, the stop and profit rows, lots and expiry date.
     */
    private void initOpenViews(View view) {
        chaoHuiLayout = (LinearLayout) view.findViewById(R.id.ll_chaoHui);
        chaoRadio = (RadioButton) view.findViewById(R.id.rb_chao);
        huiRadio = (RadioButton) view.findViewById(R.id.rb_hui);
        // The chao radio starts checked, so either radio is always selected when CashRateFlag is
        // built from a tag.
        chaoRadio.setChecked(true);

        referencePrice = (TextView) view.findViewById(R.id.tv_reference_price);

        price1Layout = (LinearLayout) view.findViewById(R.id.ll_price1);
        price2Layout = (LinearLayout) view.findViewById(R.id.ll_price2);
        price1Label = (TextView) view.findViewById(R.id.tv_price1);
        price2Label = (TextView) view.findViewById(R.id.tv_price2);
        price1Value = (TextView) view.findViewById(R.id.et_price1);
        price2Value = (TextView) view.findViewById(R.id.et_price2);
        price1LimitView = (TextView) view.findViewById(R.id.tv_price1_limit);
        price2Limit = (TextView) view.findViewById(R.id.tv_price2_limit);

        floatLayout = (LinearLayout) view.findViewById(R.id.ll_float);
        floatLimit = (TextView) view.findViewById(R.id.tv_float_limit);
        floatEdit = (EditText) view.findViewById(R.id.et_float);

        amountText = (TextView) view.findViewById(R.id.tv_amount);

        calcButton = (Button) view.findViewById(R.id.btn_cal);
        calcButton.setOnClickListener(this);
        calcResultView = (TextView) view.findViewById(R.id.tv_cal_result);

        // tabIndex comes from initData. If initData has not run yet, tabIndex is null, neither
        // equals check matches, and the calc row stays hidden.
        if (TextUtils.equals("4", tabIndex) || TextUtils.equals("5", tabIndex)) {
            calcButton.setVisibility(View.VISIBLE);
            calcResultView.setVisibility(View.VISIBLE);
        } else {
            calcButton.setVisibility(View.GONE);
            calcResultView.setVisibility(View.GONE);
        }

        unitView = (TextView) view.findViewById(R.id.tv_unit);

        stopLossEdit = (EditText) view.findViewById(R.id.et_loss_price);
        stopLossLimit = (TextView) view.findViewById(R.id.tv_loss_limit);
        takeProfitEdit = (EditText) view.findViewById(R.id.et_profit_price);
        takeProfitLimit = (TextView) view.findViewById(R.id.tv_profit_limit);

        amountInput = (AmountView) view.findViewById(R.id.av_lots);

        expiryDateSpinner = (Spinner) view.findViewById(R.id.sp_date);
        expiryDateSpinner.setAdapter(new JsonSpinnerAdapter(context, "date"));
    }

    /**
     * Parses the "data" argument into the product lists and the "productInfo" argument into
     * productInfos, then creates the three query fragments. Any exception in the parsing stops it
     * at that point and leaves the lists partly filled. The tab fragments are added after the try
     * block, so the pager always gets its three pages.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // A missing "data" argument falls back to Constants.BLANK. If that text is not JSON, the
        // constructor throws and the rest of the parse is skipped.
        String data = arguments.getString("data", Constants.BLANK);
        try {
            JSONObject object = new JSONObject(data);
            String message = JsonUtils2.getString(object, "message");
            // A non-numeric "index" throws NumberFormatException before tabIndex and the product
            // array are read, so initialIndex stays -1 and both product lists stay empty.
            initialIndex = Integer.parseInt(JsonUtils2.getString(object, "index"));
            tabIndex = JsonUtils2.getString(object, "tabIndex");
            // "message" holds the product array as a string, so it is parsed a second time as a
            // JSONArray.
            JSONArray jsonArray = new JSONArray(message);
            for (int i = 0; i < jsonArray.length(); i++) {
                String s = jsonArray.get(i).toString();
                // The raw Map lets the name branches below add whatever value type the JSON held.
                // Other code reads the values as strings.
                Map map = JsonUtils.fromJson(s, Map.class);
                // The display name depends on tabIndex: "2" maps CcyExgPdCode through
                // AppUtils.getMetalName, "3" uses CmdtyArNm, and any other value shows the
                // CcyExgPdCode itself.
                if (TextUtils.equals("2", tabIndex)) {
                    productNames.add(AppUtils.getMetalName((String) map.get("CcyExgPdCode")));
                } else if (TextUtils.equals("3", tabIndex)) {
                    ((List) productNames).add(map.get("CmdtyArNm"));
                } else {
                    ((List) productNames).add(map.get("CcyExgPdCode"));
                }
                // The map is added after its name, so if a name lookup throws, neither list gets
                // an entry for that product and the two lists stay the same length.
                productInfoList.add(map);
            }

            String productInfo = getArguments().getString("productInfo");
            JSONObject productObj = new JSONObject(productInfo);
            // Each element of LoopResult is kept as a JSONObject, in array order.
            JSONArray productArray = JsonUtils2.getJsonArray(productObj, "LoopResult");
            for (int i = 0; i < productArray.length(); i++) {
                JSONObject jsonObject = JsonUtils2.getJsonObject(productArray, i);
                productInfos.add(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "position");
        tabFragments.add(AccountQryFragment.newInstance(bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "entrust");
        tabFragments.add(AccountEntrustFragment.newInstance(bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putString("type", "turnover");
        tabFragments.add(BargainQueryFragment.newInstance(bundle3));

    }

    /**
     * A segment change rebuilds the form for the new direction, but passes false, so no
     * product-parameter query is sent.
     */
    @Override
    public void onSegmentSelected(View view, int currentIndex) {
        selectedIndex = currentIndex;
        updatePriceLayout(false);
    }

    /**
     * This runs for each radio whose checked state changes, so switching between market and limit
     * may call updatePriceLayout more than once. The method only reads the current state, so
     * repeat calls give the same result.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updatePriceLayout(false);
    }

    /**
     * The spinner position is passed straight through, and it indexes productInfoList.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onProductSelected(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Dispatches by view id. Each tab click moves the pager, clears all tab styling, highlights
     * the chosen tab and its divider, and then asks that page to load again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 申报按钮
        if (id == R.id.btn_declaration) {
            submitOrder();
        } else if (id == R.id.tv_position) {
            viewPager.setCurrentItem(0);
            resetTabColors();
            positionTab.setBackgroundResource(R.drawable.bg_gold_tabs_position_sel);
            positionTab.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            positionDivider.setBackgroundColor(Color.WHITE);
            refreshTab(0);
        } else if (id == R.id.tv_entrust) {
            viewPager.setCurrentItem(1);
            resetTabColors();
            entrustTab.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_select));
            entrustTab.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            entrustDivider.setBackgroundColor(Color.WHITE);
            refreshTab(1);
        } else if (id == R.id.tv_turnover) {
            viewPager.setCurrentItem(2);
            resetTabColors();
            turnoverTab.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_select));
            turnoverTab.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            turnoverDivider.setBackgroundColor(Color.WHITE);
            refreshTab(2);
        } else if (id == R.id.btn_cal) {
        }
    }

    @Override
    public void onResult(String requestPath, JSONObject response) {
    }

    /**
     * Builds a limit-order request for PMgdTradeEntry.json from the open form. If a JSONException
     * is thrown, it is logged and the request is still posted with the fields put so far.
     */
    void submitEntry(String token) {
        JSONObject object = new JSONObject();
        try {
            // CashRateFlag is sent only when the cash/remit row is visible, which
            // onProductSelected sets for products whose code contains "USD". Its value is the tag
            // of the checked radio.
            if (chaoHuiLayout.getVisibility() == View.VISIBLE) {
                object.put("CashRateFlag", chaoRadio.isChecked() ? chaoRadio.getTag().toString() : huiRadio.getTag().toString());
            }
            object.put("CcyExgPdCode", productInfoList.get(productSpinner.getSelectedItemPosition()).get("CcyExgPdCode"));
            // Segments 0 and 3 send BuySellFlag "1", and segments 1 and 2 send "0".
            if (directionControl.getSelectedIndex() == 0 || directionControl.getSelectedIndex() == 3) {
                object.put("BuySellFlag", "1");
            } else {
                object.put("BuySellFlag", "0");
            }
            object.put("TranQty1", amountInput.getAmount() + "");
            object.put("RefrPrc", AppUtils.getViewText(referencePrice));
            object.put("StopLosePrc", AppUtils.getViewText((View) stopLossEdit));
            object.put("PftTakePrc", AppUtils.getViewText((View) takeProfitEdit));
            object.put("ExpDate", AppUtils.getSpinnerCode(expiryDateSpinner));
            object.put("BussKind", productInfoList.get(productSpinner.getSelectedItemPosition()).get("BussKind"));
            object.put("DeputePrc1", AppUtils.getViewText(price1Value));
            object.put("DeputePrc2", AppUtils.getViewText(price2Value));
            object.put("CmdtyArNo", productInfoList.get(productSpinner.getSelectedItemPosition()).get("CmdtyArNo"));
            // The pending type comes from which limit prices are filled: only price 1 gives "1",
            // only price 2 gives "2", and both or neither give "3". For example, price 1 = 6.40
            // with price 2 empty sends "1".
            if (!TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && TextUtils.isEmpty(AppUtils.getViewText(price2Value))) {
                object.put("DeputePndgType", "1");
            } else if (TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && !TextUtils.isEmpty(AppUtils.getViewText(price2Value))) {
                object.put("DeputePndgType", "2");
            } else {
                object.put("DeputePndgType", "3");
            }
            object.put("_SysTokenName", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        HttpClient2.getInstance().postJson(this, "PMgdTradeEntry.json", object.toString(), new ErrorDialogCallback(this, (Activity) context));
    }

    /**
     * Builds a market-order request for PMTradeEntry.json. Unlike submitEntry, it adds the
     * tolerated spread and omits the limit prices.
     */
    void submitTrade(String token) {
        JSONObject object = new JSONObject();
        try {
            if (chaoHuiLayout.getVisibility() == View.VISIBLE) {
                object.put("CashRateFlag", chaoRadio.isChecked() ? chaoRadio.getTag().toString() : huiRadio.getTag().toString());
            }
            object.put("CcyExgPdCode", productInfoList.get(productSpinner.getSelectedItemPosition()).get("CcyExgPdCode"));
            // As in submitEntry, segments 0 and 3 send "1" and segments 1 and 2 send "0".
            if (directionControl.getSelectedIndex() == 0 || directionControl.getSelectedIndex() == 3) {
                object.put("BuySellFlag", "1");
            } else {
                object.put("BuySellFlag", "0");
            }
            // Close segments send the close form's fields, as submitOrder validated and showed them.
            boolean closing = directionControl.getSelectedIndex() >= 2;
            object.put("TranQty1", (closing ? lotsCloseView : amountInput).getAmount() + "");

            object.put("TolerateSprd", AppUtils.getViewText((View) (closing ? floatCloseEdit : floatEdit)));
            object.put("RefrPrc", AppUtils.getViewText(closing ? referencePriceClose : referencePrice));
            object.put("StopLosePrc", AppUtils.getViewText((View) (closing ? lossPriceCloseEdit : stopLossEdit)));
            object.put("PftTakePrc", AppUtils.getViewText((View) (closing ? profitPriceCloseEdit : takeProfitEdit)));
            object.put("ExpDate", AppUtils.getSpinnerCode(closing ? dateCloseSpinner : expiryDateSpinner));
            object.put("BussKind", productInfoList.get(productSpinner.getSelectedItemPosition()).get("BussKind"));
            object.put("_SysTokenName", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response goes to ConfirmDialogCallback, which is built with this fragment and the
        // host activity. The context is cast to Activity, so the fragment must be attached to one.
        HttpClient2.getInstance().postJson(this, "PMTradeEntry.json", object.toString(), new ConfirmDialogCallback(this, (Activity) context));
    }

    /**
     * Sends the selected product's CcyExgPdCode and BussKind to PdParmQuery.json, and
     * SprdConfigCallback receives the reply. A product must be selected, because the spinner
     * position indexes productInfoList.
     */
    public void queryProductParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("CcyExgPdCode", productInfoList.get(productSpinner.getSelectedItemPosition()).get("CcyExgPdCode"));
            object.put("BussKind", productInfoList.get(productSpinner.getSelectedItemPosition()).get("BussKind"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        HttpClient2.getInstance().postJson(this, "PdParmQuery.json", object.toString(), new SprdConfigCallback(this, (Activity) context));
    }

    /**
     * The body is an empty JSON object, and the margin ratio is handed to the callback.
     */
    void queryMarginAccount(String marginRatio) {
        String body = "{}";
        HttpClient2.getInstance().postJson(this, "QueryMrgnAcctDtl.json", body, new AvailableAmountCallback(this, (Activity) context, marginRatio));
    }

    /**
     * Requests a token from SysToken.json with an empty body. TokenCallback is given false and the
     * trade type, and the submit methods take the token as their argument.
     */
    final void querySysToken(String tradeType) {
        HttpClient2.getInstance().postJson(this, "SysToken.json", "{}", new TokenCallback(this, (Activity) context, false, tradeType));
    }

    /**
     * Copies the chosen product's prices and unit into the views and then rebuilds the form. The
     * size check makes an empty product list a no-op.
     */
    private void onProductSelected(int position) {
        if (productInfoList.size() > 0) {
            // The buy and sell price views must be set before updatePriceLayout, because it copies
            // the reference prices and limit hints from their text.
            buyPriceView.setText(productInfoList.get(position).get("BuyPrc"));
            sellPriceView.setText(productInfoList.get(position).get("SellPrc"));
            // The lots view takes its unit from unitView's text, so unitView must be set first.
            unitView.setText(AppUtils.getMarginUnit(productInfoList.get(position).get("CcyExgPdCode"), productInfoList.get(position).get("BussKind")));
            amountInput.setUnit(AppUtils.getViewText(unitView));
            if (productInfoList.get(position).get("CcyExgPdCode").contains("USD")) {
                chaoHuiLayout.setVisibility(View.VISIBLE);
            } else {
                chaoHuiLayout.setVisibility(View.GONE);
            }
            // true asks for a PdParmQuery request, which updatePriceLayout sends only in market
            // mode.
            updatePriceLayout(true);
        }
    }

    /**
     * Returns every tab, tab background and divider to the normal colours before onClick
     * highlights one. setBackgroundColor also replaces the position tab's drawable.
     */
    private void resetTabColors() {
        positionTab.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));
        entrustTab.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));
        turnoverTab.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));
        positionTab.setTextColor(getResources().getColor(R.color.text_color));
        entrustTab.setTextColor(getResources().getColor(R.color.text_color));
        turnoverTab.setTextColor(getResources().getColor(R.color.text_color));
        positionDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
        entrustDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
        turnoverDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
    }

    /**
     * Converts an amount into margin and shows it as an int. An empty sprd or amount shows "0",
     * and a non-numeric value makes Float.parseFloat throw.
     */
    void updateAmount(String sprd, String amount) {
        if (TextUtils.isEmpty(sprd) || TextUtils.isEmpty(amount)) {
            amountText.setText("0");
        } else {
            // 换算保证金
            String margin = "" + (int) ((Float.parseFloat(amount) / AppUtils.getViewDouble(referencePrice)) * Float.parseFloat(sprd) / 100.0);
            // For MARGIN_FEX products whose name starts with "USD", the margin is amount / sprd /
            // 100. Amount 10000 and sprd 2 give 50.
            if (TextUtils.equals("MARGIN_FEX", productInfoList.get(productSpinner.getSelectedItemPosition()).get("BussKind")) && productNames.get(productSpinner.getSelectedItemPosition()).startsWith("USD")) {
                margin = "" + (int) ((Float.parseFloat(amount) / Float.parseFloat(sprd) / 100));
            }
            // JPY names use amount * 100 / (reference * sprd / 100). Amount 10000, reference 100
            // and sprd 2 give 1000000 / 2 = 500000. This check runs last, so it would override the
            // USD branch.
            if (productNames.get(productSpinner.getSelectedItemPosition()).startsWith("JPY")) {
                margin = "" + (int) (Float.parseFloat(amount) * 100 / (AppUtils.getViewDouble(referencePrice) * Float.parseFloat(sprd) / 100.0));
            }
            String text = TextUtils.isEmpty(margin) ? "0" : margin;
            amountText.setText(text);
        }
    }

    /**
     * Reloads whichever query page the pager is showing.
     */
    final void refreshCurrentTab() {
        int index = viewPager.getCurrentItem();
        refreshTab(index);
    }

    /**
     * Each cast relies on the order set in initData, and an index outside 0 to 2 does nothing.
     */
    private void refreshTab(int index) {
        switch (index) {
            case 0:
                ((AccountQryFragment) tabFragments.get(index)).lazyLoad();
                break;
            case 1:
                ((AccountEntrustFragment) tabFragments.get(index)).lazyLoad();
                break;
            case 2:
                ((BargainQueryFragment) tabFragments.get(index)).lazyLoad();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the order fields and, if they pass, collects parallel label and value lists for a
     * DeclarationDialog. Any failed check shows a toast and returns before the dialog is built.
     * The lots checks run first for both modes, and then the market branch and the limit branch
     * each apply their own price rules.
     */
    private void submitOrder() {
        List<String> labels = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // A close segment in market mode shows the close form, so its fields are the ones read.
        boolean marketClose = marketPriceRadio.isChecked() && directionControl.getSelectedIndex() >= 2;
        AmountView lotsView = marketClose ? lotsCloseView : amountInput;
        EditText spreadEdit = marketClose ? floatCloseEdit : floatEdit;

        if (lotsView.isAmountEmpty()) {
            ToastUtils.show(context, "委托数量不能为空");
            return;
        }
        // A non-empty lots value of zero or less is refused. For example, an entry of 0 fails here
        // even though it passed the empty check.
        if (lotsView.getAmount() <= 0) {
            ToastUtils.show(context, "委托数量要大于0");
            return;
        }

        if (marketPriceRadio.isChecked()) {
            // 点差
            if (TextUtils.isEmpty(AppUtils.getViewText((View) spreadEdit))) {
                ToastUtils.show(context, "容忍点差不能为空");
                return;
            }
            // The limit is parsed from floatLimit's text after its first two characters; the close
            // form's spread is held to the same product limit. A shorter text throws
            // StringIndexOutOfBoundsException and a non-numeric rest throws NumberFormatException.
            // A spread equal to the limit passes.
            if (AppUtils.getViewDouble(spreadEdit) > Double.parseDouble(AppUtils.getViewText(floatLimit).substring(2))) {
                ToastUtils.show(context, "容忍点差要小于等于" + Double.parseDouble(AppUtils.getViewText(floatLimit).substring(2)));
                return;
            }

            // 平仓止损价
            if (directionControl.getSelectedIndex() == 0) {
                // 买入开仓
                if (!TextUtils.isEmpty(AppUtils.getViewText((View) stopLossEdit)) && AppUtils.getViewDouble(stopLossEdit) >= AppUtils.getViewDouble(buyPriceView)) {
                    ToastUtils.show(context, "平仓止损价要小于银行买入价");
                    return;
                }
                // 平仓止盈价
                if (!TextUtils.isEmpty(AppUtils.getViewText((View) takeProfitEdit)) && AppUtils.getViewDouble(takeProfitEdit) <= AppUtils.getViewDouble(sellPriceView)) {
                    ToastUtils.show(context, "平仓止盈价要大于银行卖出价");
                    return;
                }
            } else if (directionControl.getSelectedIndex() == 1) {
                // 卖出开仓
                if (!TextUtils.isEmpty(AppUtils.getViewText((View) stopLossEdit)) && AppUtils.getViewDouble(stopLossEdit) <= AppUtils.getViewDouble(sellPriceView)) {
                    ToastUtils.show(context, "平仓止损价要大于银行卖出价");
                    return;
                }
                if (!TextUtils.isEmpty(AppUtils.getViewText((View) takeProfitEdit)) && AppUtils.getViewDouble(takeProfitEdit) >= AppUtils.getViewDouble(buyPriceView)) {
                    ToastUtils.show(context, "平仓止盈价要小于银行买入价");
                    return;
                }
            }

            // The dialog lists the same fields the request sends, and each value is read from the
            // close form when marketClose is true.
            if (chaoHuiLayout.getVisibility() == View.VISIBLE) {
                labels.add("钞汇标志");
                values.add(chaoRadio.isChecked() ? chaoRadio.getText().toString() : huiRadio.getText().toString());
            }

            labels.add("合约名称");
            values.add(productNames.get(productSpinner.getSelectedItemPosition()));

            labels.add("买卖方向");
            values.add(directionControl.getSelectedText());

            labels.add("委托数量");
            values.add(String.valueOf(lotsView.getAmount()));

            labels.add("容忍点差");
            values.add(AppUtils.getViewText((View) spreadEdit));

            labels.add("参考价格");
            values.add(AppUtils.getViewText(marketClose ? referencePriceClose : referencePrice));

            labels.add("平仓止损价");
            // The stop and profit values are shown as parsed numbers, not as the raw text.
            values.add(String.valueOf(AppUtils.getViewDouble(marketClose ? lossPriceCloseEdit : stopLossEdit)));

            labels.add("平仓止盈价");
            values.add(String.valueOf(AppUtils.getViewDouble(marketClose ? profitPriceCloseEdit : takeProfitEdit)));

            labels.add("失效日期");
            values.add(AppUtils.getSpinnerName(marketClose ? dateCloseSpinner : expiryDateSpinner));

            labels.add("业务品种");
            values.add(AppUtils.getMarginTypeName(productInfoList.get(productSpinner.getSelectedItemPosition()).get("BussKind")));
        } else {
            // Limit mode needs at least one of the two prices, and the toast names both row labels
            // without the full-width colon.
            if (TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && TextUtils.isEmpty(AppUtils.getViewText(price2Value))) {
                ToastUtils.show(context, AppUtils.getViewText(price1Label).replace("：", "") + "和" + AppUtils.getViewText(price2Label).replace("：", "") + "必须输入一项");
                return;
            }
            if (directionControl.getSelectedIndex() == 0) {
                // For segment 0, price 1 must be below the sell price and price 2 above it. With
                // sell 6.45, price 1 = 6.45 is refused and price 2 = 6.46 passes. For segment 1,
                // both prices are compared against the buy price in the opposite directions.
                if (!TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && AppUtils.getViewDouble(price1Value) >= AppUtils.getViewDouble(sellPriceView)) {
                    ToastUtils.show(context, "逢低买入价要小于银行卖出价");
                    return;
                }
                if (!TextUtils.isEmpty(AppUtils.getViewText(price2Value)) && AppUtils.getViewDouble(price2Value) <= AppUtils.getViewDouble(sellPriceView)) {
                    ToastUtils.show(context, "追涨买入价要大于银行卖出价");
                    return;
                }
            } else if (directionControl.getSelectedIndex() == 1) {
                if (!TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && AppUtils.getViewDouble(price1Value) <= AppUtils.getViewDouble(buyPriceView)) {
                    ToastUtils.show(context, "逢高卖出价要大于银行买入价");
                    return;
                }
                if (!TextUtils.isEmpty(AppUtils.getViewText(price2Value)) && AppUtils.getViewDouble(price2Value) >= AppUtils.getViewDouble(buyPriceView)) {
                    ToastUtils.show(context, "杀跌卖出价要小于银行买入价");
                    return;
                }
            }

            // When both limit prices are filled, the stop-loss and take-profit fields must be
            // empty. This matches DeputePndgType "3" in submitEntry.
            if (!TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && !TextUtils.isEmpty(AppUtils.getViewText(price2Value))) {
                if(!TextUtils.isEmpty(AppUtils.getViewText((View) stopLossEdit))){
                    ToastUtils.show(context,"平仓止损价不允许输入");
                    return;
                }
                if (!TextUtils.isEmpty(AppUtils.getViewText((View) takeProfitEdit))){
                    ToastUtils.show(context,"平仓止盈价不允许输入");
                    return;
                }
            }
            // 只输入逢低买入价或逢高卖出价时校验止损止盈价
            if (!TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && TextUtils.isEmpty(AppUtils.getViewText(price2Value))) {
                // 买入方向
                if (directionControl.getSelectedIndex() == 0) {
                    if(!TextUtils.isEmpty(AppUtils.getViewText((View) stopLossEdit)) && AppUtils.getViewDouble(stopLossEdit) >= AppUtils.getViewDouble(price1Value)){
                        ToastUtils.show(context, "平仓止损价必须小于逢低买入价");
                        return;
                    }
                    if (!TextUtils.isEmpty(AppUtils.getViewText((View) takeProfitEdit)) && AppUtils.getViewDouble(takeProfitEdit) <= AppUtils.getViewDouble(price1Value)) {
                        ToastUtils.show(context, "平仓止盈价必须大于逢低买入价");
                        return;
                    }
                } else if (directionControl.getSelectedIndex() == 1) {
                    // 卖出方向
                    if (!TextUtils.isEmpty(AppUtils.getViewText((View) stopLossEdit)) && AppUtils.getViewDouble(stopLossEdit) <= AppUtils.getViewDouble(price1Value)) {
                        ToastUtils.show(context, "平仓止损价必须大于逢高卖出价");
                        return;
                    }
                    if (!TextUtils.isEmpty(AppUtils.getViewText((View) takeProfitEdit)) && AppUtils.getViewDouble(takeProfitEdit) >= AppUtils.getViewDouble(price1Value)) {
                        ToastUtils.show(context, "平仓止盈价必须小于逢高卖出价");
                        return;
                    }
                }
            }

            // 只输入追涨买入价或杀跌卖出价时校验止损止盈价
            if (TextUtils.isEmpty(AppUtils.getViewText(price1Value)) && !TextUtils.isEmpty(AppUtils.getViewText(price2Value))) {
                // 买入方向
                if (directionControl.getSelectedIndex() == 0) {
                    if (!TextUtils.isEmpty(AppUtils.getViewText((View) stopLossEdit)) && AppUtils.getViewDouble(stopLossEdit) >= AppUtils.getViewDouble(price2Value)) {
                        ToastUtils.show(context, "平仓止损价必须小于追涨买入价");
                        return;
                    }
                    if (!TextUtils.isEmpty(AppUtils.getViewText((View) takeProfitEdit)) && AppUtils.getViewDouble(takeProfitEdit) <= AppUtils.getViewDouble(price2Value)) {
                        ToastUtils.show(context, "平仓止盈价必须大于追涨买入价");
                        return;
                    }
                } else if (directionControl.getSelectedIndex() == 1) {
                    // 卖出方向
                    if (!TextUtils.isEmpty(AppUtils.getViewText((View) stopLossEdit)) && AppUtils.getViewDouble(stopLossEdit) <= AppUtils.getViewDouble(price2Value)) {
                        ToastUtils.show(context, "平仓止损价必须大于杀跌卖出价");
                        return;
                    }
                    if (!TextUtils.isEmpty(AppUtils.getViewText((View) takeProfitEdit)) && AppUtils.getViewDouble(takeProfitEdit) >= AppUtils.getViewDouble(price2Value)) {
                        ToastUtils.show(context, "平仓止盈价必须小于杀跌卖出价");
                        return;
                    }
                }
            }

            if (chaoHuiLayout.getVisibility() == View.VISIBLE) {
                labels.add("钞汇标志");
                values.add(chaoRadio.isChecked() ? chaoRadio.getText().toString() : huiRadio.getText().toString());
            }

            labels.add("合约名称");
            values.add(productNames.get(productSpinner.getSelectedItemPosition()));

            labels.add("买卖方向");
            values.add(directionControl.getSelectedText());

            labels.add("委托数量");
            values.add(amountInput.getAmount() + "");

            labels.add("参考价格");
            values.add(AppUtils.getViewText(referencePrice));

            labels.add("平仓止损价");
            values.add(AppUtils.getViewDouble(stopLossEdit) + "");

            labels.add("平仓止盈价");
            values.add(AppUtils.getViewDouble(takeProfitEdit) + "");

            labels.add("失效日期");
            values.add(AppUtils.getSpinnerName(expiryDateSpinner));

            labels.add("业务品种");
            values.add(AppUtils.getMarginTypeName(productInfoList.get(productSpinner.getSelectedItemPosition()).get("BussKind")));

            labels.add(AppUtils.getViewText(price1Label));
            values.add(AppUtils.getViewDouble(price1Value) + "");

            labels.add(AppUtils.getViewText(price2Label));
            values.add(AppUtils.getViewDouble(price2Value) + "");
        }

        // labels and values are added in pairs, so the dialog shows each label with the value at
        // the same index. The confirm listener is given this fragment and is set after show().
        DeclarationDialog dialog = new DeclarationDialog(context, labels, values);
        dialog.show();
        dialog.setConfirmListener(new ConfirmClickListener(this));
    }

    /**
     * Chooses which form is visible from the price mode and segment, and fills reference prices
     * and limit hints from the buy and sell views. Segments 0 and 1 use the open form and segments
     * 2 and 3 the close form. toQuery matters only in market mode, where it sends
     * queryProductParams.
     */
    private void updatePriceLayout(boolean toQuery) {
        if (marketPriceRadio.isChecked()) {
            if (directionControl.getSelectedIndex() == 0) {
                showMarketOpenLayout();

                // The hints are the bank prices with a comparison sign, such as "<6.50". They
                // match the checks submitOrder applies in market mode.
                stopLossLimit.setText("<" + AppUtils.getViewText(buyPriceView));
                takeProfitLimit.setText(">" + AppUtils.getViewText(sellPriceView));
                referencePrice.setText(AppUtils.getViewText(sellPriceView));
            } else if (directionControl.getSelectedIndex() == 1) {
                showMarketOpenLayout();

                referencePrice.setText(AppUtils.getViewText(buyPriceView));
                stopLossLimit.setText(">" + AppUtils.getViewText(sellPriceView));
                takeProfitLimit.setText("<" + AppUtils.getViewText(buyPriceView));
            } else if (directionControl.getSelectedIndex() == 2) {
                showMarketCloseLayout();

                // Segment 2 takes the buy price as its close reference and segment 3 the sell
                // price, the reverse of the open segments' reference choice.
                referencePriceClose.setText(AppUtils.getViewText(buyPriceView));
            } else if (directionControl.getSelectedIndex() == 3) {
                showMarketCloseLayout();

                referencePriceClose.setText(AppUtils.getViewText(sellPriceView));
            }
            if (toQuery) {
                queryProductParams();
            }
        } else if (limitPriceRadio.isChecked()) {
            if (directionControl.getSelectedIndex() == 0) {
                showLimitOpenLayout();

                referencePrice.setText(AppUtils.getViewText(sellPriceView));
                // The row labels change with the direction, and submitOrder reuses these labels in
                // its toast and dialog text.
                price1Label.setText("逢低买入价：");
                price2Label.setText("追涨买入价：");
                price1LimitView.setText("<" + AppUtils.getViewText(sellPriceView));
                price2Limit.setText(">" + AppUtils.getViewText(sellPriceView));
            } else if (directionControl.getSelectedIndex() == 1) {
                showLimitOpenLayout();

                price1Label.setText("逢高卖出价：");
                price2Label.setText("杀跌卖出价：");
                referencePrice.setText(AppUtils.getViewText(buyPriceView));
                price1LimitView.setText(">" + AppUtils.getViewText(buyPriceView));
                price2Limit.setText("<" + AppUtils.getViewText(buyPriceView));
            } else if (directionControl.getSelectedIndex() == 2) {
                showLimitCloseLayout();

                referencePriceClose.setText(AppUtils.getViewText(buyPriceView));
                lossLimitClose.setText(">" + AppUtils.getViewText(sellPriceView));
                profitLimitClose.setText("<" + AppUtils.getViewText(buyPriceView));
            } else if (directionControl.getSelectedIndex() == 3) {
                showLimitCloseLayout();

                referencePriceClose.setText(AppUtils.getViewText(sellPriceView));
                lossLimitClose.setText("<" + AppUtils.getViewText(buyPriceView));
                profitLimitClose.setText(">" + AppUtils.getViewText(sellPriceView));
            }
        }
    }

    /**
     * Market open form: the limit-price rows are hidden, and the spread row and the stop/profit
     * hints are shown.
     */
    private void showMarketOpenLayout() {
        openLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.GONE);
        price1Layout.setVisibility(View.GONE);
        price2Layout.setVisibility(View.GONE);
        floatLayout.setVisibility(View.VISIBLE);
        stopLossLimit.setVisibility(View.VISIBLE);
        takeProfitLimit.setVisibility(View.VISIBLE);
    }

    private void showLimitOpenLayout() {
        openLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.GONE);
        price1Layout.setVisibility(View.VISIBLE);
        price2Layout.setVisibility(View.VISIBLE);
        floatLayout.setVisibility(View.GONE);
        // INVISIBLE hides the hints but keeps their space in the layout, unlike the GONE rows.
        stopLossLimit.setVisibility(View.INVISIBLE);
        takeProfitLimit.setVisibility(View.INVISIBLE);
    }

    /**
     * Market close form: only the spread row of the close-specific rows is shown, and the stop,
     * profit and date rows are removed.
     */
    private void showMarketCloseLayout() {
        openLayout.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        floatCloseLayout.setVisibility(View.VISIBLE);
        lossPriceCloseLayout.setVisibility(View.GONE);
        profitCloseLayout.setVisibility(View.GONE);
        dateCloseLayout.setVisibility(View.GONE);
    }

    /**
     * Limit close form: the spread row is hidden, and the stop, profit and date rows are shown.
     */
    private void showLimitCloseLayout() {
        openLayout.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
        floatCloseLayout.setVisibility(View.GONE);
        lossPriceCloseLayout.setVisibility(View.VISIBLE);
        profitCloseLayout.setVisibility(View.VISIBLE);
        dateCloseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The bundle becomes the fragment's arguments, and initData reads its "data" and "productInfo"
     * entries.
     */
    public static AccountDetailFragment newInstance(Bundle bundle) {
        AccountDetailFragment fragment = new AccountDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
