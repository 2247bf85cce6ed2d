/*
 * Builds the list of bank cards a user can pick before applying for a cloud payment card, then
 * opens the apply screen for the chosen one. setupContent first reads the payment cards the
 * terminal already holds through the CPS client, then posts a card-list query whose reply is
 * handed to CreditCardListCallback. buildCardList and loadCommonCards append credit and debit rows
 * to cardList, skipping any card whose last four digits match an existing payment card's PAN.
 * CreditCardAdapter renders cardList, checkedStates holds each row's radio state, and
 * navigateToApply passes the row at selectedIndex to SureToApplayCloudCardFragment.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.CreditCardItem;
import cn.com.raldato.mobilebank.per.entitiy.FCardListBean;
import cn.com.raldato.mobilebank.per.entitiy.login.CommonCardList;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardListFragment extends BaseFragment {
    
    /**
     * Log tag passed to Logger2 for the CPS client failure messages.
     */
    private String tag = "CreditCardListFragment";
    
    ListView listView;
    BaseAdapter adapter;
    Context context;
    Button nextButton;
    
    /** 终端支持的cloudcard */
    private List<? extends CPSPaymentCard> paymentCards;

    /**
     * Client returned by MBApplication.initCpsClient; loadPaymentCards reads paymentCards from it
     * only after it reports initialized and the application starts it.
     */
    private CPSClient cpsClient;
    
    /** 信用卡列表 */
    List<CreditCardItem> items = null;
    /** 显示列表 */
    public List<Map<String, Object>> cardList = null;
    
    /** 选中的卡的位置 */
    int selectedIndex = 0;
    
    /** 内容框架 */
    private FragmentManager fragmentManager = null;
    
    /**
     * Radio state per list row, keyed by the row position as a string; initData marks row 0 to
     * match selectedIndex, and getView stores false for any row it meets without an entry.
     */
    HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    
    /** 弹出框 */
    private CustomDialog2 dialog = null;
    /** Handler */
    public Handler handler = new CreditCardListHandler(this);
    /** Activity上下文引用 */
    private WeakReference<Context> contextRef;
    /** ***标题栏*** */
    private TitleBarView titleBar;
    /** ***标题栏布局*** */
    private LinearLayout titleBarLayout;

    /** 常用卡列表 */
    private List<CommonCardList> loginCards = null;
    
    @Override
    public int getLayoutId() {
        return R.layout.spdb_cloudpayment_acctlist_layout;
    }
    
    @Override
    public void initViews() {
        // Keeps both a strong and a weak reference to the hosting activity; TitleBarView receives
        // the weak one.
        context = getActivity();
        contextRef = new WeakReference<Context>(getActivity());
        // initData adds the title bar to this layout, so initViews must run before initData.
        titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
    }
    
    @Override
    public void initData() {
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.spdb_cloudpayement_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new CreditCardListBackClickListener(this));
        titleBar.setRightButton(null, null);
        listView = (ListView)(rootView.findViewById(R.id.spdb_acctcard_list));
        nextButton = (Button)(rootView.findViewById(R.id.next_setup));
        // cardList starts empty here; buildCardList and loadCommonCards only append to it and
        // never clear it, so calling either again adds its rows a second time.
        items = new ArrayList<CreditCardItem>();
        cardList = new ArrayList<Map<String, Object>>();
        // Pre-selects row 0, consistent with selectedIndex starting at 0; navigateToApply reads
        // the same index.
        checkedStates.put(String.valueOf(selectedIndex), true);
    }
    
    /**
     * Payment cards are read first, so paymentCards is set, or still null if the CPS client
     * failed, before the card-list query goes out; both list builders treat null as no existing
     * cloud cards and keep every card.
     */
    @Override
    public void setupContent() {
        // 查询终端中CloudCard应用
        loadPaymentCards();
        
        queryTransactions();
        
    }
    
    /**
     * 跳转到我要申请
     * 
     */
    public void navigateToApply() {
        // The cast requires the hosting activity to be a FragmentActivity.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction  fragmentTransaction = fragmentManager.beginTransaction();
        CloudDataBean data = new CloudDataBean();
        // selectedIndex must be a valid position in cardList, otherwise get throws
        // IndexOutOfBoundsException; the whole row map, with its AcctNo, CardClass and CardType
        // keys, is wrapped for the next screen.
        data.setData(cardList.get(selectedIndex)); 
        SureToApplayCloudCardFragment cloudCardFragment = new SureToApplayCloudCardFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "CreaditCardBean" as spelled here; any reader of these arguments
        // must use the same spelling.
        bundle.putSerializable("CreaditCardBean", data);
        cloudCardFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.index_container,cloudCardFragment,"SureToApplayCloudCardFragment");
        // Adding the replace to the back stack lets the back button return to this list.
        fragmentTransaction.addToBackStack("SureToApplayCloudCardFragment");
        fragmentTransaction.commit();
        
    }
    
    /**
     * 构造账户列表
     * 
     */
    public void buildCardList() {
        
        // Each credit card in items becomes a row with CardType "U", unless paymentCards is
        // non-empty and one of its PANs equals the card number's last four digits. Example: number
        // 1111222233334444 gives "4444", and a payment card whose getPan returns "4444" suppresses
        // that row.
        if (items != null && items.size() > 0) {
            for (CreditCardItem item : items) {
                // isExit becomes true on the first matching PAN, and the inner loop stops there.
                boolean isExit = false;
                if (paymentCards != null && paymentCards.size() > 0) {
                    for (int i = 0; i < paymentCards.size(); i++) {
                        // substring(length - 4, length) takes the last four characters of the
                        // credit card number.
                        if (paymentCards.get(i).getPan().equals(item.getCreditCardNo().substring(item.getCreditCardNo().length() - 4, item.getCreditCardNo().length()))) {
                            isExit = true;
                            break;
                        }

                    }
                    if (!isExit) {
                        Map<String, Object> itemMap = new HashMap<String, Object>();
                        itemMap.put("AcctNo", item.getCreditCardNo());
                        itemMap.put("CardClass", item.getCardClass());
                        // "U" marks a credit card row; the adapter labels it 信用卡 (credit card).
                        itemMap.put("CardType", "U");
                        cardList.add(itemMap);
                    }
                    
                } else {
                    // With no payment cards loaded, every credit card is listed.
                    Map<String, Object> itemMap = new HashMap<String, Object>();
                    itemMap.put("AcctNo", item.getCreditCardNo());
                    itemMap.put("CardClass", item.getCardClass());
                    itemMap.put("CardType", "U");
                    cardList.add(itemMap);
                }
                

            }
        }
    }
    
    /**
     * 加载终端支持的支付应用
     */
    private void loadPaymentCards() {

        // 初始化CPClient
        cpsClient = MBApplication.initCpsClient(mContext);
        // paymentCards is assigned only when the client is both initialized and started; on either
        // failure the problem is logged and the field keeps its previous value, null on the first
        // load.
        if (cpsClient.isInitialized()) {

            // 启动CPS Client
            if (MBApplication.instance.startCpsClient()) {
                // 查询支付卡
                paymentCards = cpsClient.getPaymentCards();
            } else {
                Logger2.verbose(tag, "cpsClient start failed");
            }
        } else {
            Logger2.verbose(tag, "cpClient init failed");
        }
    }
    
    /**
     * 发送卡列表查询请求
     * 
     */
    private void queryTransactions() {
        
        // The loading dialog is shown before the request is built; nothing in this method
        // dismisses it.
        MBApplication.instance.showLoadingDialog(context);
        JSONObject jsonObject = new JSONObject();
        try {
            // 添加查询类型
            jsonObject.put("CardClass", "0001");
            // TransId names the server operation; CreditCardListCallback receives the reply
            // together with FCardListBean.class.
            jsonObject.put("TransId", "QueryFCardTransactionList");
            jsonObject.put("NetWorkType", NetworkUtils.getNetworkType(context));
            jsonObject.put("NetWorkName", NetworkUtils.getNetworkIdentifier(context));
            jsonObject.put("DeviceInfo", ScreenUtils.getDeviceInfo(context));
            // DeviceDigest is the SHA-1 hex digest of the same device info string sent in
            // DeviceInfo.
            jsonObject.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(context)));
            String sendStr = jsonObject.toString();
            // Posts the JSON text to the secure transaction URL, with this fragment handed to the
            // callback.
            HttpRequester.send(HttpClientProvider.getClient((Context)mContext), mContext, UrlConfig.getSecureUrl("TRANSACTION_URL"), sendStr,
                    new CreditCardListCallback(this, FCardListBean.class));
        } catch (JSONException e) {
            // A JSONException only prints a stack trace, and no request is sent.
            e.printStackTrace();
        }
    }
    
    
    /**
     * 加载常用卡列表
     * 
     */
    final void loadCommonCards() {
        // Reads the common card list held by the LoginBean singleton; a null or empty list adds
        // nothing.
        loginCards = LoginBean.getInstances().getCOMMONCARDLIST();
        if (loginCards != null && loginCards.size() > 0) {
            for (CommonCardList card : loginCards) {
                
                Logger2.verbose("acctype---", card.getAcctType() + ":" + card.getAcctNo());
                String cardNo = card.getAcctNo();
                /** 只添加借记卡 */
                if (!TextUtils.equals("U", card.getAcctType()) && TextUtils.equals("1", card.getAcctType())) {
                    /** 跳过623559开头的卡 */
                    if (cardNo == null || (cardNo.length() > 5 && TextUtils.equals("623559", cardNo.substring(0, 6)))) {
                        
                    } else {
                        // Same last-four-digits PAN match as buildCardList, but the row gets
                        // CardType "1" and an empty CardClass.
                        if (paymentCards != null && paymentCards.size() > 0) {
                            boolean isExit = false;
                            for (int i = 0; i < paymentCards.size(); i++) {
                                if (card.getAcctNo() != null && paymentCards.get(i)
                                        .getPan()
                                        .equals(card.getAcctNo()
                                                .substring(card.getAcctNo()
                                                        .length() - 4, card.getAcctNo()
                                                        .length()))) {
                                    isExit = true;
                                    break;
                                }
                                
                            }
                            if (!isExit) {
                                HashMap<String, Object> mapItem = new HashMap<String, Object>();
                                mapItem.put("AcctNo", card.getAcctNo());
                                mapItem.put("CardClass", "");
                                // CardType "1" makes the adapter label the row 借记卡 (debit card).
                                mapItem.put("CardType", "1");
                                cardList.add(mapItem);
                            }
                            
                        } else {
                            // No payment cards loaded, so every debit card that passed the checks
                            // above is listed.
                            HashMap<String, Object> mapItem = new HashMap<String, Object>();
                            mapItem.put("AcctNo", card.getAcctNo());
                            mapItem.put("CardClass", "");
                            mapItem.put("CardType", "1");
                            cardList.add(mapItem);
                        }
                    }
                    
                }
            }
        }
    }

    /** 卡列表适配器 */
    class CreditCardAdapter extends BaseAdapter {
        final CreditCardListFragment fragment = CreditCardListFragment.this;
        
        /**
         * Shadows the fragment's cardList; the adapter renders the list it is given by reference,
         * not a copy.
         */
        public List<Map<String, Object>> cardList = null;
        
        private Context context;
        
        public CreditCardAdapter(Context context, List<Map<String, Object>> list) {
            this.cardList = list;
            this.context = context;
        }
        
        @Override
        public int getCount() {
            return cardList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row map must hold AcctNo and CardType; a missing key returns null and toString
            // then throws NullPointerException.
            String cardNo = cardList.get(position).get("AcctNo").toString();
            // Holds the row's CardType value, which decides the label below.
            String cardClass = cardList.get(position).get("CardType").toString();
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            final CreditCardViewHolder holder;
            
            // A view is inflated once and then reused; the holder stored as its tag keeps the text
            // views so reuse skips the lookups.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.spdb_acctcard_list_item_layout, null);
                holder = new CreditCardViewHolder();
                holder.cardNoView = (TextView)convertView.findViewById(R.id.creadit_no);
                holder.cardTypeView = (TextView)convertView.findViewById(R.id.card_type);
                convertView.setTag(holder);
            } else {
                holder = (CreditCardViewHolder)convertView.getTag();
            }
            
            holder.cardNoView.setText(StringHelper.insertCardSpaces(cardNo));
            if (TextUtils.equals("U", cardClass)) {
                holder.cardTypeView.setText("信用卡");
            } else {
                holder.cardTypeView.setText("借记卡");
            }
            
            // The radio button is looked up on every call and its listener rebound with the
            // current position, since a recycled view may now show a different row.
            holder.radioButton = (RadioButton)convertView.findViewById(R.id.creadit_acct_radio);
            holder.radioButton.setOnClickListener(new CreditCardOptionClickListener(this, position, holder.radioButton));
            
            RelativeLayout linearLayout = (RelativeLayout)convertView.findViewById(R.id.spdb_creditcard_list_item_layout);
            // The whole row is clickable as well, through CreditCardItemClickListener with the
            // same position.
            linearLayout.setOnClickListener(new CreditCardItemClickListener(this, holder, position));
            
            // Example: with only row 0 marked true, row 0 shows checked, while rows 1 and 2 get
            // false entries stored on first display.
            boolean isChecked = false;
            if (checkedStates.get(String.valueOf(position)) == null) {
                checkedStates.put(String.valueOf(position), false);
                isChecked = false;
            } else if (checkedStates.get(String.valueOf(position)).booleanValue() == true) {
                isChecked = true;
            }
            
            holder.radioButton.setChecked(isChecked);
            return convertView;
            
        }
        
        /**
         * Caches the row's views; radioButton is reassigned on each getView call.
         */
        class CreditCardViewHolder {
            TextView cardNoView;
            RadioButton radioButton;
            TextView cardTypeView;
        }
    }
    
}
