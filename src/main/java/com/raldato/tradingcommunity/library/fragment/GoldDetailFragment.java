/*
 * Runs a precious-metal trading screen that combines a live quote chart and a five-level order
 * book with an order form and five query pages. initData builds the product list from market
 * static data and reads the launch arguments. bindViews wires the widgets, selects the starting
 * product and requests account funds. Each quote push reaches notifyDataChange, which rebuilds the
 * order book and, depending on shouldRefreshPrice and needsDefaultDirection, fills in the entrust
 * price and picks a direction. Changing the product goes through onProductSelected, which switches
 * the form between a two-way buy/sell mode and a four-way open/close mode. A submit is validated
 * in onClick before a confirm dialog or a sign check; the order and repeal requests take a token
 * as an argument, and requestSysToken fetches one.
 */
package com.raldato.tradingcommunity.library.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.model.vo.SpdbStruct808B;
import com.raldato.invest.widget.DrawMinuteAndKlineCtrl;
import com.raldato.tradingcommunity.library.R;
import com.raldato.tradingcommunity.library.activity.GoldDetailActivity;
import com.raldato.tradingcommunity.library.activity.InstructionsActivity;
import com.raldato.tradingcommunity.library.adapter.JsonSpinnerAdapter;
import com.raldato.tradingcommunity.library.adapter.OrderBookAdapter;
import com.raldato.tradingcommunity.library.adapter.StringSpinnerAdapter;
import com.raldato.tradingcommunity.library.adapter.TabPagerAdapter;
import com.raldato.tradingcommunity.library.base.BaseFragment2;
import com.raldato.tradingcommunity.library.callback.JsonCallback;
import com.raldato.tradingcommunity.library.callback.TextCallback;
import com.raldato.tradingcommunity.library.common.Constants;
import com.raldato.tradingcommunity.library.dialog.AlertDialog2;
import com.raldato.tradingcommunity.library.dialog.DeclarationDialog;
import com.raldato.tradingcommunity.library.dialog.TipsDialog;
import com.raldato.tradingcommunity.library.entity.BuySaleEntity;
import com.raldato.tradingcommunity.library.network.HttpClient2;
import com.raldato.tradingcommunity.library.util.AppUtils;
import com.raldato.tradingcommunity.library.util.JsonUtils2;
import com.raldato.tradingcommunity.library.util.Logger2;
import com.raldato.tradingcommunity.library.util.ToastUtils;
import com.raldato.tradingcommunity.library.view.AmountView;
import com.raldato.tradingcommunity.library.view.CustomViewPager;
import com.raldato.tradingcommunity.library.view.ExpandableLayout;
import com.raldato.tradingcommunity.library.view.NestedScrollLayout;
import com.raldato.tradingcommunity.library.view.SegmentControlView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贵金属详情页
 */

public class GoldDetailFragment extends BaseFragment2 implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, DrawMinuteAndKlineCtrl.OnDataChangeListener, TextCallback, JsonCallback, AmountView.OnAmountChangeListener, SegmentControlView.OnSegmentControlClickListener {

    //============================ 初始化参数
    // 1--行情默认选择 273--网上商城右侧交易列表自动跳转 17--网上商城右侧持仓列表自动跳转
    int fromType;
    // 标识持仓的方向
    private String positionDirection;
    // 所有的品种
    List<String> productCodes = new ArrayList<>();
    // 当前选中的品种在品种列表中的位置
    private int selectedProductIndex = -1;
    // 当前品种是否为延期品种(开仓/平仓方向)
    private boolean isPositionMode;

    //============================ 公共部分
    NestedScrollLayout stickyNavLayout;

    //============================ 顶部s
    private DrawMinuteAndKlineCtrl klineCtrl;
    // 更多&收起
    private TextView moreText;
    // 更多&收起布局
    private ExpandableLayout buyAndSaleLayout;
    // 更多&收起是否展开
    private boolean isExpanded;
    // 卖5-卖1,买1-买5
    private RecyclerView buyAndSaleRecyclerView;
    // 五档买卖行情
    private List<BuySaleEntity> buyAndSaleItems = new ArrayList<>();
    //五档买1价,买1量
    private TextView buyPriceText, buyAmountText;
    //五档卖1价,卖1量
    private TextView salePriceText, saleAmountText;
    // 五档买布局
    private LinearLayout buyLayout;
    // 五档卖布局
    private LinearLayout saleLayout;
    /**
     * Adapter over buyAndSaleItems, the same list object that notifyDataChange clears and refills
     * and then hands back through setItems. Its listener is this fragment.
     */
    private OrderBookAdapter buyAndSaleAdapter;

    //============================ 交易s
    // 交易信息布局
    //合约代码
    Spinner nameSpinner;
    //买卖方向
    private SegmentControlView directionControl;
    //条件类型
    private Spinner symbolSpinner;
    //委托方式
    private RadioGroup typeRadioGroup;
    /**
     * When normalRadio is checked the order is sent immediately. When conditionRadio is checked
     * the trigger-price row is shown and submitOrder sends the conditional-entrust request
     * instead.
     */
    private RadioButton normalRadio, conditionRadio;
    //触发价布局
    private LinearLayout triggerPriceLayout;
    //委托价
    private EditText entrustPriceEdit;
    //委托手数
    AmountView lotsAmountView;
    //触发价
    private EditText triggerPriceEdit;
    //可用资金
    TextView expendableFundText;
    //约占用资金,实时平仓提示
    private TextView occupyFundText;
    /**
     * Label beside occupyFundText. onDirectionChanged sets it to the release wording for closing
     * or selling directions, and updateMaxHint sets it back to the occupation wording.
     */
    private TextView occupyFundNameText;
    //提交申报按钮
    private Button declarationButton;
    //提示信息:列表更多|热点提示
    private RelativeLayout tipsLayout;
    //交易须知
    private TextView transNoticeText;

    /**
     * Tab headers whose order matches page indexes 0 to 4 in viewPager, pageFragments and
     * refreshPage.
     */
    private TextView positionTabText;
    private TextView stockTabText;
    private TextView entrustTabText;
    private TextView turnoverTabText;
    private TextView conditionTabText;

    /**
     * Underlines paired with the tabs. resetTabs gives all of them the input background colour,
     * and the active tab's underline is then set to white.
     */
    private View positionDivider;
    private View stockDivider;
    private View entrustDivider;
    private View turnoverDivider;
    private View conditionDivider;

