/*
 * Decides whether the user may use cloud (host card emulation) payment cards and lists them.
 * checkNfcStatus runs the gates in order: the UserSession bank-card flag, then an NFC adapter
 * being present, NFC being switched on, the HCE system feature and finally the phone-state and
 * storage permissions. Passing all of them leads to initCpsResource, which either initializes the
 * CPSClient asynchronously or goes straight to loadCloudCards. loadCloudCards shows the cards in
 * the ListView, or swaps in CreditCardListFragment when there are none, then asks to become the
 * default payment service. Whenever the fragment has to leave, the cloudPay argument chooses
 * between finishing the activity and popping the back stack.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.log.Logger2;
import cn.com.raldato.mobilebank.per.service.HCEHostApduService;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSError;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 云卡列表
 */
public class CloudCardListFragment extends BaseFragment implements AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Title-bar container; it is looked up in initViews but no other method here uses it.
     */
    private LinearLayout titleBarLayout;
    private ListView listView;
    /**
     * Holds the dialog most recently shown by one of the three show*Dialog methods.
     */
    private CustomDialog2 dialog;
    /**
     * Shared by all three show*Dialog methods and built only while null, so the first of them to
     * run fixes the title, message and buttons for every later create().
     */
    private CustomDialog2.Builder dialogBuilder;
    private BaseAdapter adapter;
    private CPSClient cpsClient;
    String logTag = "CloudCardListFragment.class";
    /**
     * Set by loadCloudCards from the CPS client; it may be null, which is counted as zero cards.
     */
    private List<? extends CPSPaymentCard> cards;
    private Button addButton;
    private TextView message1;
    private ImageView helpImage;
    private Handler handler = new Handler();
    /**
     * Weak reference to the hosting activity, taken in initViews so that holding it does not keep
     * the activity alive.
     */
    private WeakReference<Context> activityRef;
    Context context;
    /**
     * Mirrors the size of cards after each load, using 0 when the list is null.
     */
    int cardCount = 0;
    /**
     * True when the "cloudpay" argument was passed as true; the exit paths then finish the whole
     * activity instead of popping the back stack.
     */
    boolean cloudPay = false;
    public Handler callbackHandler = new CardListHandler(this);
    private LinearLayout leftLayout;
    private TextView rightMoreView;
    FragmentManager fragmentManager;

    /**
     * fragmentManager stays null until showCreditCardList or onItemClick fetches it from the
     * hosting activity.
     */
    public CloudCardListFragment() {
        fragmentManager = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.spdb_cloudpayment_cloudcardlist_layout;
    }

    @Override
    public void initViews() {
        // context and activityRef are only set here, so showCreditCardList, onItemClick and
        // requestPhonePermissions depend on initViews having run first.
        this.activityRef = new WeakReference<Context>(getActivity());
        context = getActivity();
        Bundle bd = getArguments();
        // When the bundle or the key is missing, cloudPay keeps its default of false.
        if (bd != null && bd.containsKey("cloudpay")) {
            this.cloudPay = bd.getBoolean("cloudpay");
        }

        this.titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        this.listView = (ListView) rootView.findViewById(R.id.spdb_acctcard_list);
        this.addButton = (Button) rootView.findViewById(R.id.cloudcard_add_btn);
        this.message1 = (TextView) rootView.findViewById(R.id.spdb_hce_message1);
        this.helpImage = (ImageView) rootView.findViewById(R.id.hce_help);
        this.leftLayout = (LinearLayout) rootView.findViewById(R.id.title_left_layout);
        this.rightMoreView = (TextView) rootView.findViewById(R.id.title_right_more);

    }

    /**
     * Each click target gets its own listener object built with this fragment, while taps on list
     * rows go to this fragment's own onItemClick.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void initListeners() {
        this.leftLayout.setOnClickListener(new CardListBackClickListener(this));
        this.rightMoreView.setOnClickListener(new DefaultCardClickListener(this));
        this.addButton.setOnClickListener(new CloudCardListClickListener(this));
        this.listView.setOnItemClickListener(this);
        this.helpImage.setOnClickListener(new CloudCardHelpClickListener(this));
        this.message1.setOnClickListener(new CloudCardActivityClickListener(this));

    }

    @SuppressLint("NewApi")
    @Override
    public void checkNfcStatus() {
        // A null flag or the value "1" marks a self-signed customer; the dialog is shown and the
        // method returns before any NFC check runs.
        String flag = UserSession.getInstance().getBankCard();
        if (flag == null || flag.equals("1")) {// 手机自助签约协议客户
            this.showSelfSignUnavailableDialog();// 显示对话框
            return;
        }
        // No default adapter means the device has no NFC, so a toast is shown and the fragment
        // leaves by the route that cloudPay chooses.
        NfcManager manager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(activity, "您手机不支持NFC功能", Toast.LENGTH_LONG).show();
            if (cloudPay) {
                getActivity().finish();
            } else {
                activity.getSupportFragmentManager().popBackStack();
            }
        } else {
            // Only reached when an adapter exists, so isNfcEnabled's own null-adapter branch is
            // not used from here and the result depends only on adapter.isEnabled().
            if (this.isNfcEnabled()) {
                // Runtime permissions are requested only once NFC is on and the device declares
                // the host card emulation feature.
                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
                    this.requestPhonePermissions();
                } else {
                    this.showHceUnsupportedDialog();
                }
            } else {
                this.showNfcDisabledDialog();
            }
        }
    }

    /**
     * 加载云卡列表
     * 
     */
    final void loadCloudCards() {
        // Loading only goes ahead when the shared client is already initialized; otherwise the
        // method just logs and leaves the list empty.
        this.cpsClient = MBApplication.initCpsClient(this.activity);
        if (cpsClient.isInitialized()) {

            // If the client fails to start, the user is told to clear the app cache and the
            // fragment leaves, and cards is never fetched.
            if (MBApplication.instance.startCpsClient()) {
                cards = cpsClient.getPaymentCards();
                int cardSize = cards == null ? 0 : cards.size();

                cardCount = cardSize;
                // Example: with 0 cards the credit-card list replaces this screen; with 1 card
                // that card is first made the default; with 3 cards the list is shown as returned.
                if (cards == null || cardSize <= 0) {
                    Logger2.verbose(logTag, "have no cloudcard" + cardSize);
                    this.showCreditCardList(cardSize);
                } else {
                    if (cardSize == 1) {
                        CPSPaymentCard card = cards.get(0);
                        if (card != null) {
                            this.cpsClient.setDefaultPaymentCard(card);
                        }
                        this.showCardList(cards);
                    } else {
                        this.showCardList(cards);
                    }

                }
                // Runs on both the empty and the non-empty path, after the list or the credit-card
                // fragment has been set up.
                this.setDefaultPaymentApp();
            } else {

                Toast.makeText(activity, "加载失败,此功能可能已被另一个客户使用,清除应用缓存后重试!", Toast.LENGTH_LONG).show();
                if (cloudPay) {
                    getActivity().finish();
                } else {
                    activity.getSupportFragmentManager().popBackStack();
                }

            }

        } else {
            Logger2.verbose(logTag, "cpClient init failed");
        }
    }

    /**
     * 设置默认支付应用
     */
    @SuppressLint("NewApi")
    private void setDefaultPaymentApp() {
        // Only reached once an NFC adapter has been found, so getDefaultAdapter here is expected
        // to be non-null.
        CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(activity));
        ComponentName serviceComponent = new ComponentName(activity.getApplicationContext(), HCEHostApduService.class.getName());
        // When HCEHostApduService is not the default payment service, the system's change-default
        // screen is launched with request code 0. Otherwise a toast confirms that this app is the
        // default.
        if (!cardEmulation.isDefaultServiceForCategory(serviceComponent, CardEmulation.CATEGORY_PAYMENT)) {
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, serviceComponent);
            startActivityForResult(intent, 0);
        } else {
            Toast.makeText(activity, "当前示例手机银行为默认支付应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback for CPSClient.initialize, handed over by initCpsResource.
     */
    class CpsInitListener implements CPSClient.OnInitializeListener {
        final CloudCardListFragment fragment = CloudCardListFragment.this;
        CpsInitListener() {

        }

        @Override
        public void onInitializeCompleted(CPSError res, String initE2EParamsXML) {
            // Hands the initialization error and the E2E parameter XML to
            // CardRegisterResultRunnable, run on the activity's UI thread through runOnUiThread.
            CloudCardListFragment.this.activity.runOnUiThread(new CardRegisterResultRunnable(this, res, initE2EParamsXML));
        }
    }

    /**
     * Reached from requestPhonePermissions once both permissions are held.
     */
    private void initCpsResource() {
        Logger2.verbose(logTag, "initCPSResource");
        CPSClient cpsClient = MBApplication.initCpsClient(this.activity);
        // When the client is not yet initialized, a loading dialog is shown and initialization
        // starts; the result arrives later through CpsInitListener rather than from this call.
        if (!cpsClient.isInitialized()) {
            MBApplication.instance.showLoadingDialog(activity);
            Logger2.verbose(logTag, "cpsClient.isInitializ  in()");
            cpsClient.initialize("", new CpsInitListener());
        } else {
            this.loadCloudCards();// 初始化后直接加载云卡列表
        }
        Logger2.verbose(logTag, "cpsClient.isInitialized");
    }

    /**
     * 提示当前手机不支持云支付功能弹出框
     * 
     */
    private void showHceUnsupportedDialog() {
        // This dialog's positive button closes the flow through CloudCardListExitDialogListener.
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog2.Builder(activity).setTitle(R.string.spdb_hce_dialog_title).setMessage(R.string.spdb_hce_dialog_noenable_message)
                    .setPositiveButton(R.string.submit, new CloudCardListExitDialogListener(this));
        }

        dialog = dialogBuilder.create();
        dialog.show();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 提示客户当前处于手机自助签约状态(暂不支持)弹出框
     * 
     */
    private void showSelfSignUnavailableDialog() {
        // Shown to self-signed customers from checkNfcStatus, with a fixed message string and a
        // back listener on the positive button.
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog2.Builder(activity).setTitle(R.string.spdb_hce_dialog_title).setMessage("尊敬的客户,手机自助签约客户暂不能使用本功能.请通过网上银行或柜面签约,享受更多精彩功能.")
                    .setPositiveButton(R.string.submit, new CloudCardListBackDialogListener(this));
        }

        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * 提示NFC未启用弹出框
     * 
     */
    private void showNfcDisabledDialog() {
        // Offers two buttons: the positive one uses NfcSettingsDialogListener and the negative one
        // uses CloudCardListConfirmDialogListener.
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog2.Builder(activity).setTitle(R.string.spdb_hce_dialog_title).setMessage(R.string.spdb_hce_dialog_nfcisenable_message)
                    .setPositiveButton(R.string.submit, new NfcSettingsDialogListener(this))
                    .setNegativeButton(R.string.cancel, new CloudCardListConfirmDialogListener(this));
        }
        dialog = dialogBuilder.create();
        dialog.show();
    }

    @SuppressLint("NewApi")
    private boolean isNfcEnabled() {
        boolean isEnabled = false;
        NfcManager manager = (NfcManager) activity.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        if (adapter == null) {
            Toast.makeText(activity, "您手机不支持NFC功能", Toast.LENGTH_LONG).show();
            if (cloudPay) {
                getActivity().finish();
            } else {
                activity.getSupportFragmentManager().popBackStack();
            }
        } else {
            isEnabled = adapter.isEnabled();
        }
        return isEnabled;
    }

    /**
     * 显示信用卡列表
     */
    public void showCreditCardList(int cardCount) {
        // The cardCount parameter hides the field of the same name; only the value passed in
        // controls the pop below.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        // With no cards, the back stack is cleared first. Inside MainActivity every entry is
        // popped inclusively, while any other host pops only the top entry. In both cases the
        // credit-card fragment is then added.
        if (cardCount <= 0) {
            if (TextUtils.equals(activity.getClass().getSimpleName(), "MainActivity")) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                fragmentManager.popBackStack(null, 0);
            }

        }
        // The replacement happens for every count, not only zero, and is recorded on the back
        // stack under its own tag name.
        fTransaction.replace(R.id.index_container, new CreditCardListFragment(), "CreditCardListFragment");
        fTransaction.addToBackStack("CreditCardListFragment");
        fTransaction.commit();

    }

    /**
     * 显示云卡列表
     */
    public void showCardList(List<? extends CPSPaymentCard> cards) {
        this.adapter = new CardListAdapter(this.activity, cards);
        this.listView.setAdapter(this.adapter);
    }

    /**
     * 启动云卡注销页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's position is passed as the "position" argument; getItemId returns the
        // position, so it is the index into the adapter's cards list.
        fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        CardCannellationFragment cannelFragment = new CardCannellationFragment();
        Bundle bd = new Bundle();
        bd.putInt("position", position);
        cannelFragment.setArguments(bd);
        fTransaction.replace(R.id.index_container, cannelFragment, "CardCannellationFragment");
        fTransaction.addToBackStack("CardCannellationFragment");
        fTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders each CPSPaymentCard as a row, reusing recycled rows through a CardViewHolder kept in
     * the view tag.
     */
    class CardListAdapter extends BaseAdapter {

        class CardViewHolder {
            TextView cardNoView;
            TextView cardIdView;
            TextView nameView;
            TextView stateView;
            TextView typeView;
            LinearLayout defaultFlagView;
            RelativeLayout containerLayout;
        }

        /**
         * Replaced as a whole for each load through showCardList; getCount reads its size
         * directly, so the list must not be null.
         */
        public List<? extends CPSPaymentCard> cards = null;
        private Context context = null;

        public CardListAdapter(Context context, List<? extends CPSPaymentCard> cards) {
            this.cards = cards;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.cards.size();
        }

        @Override
        public Object getItem(int position) {
            return this.cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            CardViewHolder holder = null;

            // Inflating and finding the views happen only for new rows; recycled rows get their
            // holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spdb_cloudcard_list_item_layout, null);
                holder = new CardViewHolder();
                holder.cardNoView = (TextView) convertView.findViewById(R.id.entity_card_no);
                holder.cardIdView = (TextView) convertView.findViewById(R.id.cloud_id);
                holder.nameView = (TextView) convertView.findViewById(R.id.entity_card_name);
                holder.stateView = (TextView) convertView.findViewById(R.id.cloud_state);
                holder.typeView = (TextView) convertView.findViewById(R.id.cloud_card_type);
                holder.defaultFlagView = (LinearLayout) convertView.findViewById(R.id.default_flag);
                holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.spdb_cloudcard_list_item_layout);

                // 卡片宽度为屏幕宽度的十分之九
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) convertView.findViewById(R.id.spdb_cloudcard_list_item_layout).getLayoutParams();
                // Integer division happens before multiplying, so for a 1080-pixel screen the
                // width is 1080 / 10 * 9 = 972, and a 1085-pixel screen also gives 972.
                lp.width = ScreenUtils.getScreenWidth(CloudCardListFragment.this.activity) / 10 * 9;
                convertView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }

            // The cloud card id is shown with spaces inserted by StringHelper, while the physical
            // card number is shown masked behind "**** ".
            holder.cardIdView.setText("云卡卡号 " + StringHelper.insertCardSpaces(cards.get(position).getCardId()));
            holder.cardNoView.setText("**** " + this.cards.get(position).getPan());
            // Only the exact type string "CREDIT" is labelled as a credit card; every other value,
            // null included, is labelled as a debit card.
            if (TextUtils.equals(cards.get(position).getCardType(), "CREDIT")) {
                holder.typeView.setText("信用卡");
            } else {
                holder.typeView.setText("借记卡");
            }
            // Four card states are mapped to labels: inactive, ready, locked and activated.
            if (this.cards.get(position).getState() == CPSPaymentCard.CardState.INACTIVATED) {
                holder.stateView.setText("待激活");
            } else if (this.cards.get(position).getState() == CPSPaymentCard.CardState.READY) {
                holder.stateView.setText("正常");
            } else if (this.cards.get(position).getState() == CPSPaymentCard.CardState.LOCKED) {
                holder.stateView.setText("已锁定");
            } else if (this.cards.get(position).getState() == CPSPaymentCard.CardState.ACTIVATED) {
                holder.stateView.setText("已激活");
            }

            // The default card gets the visible flag and the highlighted background; the other
            // cards get the plain background and black text.
            if (this.cards.get(position).isDefaultCard()) {// 如果是默认卡，则显示背景颜色
                holder.defaultFlagView.setVisibility(View.VISIBLE);
                holder.containerLayout.setBackgroundResource(R.drawable.cloud_canuse_card_bg);
            } else {// 如果是非默认卡，则不显示背景颜色
                holder.defaultFlagView.setVisibility(View.GONE);
                holder.containerLayout.setBackgroundResource(R.drawable.cloud_canuse_card_bg_undefault);
                holder.cardIdView.setTextColor(getResources().getColor(R.color.black));
                holder.cardNoView.setTextColor(getResources().getColor(R.color.black));
                holder.nameView.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }

    }

    /**
     * 后台获取权限
     * 
     * @param requestCode 请求码
     * @param perms 获取的权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * 拒绝权限申请后的处理
     * 
     * @param requestCode 请求码 {@link PermissionRequestCode}
     * @param perms 获取的权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When permissions are refused, a rationale is shown with settings and cancel buttons,
        // using the same message string that requestPhonePermissions uses.
        EasyPermissions.showRationale(this, this.getString(R.string.permissions_read_phone_state_and_write_external),
                R.string.permissions_setting,
                R.string.cancel, perms);
    }

    /**
     * 权限请求结果处理
     *
     * @param requestCode 请求码
     * @param permissions 申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passes the system result on to EasyPermissions, which reports it back through this
        // fragment's PermissionCallbacks methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 申请权限
     */
    @PermissionRequestCode(requestCode = 0)
    private void requestPhonePermissions() {
        // Both permissions must already be held before initCpsResource is called directly;
        // otherwise they are requested with code 0, which matches this method's
        // PermissionRequestCode annotation.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this.context, perms)) {
            // 已经拥有读取手机状态的权限，继续原本的操作
            this.initCpsResource();
        } else {
            // 没有拥有读取手机状态的权限，请求权限，第一个参数为Fragment，第二个为提示信息，第三个为requestCode，第四个为权限包
            EasyPermissions.requestPermissions(this, this.getString(R.string.permissions_read_phone_state_and_write_external), 0, perms);
        }
    }
}
