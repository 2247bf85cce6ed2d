/*
 * Lists the cloud payment cards held by the CPS client and lets the user make one of them the
 * default, then shows CloudCardListFragment with the back stack cleared. initViews finds the views
 * that setupContent and initData later use, and initData fetches the cards into a CloudCardAdapter
 * whose rows highlight the current default card and take their radio state from checkedStates.
 * changePriorityCard fetches the client again, sets the given card as default and dismisses the
 * loading dialog in each failure branch. openDefaultPaymentSettings separately asks Android to
 * make HCEHostApduService the default NFC payment service.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.service.HCEHostApduService;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class DefaultCloudCardFragment extends BaseFragment {
    
    /**
     * Log tag for the card loading messages.
     */
    private String tag = "DefaultCloudCardFragment";
    
    Context context = null;
    
    /**
     * Cards returned by getPaymentCards; set only when the client initializes and starts.
     */
    List<? extends CPSPaymentCard> cards;
    
    private CPSClient cpsClient;
    
    /** 设置默认卡 按钮 */
    private Button defaultButton;
    
    /** Adapter */
    private BaseAdapter adapter;
    
    /** ListView */
    private ListView listView;
    
    /** 选中的卡的位置 */
    int selectedIndex = 0;
    
    /** 帮助图标 */
    private ImageView helpImage;
    
    /**
     * Radio state per row, keyed by position as a string; initViews marks row 0, matching
     * selectedIndex.
     */
    HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    
    /** 内容框架 */
    private FragmentManager fragmentManager = null;
    
    /** Activity上下文引用 */
    private WeakReference<Context> contextRef;
    
    /** ***标题栏*** */
    private TitleBarView titleBar;
    
    /** ***标题栏布局*** */
    private LinearLayout titleBarLayout;
    
    public Handler handler = new DefaultCloudCardHandler(this);
    
    @Override
    public int getLayoutId() {
        return R.layout.spdb_cloudcard_defaultset_layout;
    }
    
    @Override
    public void initViews() {
        contextRef = new WeakReference<Context>(getActivity());
        context = getActivity();
        // setupContent and initData use the views found here, so initViews must run before both.
        titleBarLayout = (LinearLayout)rootView.findViewById(R.id.title_bar_layout);
        listView = (ListView)(rootView.findViewById(R.id.spdb_cloudcard_list));
        defaultButton = (Button)(rootView.findViewById(R.id.cloudcard_defaultset_btn));
        helpImage = (ImageView)(rootView.findViewById(R.id.hce_help));
        checkedStates.put(String.valueOf(selectedIndex), true);
    }
    
    @Override
    public void setupContent() {
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.spdb_cloudpayement_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        /** 标题左边按钮监听 */
        titleBar.setLeftButtonAction(new DefaultCloudCardBackClickListener(this));
        titleBar.setRightButton(null, null);
        defaultButton.setOnClickListener(new DefaultCloudCardApplyClickListener(this));
        helpImage.setOnClickListener(new DefaultCloudCardHelpClickListener(this));
    }
    
    /**
     * CardEmulation exists only from API level 19, hence the lint suppression; on older releases
     * this method cannot run.
     */
    @SuppressLint("NewApi")
    final void openDefaultPaymentSettings() {
        // 获取CardEmulation
        CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(mContext));
        
        // Identifies this app's HCE service by class name within the application's package.
        ComponentName componentName = new ComponentName(mContext.getApplicationContext(), HCEHostApduService.class.getName());
        // 判断是否为默认NFC应用
        if (!cardEmulation.isDefaultServiceForCategory(componentName, "payment")) {
            
            // 请求将本应用设置为默认支付应用
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            // Category "payment" equals CardEmulation.CATEGORY_PAYMENT; the extras tell the system
            // which service to propose as default.
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, "payment");
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, componentName);
            // The system shows its own confirmation screen; request code 0 is what a result
            // handler would receive.
            startActivityForResult(intent, 0);
        } else {
            // Already the default: only a long toast saying the sample mobile bank is the current
            // default payment app is shown, and no intent is sent.
            Toast.makeText(mContext, "当前示例手机银行为默认支付应用", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void initData() {

        // 加载卡列表
        loadCardList();
    }
    
    /**
     * 加载CloudCard列表
     */
    private void loadCardList() {

        // 初始化CPClient
        cpsClient = MBApplication.initCpsClient(mContext);
        // Cards are shown only when the client is initialized, started and returns at least one
        // card; an empty list is just logged and the list view keeps no adapter.
        if (cpsClient.isInitialized()) {

            // 启动CPS Client
            if (MBApplication.instance.startCpsClient()) {

                // 查询支付卡
                cards = cpsClient.getPaymentCards();

                if (cards.size() <= 0) {
                    Logger2.verbose(tag, "have no cloudcard");
                } else {

                    showCards(cards);
                }
            } else {
                // The exception is created only to print a stack trace; the user sees no error.
                try {
                    throw new Exception("CP Client is not started");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger2.verbose(tag, "cpClient init failed");
        }
    }
    
    /**
     * 设置默认卡成功后跳转到云卡列表
     * 
     */
    private void navigateToCloudList() {
        // Requires the hosting activity to be a FragmentActivity.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name this pops the whole
        // back stack, so the card list added next becomes the only entry.
        fragmentManager.popBackStack(null, 1);
        CloudCardListFragment cloudCardListFragment = new CloudCardListFragment();
        fragmentTransaction.replace(R.id.index_container, cloudCardListFragment, "CloudCardListFragment");
        fragmentTransaction.addToBackStack("CloudCardListFragment");
        fragmentTransaction.commit();
        
    }
    
    /**
     * 显示卡列表
     */
    public void showCards(List<? extends CPSPaymentCard> cards) {
        // A new adapter is built on each call and keeps the given list itself.
        adapter = new CloudCardAdapter(mContext, cards);
        listView.setAdapter(adapter);
    }
    
    /**
     * 设置默认卡
     */
    void changePriorityCard(CPSPaymentCard paymentCard) {

        // 初始化CPS Client
        cpsClient = MBApplication.initCpsClient(mContext);
        // cpsClient is fetched from MBApplication again here instead of relying on the value
        // loadCardList stored.
        if (!cpsClient.isInitialized()) {
            try {
                throw new Exception("CP Client is not initialized.");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each failure branch prints a stack trace and dismisses the loading dialog in a
                // finally block before returning or falling through.
                MBApplication.instance.dismissLoadingDialog(mContext);
            }
            return;
        }
        
        if (MBApplication.instance.startCpsClient()) {
            if (paymentCard != null) {

                // 设置默认卡
                if (cpsClient.setDefaultPaymentCard(paymentCard)) {
                    Toast.makeText(context, "默认卡设置成功", Toast.LENGTH_LONG).show();
                    navigateToCloudList();                    
                } else {
                    try {
                        throw new Exception("default card set failed");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        MBApplication.instance.dismissLoadingDialog(mContext);
                    }
                }
            } else {
                try {
                    throw new Exception("paymentCard is null");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    MBApplication.instance.dismissLoadingDialog(mContext);
                }
            }
        } else {
            try {
                throw new Exception("CP Client is not started");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MBApplication.instance.dismissLoadingDialog(mContext);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
    }

    /** 卡列表适配器 */
    class CloudCardAdapter extends BaseAdapter {
        final DefaultCloudCardFragment fragment = DefaultCloudCardFragment.this;
        
        public List<? extends CPSPaymentCard> cards = null;
        
        private Context context;
        
        public CloudCardAdapter(Context context, List<? extends CPSPaymentCard> list) {
            this.cards = list;
            this.context = context;
        }
        
        @Override
        public int getCount() {
            return cards.size();
        }
        
        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The large number on each row comes from getCardId, not from an account number.
            String cardNo = cards.get(position).getCardId().toString();
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            final CloudCardViewHolder holder;
            
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.spdb_defaultcard_list_item_layout, null);
                holder = new CloudCardViewHolder();
                holder.panView = (TextView)convertView.findViewById(R.id.card_no);
                holder.statusView = (TextView)convertView.findViewById(R.id.st_card);
                holder.cardNoView = (TextView)convertView.findViewById(R.id.creadit_no);
                holder.cardTypeView = (TextView)convertView.findViewById(R.id.card_type);
                holder.defaultFlag = (LinearLayout)convertView.findViewById(R.id.default_flag);
                holder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.spdb_creditcard_list_item_layout);
                // The width becomes nine tenths of the screen, dividing first: a 1080-pixel screen
                // gives 108 * 9 = 972, and 1085 also gives 972. It is applied only when a view is
                // first inflated.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)convertView.findViewById(R.id.spdb_creditcard_list_item_layout)
                        .getLayoutParams();
                layoutParams.width = ((ScreenUtils.getScreenWidth(mContext) / 10)) * 9;
                convertView.setTag(holder);
            } else {
                holder = (CloudCardViewHolder)convertView.getTag();
            }
            
            holder.cardNoView.setText(StringHelper.insertCardSpaces(cardNo));
            if (TextUtils.equals(cards.get(position).getCardType(), "CREDIT")) {
                holder.cardTypeView.setText("信用卡");
            } else {
                holder.cardTypeView.setText("借记卡");
            }
            // The default card gets the highlighted background and white text; other cards get the
            // plain background.
            if (cards.get(position).isDefaultCard()) {
                holder.defaultFlag.setVisibility(View.VISIBLE);
                holder.itemLayout.setBackgroundResource(R.drawable.cloud_canuse_card_bg);
                holder.cardNoView.setTextColor(getResources().getColor(R.color.white));
                holder.panView.setTextColor(getResources().getColor(R.color.white));
                holder.statusView.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.defaultFlag.setVisibility(View.GONE);
                holder.itemLayout.setBackgroundResource(R.drawable.cloud_canuse_card_bg_undefault);
            }
            // getPan is shown after a mask; CreditCardListFragment compares the same value with
            // the last four digits of account numbers.
            holder.panView.setText("**** " + cards.get(position).getPan());

            // The radio button and both listeners are rebound on every call because a recycled
            // view may now represent another position.
            holder.radioButton = (RadioButton)convertView.findViewById(R.id.creadit_acct_radio);
            holder.radioButton.setOnClickListener(new DefaultCloudCardOptionClickListener(this, position, holder.radioButton));

            RelativeLayout linearLayout = (RelativeLayout)convertView.findViewById(R.id.spdb_creditcard_list_item_layout);
            linearLayout.setOnClickListener(new CardPositionClickListener(this, holder, position));

            // Missing entries are stored as false, so only rows explicitly marked true, row 0 at
            // first, show checked.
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
         * radioButton is not filled at inflation; getView assigns it on each call.
         */
        class CloudCardViewHolder {
            TextView cardNoView;
            RadioButton radioButton;
            TextView cardTypeView;
            TextView panView;
            TextView statusView;
            LinearLayout defaultFlag;
            RelativeLayout itemLayout;
        }
    }
    
}