    /**
     * Paging by swipe is turned off in bindViews, so pages change only through tab clicks or
     * through code such as onProductSelected.
     */
    private CustomViewPager viewPager;
    /**
     * Filled by initData in tab order. refreshPage casts each index to one fixed page class, so
     * adding or reordering pages must keep the indexes matched.
     */
    List<Fragment> pageFragments = new ArrayList<>();

    /**
     * Product code that gets whole-number handling: its order-book prices are truncated, its price
     * inputs accept digits only, and its occupied funds and maximum lots leave out the contract
     * unit.
     */
    private static final String KHD = "Ag(T+D)";
    /**
     * Bound to the thread that creates the fragment. setViewVisibility uses it to run layout work
     * on a later pass of that thread's loop.
     */
    private Handler handler = new Handler();
    /**
     * Margin rates used only in position mode. longRate applies to direction indexes 0 and 3, and
     * shortRate to 1 and 2, in both updateOccupyFund and updateMaxHint.
     */
    String longRate;
    String shortRate;
    /**
     * Contract code from the launch arguments. AppUtils.toProductName converts it to find the
     * starting spinner index and the chart's first product.
     */
    private String agreementNo;
    /**
     * Both values come from order-book array indexes 12 and 13 on every quote push and are sent
     * with each order in submitOrder. They stay null until the first push arrives.
     */
    private String raisingPrice;
    private String fallingPrice;
    // 切换品种后是否需要按来源自动选择买卖方向
    private boolean needsDefaultDirection = false;


    /**
     * Builds the fragment with the given arguments, which initData later reads for AgreementNo,
     * from, direction and amount.
     */
    public static GoldDetailFragment newInstance(Bundle args) {
        GoldDetailFragment fragment = new GoldDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_detail;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void initData() {
        // All five pages receive the same empty Bundle, and each page's position in pageFragments
        // is its tab index.
        Bundle bundle = new Bundle();
        pageFragments.add(GoldPositionQryFragment.newInstance(bundle));
        pageFragments.add(GoldStockListFragment.newInstance(bundle));
        pageFragments.add(GoldEntrustQryFragment.newInstance(bundle));
        pageFragments.add(GoldBargainQryFragment.newInstance(bundle));
        pageFragments.add(GoldConditionQryFragment.newInstance(bundle));
        //初始化各个参数
        agreementNo = getArguments().getString("AgreementNo", Constants.BLANK);
        // market and mobile both map to fromType 1. A from value that matches no case leaves
        // fromType at 0, which matches none of the later checks on 1, 17 or 273.
        switch (getArguments().getString("from", "market")) {
            case "market":
            case "mobile":
                fromType = 1;
                break;
            case "webSale":
                fromType = 273;
                break;
            case "webPosition":
                fromType = 17;
                // If direction is neither buy nor sell, positionDirection stays null and
                // notifyDataChange then selects no default direction for fromType 17.
                if (TextUtils.equals("buy", getArguments().getString("direction", Constants.BLANK))) {
                    positionDirection = "buy_position";
                } else if (TextUtils.equals("sell", getArguments().getString("direction", Constants.BLANK))) {
                    positionDirection = "sale_position";
                }
                break;
        }
        ArrayList<Integer> allMarketSign = BootstrapManager.getInstance().getAllMarketSign();
        // With no market sign the method ends early: productCodes stays empty and
        // selectedProductIndex stays -1.
        if (allMarketSign == null || allMarketSign.size() == 0) {
            ToastUtils.show(context, getString(R.string.get_market_data_fail));
            return;
        }
        //从服务器获取的产品列表
        SpdbStruct808B marketStaticData = MarketStaticDataModel.getInstance().getDataByMarketSign(allMarketSign.get(0));
        // Products whose code contains '(' come first and the rest follow, each group keeping
        // server order. For example, [A, B(x), C, D(y)] becomes [B(x), D(y), A, C]. Spinner
        // positions index this list directly.
        if (marketStaticData != null) {
            List<String> serverOrderList = marketStaticData.getServerOrderList();
            for (String product : serverOrderList) {
                if (product.contains("(")) {
                    productCodes.add(product);
                }
            }
            for (String product : serverOrderList) {
                if (!product.contains("(")) {
                    productCodes.add(product);
                }
            }
        }
        // Finds the launch contract in the ordered list. If it is absent, selectedProductIndex
        // stays -1 and bindViews falls back to index 0.
        for (int i = 0; i < productCodes.size(); i++) {
            if (TextUtils.equals(AppUtils.toProductName(agreementNo), productCodes.get(i))) {
                selectedProductIndex = i;
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void bindViews(View view) {
        // Expects initData to have filled productCodes, selectedProductIndex, agreementNo and
        // fromType, because all of them are read below.
        stickyNavLayout = (NestedScrollLayout) view.findViewById(R.id.stickyNavLayout);
        klineCtrl = (DrawMinuteAndKlineCtrl) view.findViewById(R.id.top_layout);
        // The chart starts on the launch contract, and onProductSelected later points it at the
        // spinner's product. The chart's own quote and five-level panels are hidden because this
        // fragment draws its order book from notifyDataChange instead.
        klineCtrl.setProductForCtrlView(AppUtils.toProductName(agreementNo), AppUtils.toProductName(agreementNo), Globe.MARKETSG, 1);
        klineCtrl.setOnDataChangeListener(this);
        klineCtrl.setRTQuotationIsVisible(false);
        klineCtrl.setBuyAndSell5IsVisible(false);
        klineCtrl.setQuotationSmallView(true);

        // 五档行情
        buyPriceText = (TextView) view.findViewById(R.id.tv_buy_price);
        buyAmountText = (TextView) view.findViewById(R.id.tv_buy_amount);
        salePriceText = (TextView) view.findViewById(R.id.tv_sale_price);
        saleAmountText = (TextView) view.findViewById(R.id.tv_sale_amount);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        buyLayout = (LinearLayout) view.findViewById(R.id.ll_buy);
        saleLayout = (LinearLayout) view.findViewById(R.id.ll_sale);
        moreText.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        saleLayout.setOnClickListener(this);

        buyAndSaleLayout = (ExpandableLayout) view.findViewById(R.id.el_buy_and_sale);
        buyAndSaleRecyclerView = (RecyclerView) view.findViewById(R.id.buy_and_sale_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // 设置布局管理器
        buyAndSaleRecyclerView.setLayoutManager(manager);
        // The adapter is given the buyAndSaleItems list that notifyDataChange rebuilds on each
        // quote push.
        buyAndSaleAdapter = new OrderBookAdapter(context, buyAndSaleItems);
        buyAndSaleRecyclerView.setAdapter(buyAndSaleAdapter);
        buyAndSaleRecyclerView.setHasFixedSize(true);
        buyAndSaleAdapter.setListener(this);
        // 五档行情end
        nameSpinner = (Spinner) view.findViewById(R.id.sp_name);
        // Spinner items are productCodes in initData's order, so getSelectedItemPosition indexes
        // productCodes everywhere in this class.
        StringSpinnerAdapter nameSpinnerAdapter = new StringSpinnerAdapter(context, productCodes);
        nameSpinner.setAdapter(nameSpinnerAdapter);
        nameSpinner.setOnItemSelectedListener(this);
        directionControl = (SegmentControlView) view.findViewById(R.id.sc_direction);
        directionControl.setOnSegmentControlClickListener(this);
        symbolSpinner = (Spinner) view.findViewById(R.id.sp_symbol);
        // The condition-type choices come from the "symbol" source. AppUtils.getSpinnerCode and
        // getSpinnerName read the chosen entry for submitOrder and for the confirm dialog.
        JsonSpinnerAdapter productSpinnerAdapter = new JsonSpinnerAdapter(context, "symbol");
        symbolSpinner.setAdapter(productSpinnerAdapter);
        typeRadioGroup = (RadioGroup) view.findViewById(R.id.rg_type);
        typeRadioGroup.setOnCheckedChangeListener(this);
        normalRadio = (RadioButton) view.findViewById(R.id.rb_normal);
        conditionRadio = (RadioButton) view.findViewById(R.id.rb_condition);
        triggerPriceLayout = (LinearLayout) view.findViewById(R.id.layout_trigger_price);
        entrustPriceEdit = (EditText) view.findViewById(R.id.et_entrust_price);
        triggerPriceEdit = (EditText) view.findViewById(R.id.et_trigger_price);
        // The trigger input only gets a decimal watcher. The entrust input uses this fragment's
        // TextWatcher, which both trims the digits typed and recomputes occupied funds.
        AppUtils.addDecimalWatcher(triggerPriceEdit);
        entrustPriceEdit.addTextChangedListener(this);
        // Gaining focus turns off automatic price refresh, so a price the user is typing is not
        // overwritten by the next quote.
        entrustPriceEdit.setOnFocusChangeListener(this);
        lotsAmountView = (AmountView) view.findViewById(R.id.av_lots);
        lotsAmountView.setOnAmountChangeListener(this);
        tipsLayout = (RelativeLayout) view.findViewById(R.id.rl_tips);
        tipsLayout.setOnClickListener(this);
        declarationButton = (Button) view.findViewById(R.id.btn_declaration);
        declarationButton.setOnClickListener(this);
        transNoticeText = (TextView) view.findViewById(R.id.tv_trans_notice);
        transNoticeText.setOnClickListener(this);
        expendableFundText = (TextView) view.findViewById(R.id.tv_expendable_fund);
        occupyFundText = (TextView) view.findViewById(R.id.tv_occupy_fund);
        occupyFundNameText = (TextView) view.findViewById(R.id.tv_occupy_fund_name);

        positionTabText = (TextView) view.findViewById(R.id.tv_position);
        stockTabText = (TextView) view.findViewById(R.id.tv_stock);
        entrustTabText = (TextView) view.findViewById(R.id.tv_entrust);
        turnoverTabText = (TextView) view.findViewById(R.id.tv_turnover);
        conditionTabText = (TextView) view.findViewById(R.id.tv_condition_single);

        positionDivider = view.findViewById(R.id.divider_position);
        stockDivider = view.findViewById(R.id.divider_stock);
        entrustDivider = view.findViewById(R.id.divider_entrust);
        turnoverDivider = view.findViewById(R.id.divider_turnover);
        conditionDivider = view.findViewById(R.id.divider_condition);

        positionTabText.setOnClickListener(this);
        stockTabText.setOnClickListener(this);
        entrustTabText.setOnClickListener(this);
        turnoverTabText.setOnClickListener(this);
        conditionTabText.setOnClickListener(this);

        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), pageFragments));
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCanScroll(false);

        // Starts on page 3. The spinner selection below normally leads to onProductSelected, which
        // moves to page 0 or 1 depending on the product kind.
        viewPager.setCurrentItem(3);
        ((RadioButton) typeRadioGroup.getChildAt(0)).setChecked(true);
        // Math.max turns the -1 "not found" index into 0.
        nameSpinner.setSelection(Math.max(selectedProductIndex, 0));
        queryGoldAccount();
        // Lots come from the launch arguments. A position jump uses the amount as given. A
        // sale-list jump divides the amount by the contract unit and truncates, so amount 2500
        // with unit 1000 gives 2.5, shown as 2. onProductSelected clears lots only when fromType
        // is 1, so these values survive the first selection.
        if (fromType == 17) {
            // 来自网上商城右侧持仓列表
            lotsAmountView.setText(getArguments().getString("amount", Constants.BLANK));
        } else if (fromType == 273) {
            // 来自网上商城右侧交易列表
            lotsAmountView.setText(String.valueOf((int) (AppUtils.parseTwoDecimals(getArguments().getString("amount", Constants.BLANK)) / AppUtils.parseTwoDecimals(AppUtils.getContractUnit(AppUtils.toProductName(agreementNo))))));
        }
    }

    @Override
    protected void initView(View view) {
        bindViews(view);
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Expanding does nothing until a quote push has filled buyAndSaleItems. isExpanded mirrors
        // the layout toggle so the matching arrow icon can be chosen.
        if (id == R.id.tv_more) {
            if (buyAndSaleItems.size() != 0) {
                buyAndSaleLayout.toggle();
                isExpanded = !isExpanded;
                if (isExpanded) {
                    Drawable upDrawable = getResources().getDrawable(R.drawable.ic_market_arrow_up);
                    // setCompoundDrawables draws a drawable at its bounds, so the bounds are set
                    // to the drawable's minimum size first.
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                    moreText.setCompoundDrawables(null, null, upDrawable, null);
                } else {
                    Drawable downDrawable = getResources().getDrawable(R.drawable.ic_market_arrow_down);
                    downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                    moreText.setCompoundDrawables(null, null, downDrawable, null);
                }
            }
        } else if (id == R.id.btn_declaration) {
            // The checks run in order and stop at the first failure: a direction is chosen, the
            // price is present and positive, a trigger price is present while the conditional row
            // is visible, and lots are present and positive.
            if (directionControl.getSelectedIndex() == -1) {
                ToastUtils.show(context, getString(R.string.place_order_type_tips));
                return;
            }
            if (TextUtils.isEmpty(AppUtils.getViewText(entrustPriceEdit))) {
                ToastUtils.show(context, getString(R.string.entrust_price_can_not_be_empty));
                return;
            }
            if (AppUtils.getViewDouble(entrustPriceEdit) <= 0) {
                ToastUtils.show(context, getString(R.string.entrust_price_must_bigger_than_zero));
                return;
            }
            if (triggerPriceLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(AppUtils.getViewText(triggerPriceEdit))) {
                ToastUtils.show(context, getString(R.string.trigger_price_can_not_be_empty));
                return;
            }
            if (lotsAmountView.isAmountEmpty()) {
                ToastUtils.show(context, getString(R.string.entrust_amount_can_not_be_empty));
                return;
            }
            if (lotsAmountView.getAmount() <= 0) {
                ToastUtils.show(context, getString(R.string.entrust_amount_must_bigger_than_zero));
                return;
            }
            // Position-mode products first go through the PreGoldSignModify request handled by
            // SignCheckCallback. Other products go straight to the confirmation dialog.
            if (isPositionMode) {
                requestSignModify();
            } else {
                showConfirmDialog();
            }
        } else if (id == R.id.tv_position) {
            // Each tab click switches the page, restores every tab's style, highlights the clicked
            // tab and asks that page to load its data.
            viewPager.setCurrentItem(0);
            resetTabs();
            positionTabText.setBackgroundResource(R.drawable.bg_gold_tabs_position_sel);
            positionTabText.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            positionDivider.setBackgroundColor(Color.WHITE);
            refreshPage(0);
        } else if (id == R.id.tv_stock) {
            viewPager.setCurrentItem(1);
            resetTabs();
            stockTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_select));
            stockTabText.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            stockDivider.setBackgroundColor(Color.WHITE);
            refreshPage(1);
        } else if (id == R.id.tv_entrust) {
            viewPager.setCurrentItem(2);
            resetTabs();
            entrustTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_select));
            entrustTabText.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            entrustDivider.setBackgroundColor(Color.WHITE);
            refreshPage(2);
        } else if (id == R.id.tv_turnover) {
            viewPager.setCurrentItem(3);
            resetTabs();
            turnoverTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_select));
            turnoverTabText.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            turnoverDivider.setBackgroundColor(Color.WHITE);
            refreshPage(3);
        } else if (id == R.id.tv_condition_single) {
            viewPager.setCurrentItem(4);
            resetTabs();
            conditionTabText.setBackgroundResource(R.drawable.bg_gold_tabs_condition_sel);
            conditionTabText.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            conditionDivider.setBackgroundColor(Color.WHITE);
            refreshPage(4);
        } else if (id == R.id.ll_buy) {
            // Copying the best bid or ask into the price field turns off automatic refresh, so
            // later quote pushes keep this price.
            shouldRefreshPrice = false;
            entrustPriceEdit.setText(AppUtils.getViewText(buyPriceText));
        } else if (id == R.id.ll_sale) {
            shouldRefreshPrice = false;
            entrustPriceEdit.setText(AppUtils.getViewText(salePriceText));
        } else if (id == R.id.tv_trans_notice) {
            openActivity(InstructionsActivity.class);
        } else if (id == R.id.rl_tips) {
            // 热点提示
            new TipsDialog(context).show();
        }
    }

    @Override
    public void onResult(String action, JSONObject data) {
        // Handles row actions coming back from a child page, and the visible page decides what
        // happens. A position row sets fromType to 17 and stores the row's action as
        // positionDirection, so the next quote push can select direction 2 or 3.
        if (viewPager.getCurrentItem() == 0) {
            fromType = 17;
            positionDirection = action;
            // Resets the spinner's remembered old position by reflection, so selecting the index
            // that is already shown still counts as a change and onProductSelected runs again to
            // reset the form.
            resetSpinnerPosition();
            String productCode = AppUtils.toProductName(JsonUtils2.getString(data, "AgreementNo"));
            for (int i = 0; i < productCodes.size(); i++) {
                if (TextUtils.equals(productCode, productCodes.get(i))) {
                    nameSpinner.setSelection(i);
                    break;
                }
            }
            // The action "buy_position" takes BuyPositionAmount, and any other action takes
            // SellPositionAmount.
            if (TextUtils.equals("buy_position", action)) {
                lotsAmountView.setText(JsonUtils2.getString(data, "BuyPositionAmount"));
            } else {
                lotsAmountView.setText(JsonUtils2.getString(data, "SellPositionAmount"));
            }
        } else if (viewPager.getCurrentItem() == 1) {
            // A stock row sets fromType to 273, so the next push selects direction 1. Lots are the
            // usable stock divided by the contract unit and truncated: 3500 with unit 1000 gives
            // 3.
            fromType = 273;
            resetSpinnerPosition();
            String productCode = AppUtils.toProductName(JsonUtils2.getString(data, "AgreementNo"));
            for (int i = 0; i < productCodes.size(); i++) {
                if (TextUtils.equals(productCode, productCodes.get(i))) {
                    nameSpinner.setSelection(i);
                    break;
                }
            }
            lotsAmountView.setText(String.valueOf((int) (AppUtils.parseTwoDecimals(JsonUtils2.getString(data, "UseableStock")) / AppUtils.parseTwoDecimals(AppUtils.getContractUnit(productCode)))));
        } else if (viewPager.getCurrentItem() == 2) {
            // An entrust row asks for confirmation before repealing, and a conditional row does
            // the same with its own listeners. Rows from page 3 trigger nothing.
            new AlertDialog2(context).setTitleText(getString(R.string.hint)).setMessage(getString(R.string.repeal_entrust_tips)).setConfirmText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).setConfirmListener(new RepealEntrustConfirmListener(this, data)).setCancelListener(new DismissListener(this)).show();
        } else if (viewPager.getCurrentItem() == 4) {
            new AlertDialog2(context).setTitleText(getString(R.string.hint)).setMessage(getString(R.string.repeal_condition_entrust_tips)).setConfirmText(getString(R.string.confirm)).setCancelText(getString(R.string.cancel)).setConfirmListener(new RepealConditionConfirmListener(this, data)).setCancelListener(new DismissListener2(this)).show();
        }
    }

    @Override
    public void onResult(String entrustPrice) {
        // A price delivered by a callback replaces the entrust price and turns off automatic
        // refresh, so the next quote push does not overwrite it.
        shouldRefreshPrice = false;
        entrustPriceEdit.setText(entrustPrice);
    }

    @Override
    public void onSegmentSelected(View view, int direction) {
        if (view.getId() == R.id.sc_direction) {
            // Clearing focus and setting shouldRefreshPrice lets later quote pushes keep the price
            // in line with the new direction until the user edits it.
            entrustPriceEdit.clearFocus();
            shouldRefreshPrice = true;
            onDirectionChanged(direction);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // Every spinner selection, including the first one and any forced through
        // resetSpinnerPosition, resets the order form for that product.
        onProductSelected(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void notifyDataChange(int newprice, int levelNum, int mMarketSign, int mLocalExchangeNum, int[] mBuyAndSaleMoney, int[] mBuyAndSaleAmount, int nNumOfPoint) {
        Logger2.log("GoldDetailFragment", "刷新k线图数据-----newprice = " + newprice + ", code = " + nameSpinner.getSelectedItem().toString());
        // Prices arrive as scaled integers and are divided by 10 to the power nNumOfPoint, so
        // 345678 with 2 points becomes 3456.78. Row i for i from 1 to 5 pairs array entries i and
        // i+5, which reads indexes 1 to 10 and never index 0.
        buyAndSaleItems.clear();
        for (int i = 1; i < 6; i++) {
            BuySaleEntity item;
            // For the KHD product each formatted price also passes through toIntegerString, so
            // 3456.78 is shown as 3456.
            if (TextUtils.equals(KHD, productCodes.get(nameSpinner.getSelectedItemPosition()))) {
                item = new BuySaleEntity(String.valueOf(mBuyAndSaleAmount[i]), toIntegerString(AppUtils.formatPrice(mBuyAndSaleMoney[i] / Math.pow(10.0d, (double) nNumOfPoint))), String.valueOf(mBuyAndSaleAmount[i + 5]), toIntegerString(AppUtils.formatPrice(mBuyAndSaleMoney[i + 5] / Math.pow(10.0d, (double) nNumOfPoint))));
            } else {
                item = new BuySaleEntity(String.valueOf(mBuyAndSaleAmount[i]), AppUtils.formatPrice(mBuyAndSaleMoney[i] / Math.pow(10.0d, (double) nNumOfPoint)), String.valueOf(mBuyAndSaleAmount[i + 5]), AppUtils.formatPrice(mBuyAndSaleMoney[i + 5] / Math.pow(10.0d, (double) nNumOfPoint)));
            }
            buyAndSaleItems.add(item);
        }
        // The first row built here fills the top-of-book views and is the price source for
        // onDirectionChanged and refreshPriceForDirection.
        buyPriceText.setText(buyAndSaleItems.get(0).getBuyPrice());
        buyAmountText.setText(buyAndSaleItems.get(0).getBuyAmount());
        salePriceText.setText(buyAndSaleItems.get(0).getSalePrice());
        saleAmountText.setText(buyAndSaleItems.get(0).getSaleAmount());
        buyAndSaleAdapter.setItems(buyAndSaleItems);
        // These two values use the same scaling as the order-book prices and are kept for
        // submitOrder.
        raisingPrice = AppUtils.formatPrice(mBuyAndSaleMoney[12] / Math.pow(10.0d, (double) nNumOfPoint));
        fallingPrice = AppUtils.formatPrice(mBuyAndSaleMoney[13] / Math.pow(10.0d, (double) nNumOfPoint));
        // While the price field has focus, this push and every later push leave the typed price
        // alone until a direction is selected again.
        if (entrustPriceEdit.isFocused()) {
            shouldRefreshPrice = false;
        }
        // The price follows the market only while a direction segment is selected and nothing has
        // turned refresh off.
        if (directionControl.isSelected() && shouldRefreshPrice) {
            refreshPriceForDirection(directionControl.getSelectedIndex());
        }
        // This runs once after each product switch. With fromType 17, buy_position selects index 2
        // and sale_position selects index 3. With fromType 273, index 1 is selected. With fromType
        // 1 no direction is selected.
        if (needsDefaultDirection) {
            needsDefaultDirection = false;
            switch (fromType) {
                case 17:
                    if (TextUtils.equals("buy_position", positionDirection)) {
                        directionControl.setSelectedIndex(2);
                    } else if (TextUtils.equals("sale_position", positionDirection)) {
                        directionControl.setSelectedIndex(3);
                    }
                    break;
                case 273:
                    directionControl.setSelectedIndex(1);
                    break;
            }
        }
    }

    @Override
    public void onAmountChanged(View view, int amount) {
        // Changing the lots recomputes the estimated occupied funds.
        updateOccupyFund(amount);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each change to the price text, whether typed or set in code, recomputes occupied funds
        // using the current lots.
        updateOccupyFund(lotsAmountView.getAmount());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 判断小数点后只能输入两位
        if (s.toString().contains(".")) {
            // Keeps at most two decimals: "12.345" has 3 digits after the point, so it is cut to
            // "12.34". The setText call re-enters this watcher, and the shorter text no longer
            // matches, which ends the recursion.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                entrustPriceEdit.setText(s);
                entrustPriceEdit.setSelection(s.length());
            }
        }

        // 如果第一个输入的是.则变成0.
        if (s.toString().trim().equals(".")) {
            // A lone "." becomes "0." and the cursor moves to the end.
            s = "0" + s;
            entrustPriceEdit.setText(s);
            entrustPriceEdit.setSelection(2);
        }

        // 如果第一位是0,则第二位不能输入数字
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // A leading 0 may only be followed by a point, so "05" is cut back to "0".
            if (!s.toString().substring(1, 2).equals(".")) {
                entrustPriceEdit.setText(s.subSequence(0, 1));
                entrustPriceEdit.setSelection(1);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Normal mode hides the trigger row. Conditional mode shows the row and clears the entrust
        // price.
        if (normalRadio.isChecked()) {
            setViewVisibility(triggerPriceLayout, View.GONE);
        } else {
            setViewVisibility(triggerPriceLayout, View.VISIBLE);
            entrustPriceEdit.setText(Constants.BLANK);
        }
    }

    /**
     * Decides whether quote pushes may overwrite the entrust price. Selecting a direction sets it
     * to true. Focusing the field, picking a top-of-book price or receiving a price callback sets
     * it to false.
     */
    private boolean shouldRefreshPrice = false;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus changes the flag; losing focus leaves it as it is.
        if (hasFocus) {
            shouldRefreshPrice = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the chart's quote data after the base class has finished its own teardown.
        klineCtrl.onDestoryDrawMKData();
    }
    //========================================  methods  ===============================================================

    /**
     * 品种选择
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void onProductSelected(int position) {
        ((GoldDetailActivity) context).setTitle(productCodes.get(position));
        // A product code containing a parenthesis puts the form in position mode, with four
        // open/close directions, the positions page and a margin-rate query. Any other code gets
        // buy/sell and the stock page. The page is reloaded only when it actually changes, but tab
        // styles are always reset and one tab is highlighted again.
        if ((productCodes.size() > 0) && (productCodes.get(position).contains("(") || productCodes.get(position).contains(")"))) {
            isPositionMode = true;
            directionControl.setText(getString(R.string.long_open_position), getString(R.string.short_open_position), getString(R.string.long_close_position), getString(R.string.short_close_position));
            resetTabs();
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
                refreshPage(0);
            }
            queryMarginAndFeeRate();
            positionTabText.setBackgroundResource(R.drawable.bg_gold_tabs_position_sel);
            positionTabText.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            positionDivider.setBackgroundColor(Color.WHITE);

        } else {
            isPositionMode = false;
            directionControl.setText(getString(R.string.buy), getString(R.string.sell));
            resetTabs();
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
                refreshPage(1);
            }
            stockTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_select));
            stockTabText.setTextColor(getResources().getColor(R.color.color_gold_tabs_text_select));
            stockDivider.setBackgroundColor(Color.WHITE);
        }
        // Clears the direction so a new one must be chosen; submitting with index -1 is rejected
        // in onClick.
        directionControl.setSelectedIndex(-1);

        // KHD prices accept digits only. Other products accept unsigned decimals.
        if (TextUtils.equals(KHD, productCodes.get(position))) {
            entrustPriceEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            triggerPriceEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        } else {
            entrustPriceEdit.setKeyListener(new DigitsKeyListener(false, true));
            triggerPriceEdit.setKeyListener(new DigitsKeyListener(false, true));
        }
        // 清空各项数据源
        lotsAmountView.setHintText(Constants.BLANK);
        // Lots are cleared only when fromType is 1, so amounts set by a position or stock jump
        // survive the product switch.
        if (fromType == 1) lotsAmountView.setText(Constants.BLANK);
        lotsAmountView.setMaxAmount(9999);
        entrustPriceEdit.setText(Constants.BLANK);
        entrustPriceEdit.clearFocus();
        // Points the chart at the new product. needsDefaultDirection lets the next quote push
        // select a direction based on fromType.
        klineCtrl.setProductForCtrlView(productCodes.get(position), productCodes.get(position), Globe.MARKETSG, 1);
        needsDefaultDirection = true;
    }

    final void queryGoldAccount() {
        JSONObject body = new JSONObject();
        // Posts an empty body to QueryGoldAccount.json. Within this class it is called only from
        // bindViews.
        HttpClient2.getInstance().postJson(this, "QueryGoldAccount.json", body.toString(),
                new TransactionMoneyCallback(this, (Activity) context, false));
    }

    // 查询保证金及手续费率
    private void queryMarginAndFeeRate() {
        JSONObject body = new JSONObject();
        // Requested only for position-mode products, from onProductSelected.
        HttpClient2.getInstance().postJson(this, "QueryMrgnAndPcdFeeRt.json", body.toString(),
                new FeeRateCallback(this, (Activity) context, false));
    }


    /**
     * 获取token
     */
    void requestSysToken(String action, String entrustNo) {
        // Requests a token from SysToken.json and passes the pending action and entrust number to
        // OrderActionCallback. The order and repeal senders below each take such a token as an
        // argument.
        HttpClient2.getInstance().postJson(this, "SysToken.json", "{}",
                new OrderActionCallback(this, (Activity) context, true, action, entrustNo));
    }

    void repealEntrust(String entrustNo, String sysToken) {
        // The body holds the entrust number and the token. A JSONException here is only printed,
        // and the request is still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EntrustNo", entrustNo);
            jsonObject.put("_SysTokenName", sysToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient2.getInstance().postJson(this, "RepealEntrust.json", jsonObject.toString(),
                new RepealCallback(this, (Activity) context));
    }

    void repealConditionEntrust(String entrustNo, String sysToken) {
        // Same body as repealEntrust, posted to the conditional-entrust repeal endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EntrustNo", entrustNo);
            jsonObject.put("_SysTokenName", sysToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient2.getInstance().postJson(this, "RepealConditionEntrust.json", jsonObject.toString(), new RepealCallbackTwo(this, (Activity) context));
    }

    void submitOrder(String sysToken) {
        // Chooses the endpoint. A conditional order always uses GoldConListEntrust.json. A normal
        // non-position order uses BuyGold.json for index 0 and SaleGold.json for any other index.
        // A position-mode order maps indexes 0 to 3 to buy-open, sell-open, buy-close and
        // sell-close.
        int direction = directionControl.getSelectedIndex();
        String method = "";
        if (normalRadio.isChecked()) {
            if (!isPositionMode) {
                if (direction == 0) {
                    method = "BuyGold.json";
                } else {
                    method = "SaleGold.json";
                }
            } else {
                if (direction == 0) {
                    method = "BuyGoldOpen.json";
                } else if (direction == 1) {
                    method = "SaleGoldOpen.json";
                } else if (direction == 2) {
                    method = "BuyGoldClose.json";
                } else if (direction == 3) {
                    method = "SaleGoldClose.json";
                }
            }
        } else {
            method = "GoldConListEntrust.json";
        }
        JSONObject body = new JSONObject();
        try {
            body.put("_SysTokenName", sysToken);
            // The product name is converted back to a contract code, and the direction code comes
            // from the segment text. Trigger fields are added only while the trigger row is
            // visible, and TriggerPrice is sent as a double's text, so "5" becomes "5.0".
            body.put("AgreementNo", AppUtils.toProductCode(productCodes.get(nameSpinner.getSelectedItemPosition())));
            body.put("BusinessWay", AppUtils.toDirectionCode(directionControl.getSelectedText()));
            body.put("EntrustPrice", AppUtils.getViewText(entrustPriceEdit));
            body.put("EntrustAmount", String.valueOf(lotsAmountView.getAmount()));
            body.put("RaisingPrice", raisingPrice);
            body.put("FallingPrice", fallingPrice);
            if (triggerPriceLayout.getVisibility() == View.VISIBLE) {
                body.put("TriggerPrice", "" + AppUtils.getViewDouble(triggerPriceEdit));
                body.put("ConditionType", AppUtils.getSpinnerCode(symbolSpinner));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient2.getInstance().postJson(this, method, body.toString(), new ShortageCallback(this, (Activity) context));
    }

    private void requestSignModify() {
        // Pre-check for position-mode orders, sent with an empty body.
        HttpClient2.getInstance().postJson(this, "PreGoldSignModify.json", "{}", new SignCheckCallback(this, (Activity) context));
    }

    final void refreshCurrentPage() {
        // Reloads whichever page is showing.
        refreshPage(viewPager.getCurrentItem());
    }

    private void refreshPage(int pos) {
        // Calls lazyLoad on the page at this index. An index outside 0 to 4 does nothing.
        switch (pos) {
            case 0:
                ((GoldPositionQryFragment) pageFragments.get(pos)).lazyLoad();
                break;
            case 1:
                ((GoldStockListFragment) pageFragments.get(pos)).lazyLoad();
                break;
            case 2:
                ((GoldEntrustQryFragment) pageFragments.get(pos)).lazyLoad();
                break;
            case 3:
                ((GoldBargainQryFragment) pageFragments.get(pos)).lazyLoad();
                break;
            case 4:
                ((GoldConditionQryFragment) pageFragments.get(pos)).lazyLoad();
                break;
        }
    }

    /**
     * 约占用资金
     *
     * @param amount 委托手数
     */
    void updateOccupyFund(int amount) {
        // An empty price or zero lots shows 0 without reading any rates.
        if (TextUtils.isEmpty(AppUtils.getViewText(entrustPriceEdit)) || amount == 0) {
            occupyFundText.setText("0");
            return;
        }
        double entrustPrice = AppUtils.getViewDouble(entrustPriceEdit);
        double contractUnit = AppUtils.parseTwoDecimals(AppUtils.getContractUnit(productCodes.get(nameSpinner.getSelectedItemPosition())));
        double rate = 1d;
        // Position mode uses longRate for directions 0 and 3 and shortRate for 1 and 2. With no
        // direction selected the rate is 0, which shows 0. Other modes use a rate of 1.
        if (isPositionMode) {
            if (directionControl.getSelectedIndex() == 0 || directionControl.getSelectedIndex() == 3) {
                rate = AppUtils.parseTwoDecimals(longRate);
            } else if (directionControl.getSelectedIndex() == 1 || directionControl.getSelectedIndex() == 2) {
                rate = AppUtils.parseTwoDecimals(shortRate);
            } else {
                rate = 0d;
            }
        }
        // Occupied funds are price times unit times rate times lots; for example, price 4.50, unit
        // 1000, rate 1 and 2 lots give 9000. KHD leaves out the unit.
        String occupyFund = TextUtils.equals(KHD, nameSpinner.getSelectedItem().toString()) ? AppUtils.formatPrice(entrustPrice * rate * amount) : AppUtils.formatPrice(entrustPrice * contractUnit * rate * amount);
        occupyFundText.setText(occupyFund);
    }

    /**
     * 设置指定view的可见性及布局变化监听
     */
    private void setViewVisibility(View view, int visibility) {
        // Changes the view's visibility, then posts LayoutRequestRunnable so it runs on a later
        // pass after the change.
        view.setVisibility(visibility);
        handler.post(new LayoutRequestRunnable(this));
    }

    /**
     * 1.设置手数输入框为（可开）
     * 2.约占用资金（可用资金不固定）
     */
    private void updateMaxHint(String price) {
        // Estimates the largest affordable lots from available funds. In position mode, direction
        // 0 or 3 uses longRate and any other direction uses shortRate.
        occupyFundNameText.setText(getString(R.string.about_occupation));
        double unitPrice = AppUtils.parseTwoDecimals(price);
        double contractUnit = AppUtils.parseTwoDecimals(AppUtils.getContractUnit(productCodes.get(nameSpinner.getSelectedItemPosition())));
        double rate = 1d;
        double usableMoney = AppUtils.getViewDouble(expendableFundText);
        if (isPositionMode) {
            if (directionControl.getSelectedIndex() == 0 || directionControl.getSelectedIndex() == 3) {
                rate = AppUtils.parseTwoDecimals(longRate);
            } else {
                rate = AppUtils.parseTwoDecimals(shortRate);
            }
        }
        // Truncating division: funds 10000 at price 4.50, unit 1000 and rate 1 give 10000 / 4500 ≈
        // 2.2, so the maximum is 2. KHD leaves out the unit.
        int affordableLots = TextUtils.equals(KHD, nameSpinner.getSelectedItem().toString()) ? (int) (usableMoney / (unitPrice * rate)) : (int) (usableMoney / (contractUnit * unitPrice * rate));
        // A zero price or rate would make the division infinite, and casting that to int gives
        // Integer.MAX_VALUE, so both cases, and negative results, show 0.
        int max = affordableLots < 0 || unitPrice == 0 || rate == 0 ? 0 : affordableLots;
        lotsAmountView.setHintText(getString(R.string.max) + max);
    }

    /**
     * 根据所选品种设置委托价
     */
    private void setEntrustPrice(String price) {
        // setText fires this fragment's TextWatcher, which then recomputes occupied funds.
        entrustPriceEdit.setText(price);
    }

    /**
     * 数字转整数字符串
     */
    private String toIntegerString(String number) {
        // Parses the text and truncates toward zero, so "3456.78" gives "3456" and "-1.5" gives
        // "-1".
        return String.valueOf(Double.valueOf(AppUtils.parseTwoDecimals(number)).intValue());
    }

    /**
     * 买卖方向切换
     */
    private void onDirectionChanged(int direction) {
        // Does nothing until a quote push has arrived. Otherwise it clears the lots hint (and the
        // lots when fromType is 1), resets the maximum to 9999 and takes the top-of-book price
        // that matches the direction.
        if (buyAndSaleItems.size() == 0) return;
        String price = Constants.BLANK;
        lotsAmountView.setHintText(Constants.BLANK);
        if (fromType == 1) lotsAmountView.setText(Constants.BLANK);
        lotsAmountView.setMaxAmount(9999);
        if (!isPositionMode) {
            // Buying or opening long takes the best ask and recomputes the maximum-lots hint.
            // Other directions take the best bid and switch the label to the release wording.
            if (direction == 0) {
                price = buyAndSaleItems.get(0).getSalePrice();
                updateMaxHint(buyAndSaleItems.get(0).getSalePrice());
            } else {
                occupyFundNameText.setText(getString(R.string.about_release));
                price = buyAndSaleItems.get(0).getBuyPrice();
            }
        } else {
            // In position mode, indexes 0 and 1 open a position and get a maximum-lots hint.
            // Indexes 2 and 3 close a position, use the release wording and take the opposite
            // side's price.
            if (direction == 0) {
                price = buyAndSaleItems.get(0).getSalePrice();
                updateMaxHint(price);
            } else if (direction == 1) {
                price = buyAndSaleItems.get(0).getBuyPrice();
                updateMaxHint(price);
            } else if (direction == 2) {
                occupyFundNameText.setText(getString(R.string.about_release));
                price = buyAndSaleItems.get(0).getBuyPrice();
            } else if (direction == 3) {
                occupyFundNameText.setText(getString(R.string.about_release));
                price = buyAndSaleItems.get(0).getSalePrice();
            }
        }
        setEntrustPrice(price);
        // After the first direction change following a jump, fromType returns to 1, so later
        // changes clear the lots again.
        fromType = 1;
    }

    private void refreshPriceForDirection(int direction) {
        // Uses the same price mapping as onDirectionChanged but leaves the labels, hints and lots
        // unchanged. It does nothing while the order book is empty.
        if (buyAndSaleItems.size() == 0) return;
        String price = Constants.BLANK;
        if (!isPositionMode) {
            if (direction == 0) {
                price = buyAndSaleItems.get(0).getSalePrice();
            } else {
                price = buyAndSaleItems.get(0).getBuyPrice();
            }
        } else {
            if (direction == 0) {
                price = buyAndSaleItems.get(0).getSalePrice();
            } else if (direction == 1) {
                price = buyAndSaleItems.get(0).getBuyPrice();
            } else if (direction == 2) {
                price = buyAndSaleItems.get(0).getBuyPrice();
            } else if (direction == 3) {
                price = buyAndSaleItems.get(0).getSalePrice();
            }
        }
        setEntrustPrice(price);
    }

    private void resetSpinnerPosition() {
        try {
            // Sets the spinner's mOldSelectedPosition field, declared in AdapterView, to
            // INVALID_POSITION. A later setSelection to the same index then fires onItemSelected.
            // A failure is only printed.
            Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
            field.setAccessible(true);
            field.setInt(nameSpinner, AdapterView.INVALID_POSITION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetTabs() {
        // Resets all five tabs to the normal background, text colour and underline. Each caller
        // then highlights one tab.
        positionTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));
        stockTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));
        entrustTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));
        turnoverTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));
        conditionTabText.setBackgroundColor(getResources().getColor(R.color.color_gold_tabs_normal));

        positionTabText.setTextColor(getResources().getColor(R.color.text_color));
        stockTabText.setTextColor(getResources().getColor(R.color.text_color));
        entrustTabText.setTextColor(getResources().getColor(R.color.text_color));
        turnoverTabText.setTextColor(getResources().getColor(R.color.text_color));
        conditionTabText.setTextColor(getResources().getColor(R.color.text_color));

        positionDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
        stockDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
        entrustDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
        turnoverDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
        conditionDivider.setBackgroundColor(getResources().getColor(R.color.input_background));
    }

    final void showConfirmDialog() {
        // Builds two parallel lists for the dialog, where each title is matched to its value by
        // index.
        List<String> titleList = new ArrayList<>();
        List<String> descList = new ArrayList<>();
        titleList.add(getString(R.string.contract_code));
        descList.add(productCodes.get(nameSpinner.getSelectedItemPosition()));
        titleList.add(getString(R.string.transaction_type));
        descList.add(directionControl.getSelectedText());
        // 委托价
        titleList.add(getString(R.string.entrust_price));
        descList.add(AppUtils.getViewText(entrustPriceEdit));
        // 委托手数
        titleList.add(getString(R.string.entrust_amount));
        descList.add(String.valueOf(lotsAmountView.getAmount()) + getString(R.string.lot));
        // 指令类型
        titleList.add(getString(R.string.instruction_type));
        descList.add(normalRadio.isChecked() ? normalRadio.getText().toString() : conditionRadio.getText().toString());
        // The trigger row is added only for conditional orders and shows the condition name
        // followed by the trigger price.
        if (conditionRadio.isChecked()) {
            // 触发价
            titleList.add(getString(R.string.trigger_price));
            descList.add(AppUtils.getSpinnerName(symbolSpinner) + " " + AppUtils.getViewText(triggerPriceEdit));
        }
        DeclarationDialog declarationDlg = new DeclarationDialog(context, titleList, descList);
        declarationDlg.show();
        // The confirm listener receives this fragment and is attached after the dialog is shown.
        declarationDlg.setConfirmListener(new PlaceOrderConfirmListener(this));
    }
}
