/*
 * Screen where the user ticks the needs to raise and asks for a financial manager to be called.
 * BaseFragment drives setup: initViews finds the widgets, initListeners builds the title bar and
 * initData makes this fragment the click listener. Pressing call encodes the ticked boxes into
 * bizType, shows the loading dialog and queries the order list, handing the reply to
 * DropsFinancialCallback. The package-visible showDefaultCallDialog, createOrder and
 * queryOrderInfo carry out the later steps of confirming, creating or reading an order. Creating
 * an order needs a location, which startLocation obtains through LocationTracker.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.SpdbMyFinanceRecordActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.financial.CreateOrderDetail;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancial;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancialInfo;
import cn.com.raldato.mobilebank.per.entitiy.financial.QueryOrderInfoDetail;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.LocationTracker;
import cn.com.raldato.mobilebank.per.views.CustomDialog2.AlertDialogBuilder;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.tencent.map.geolocation.TencentLocation;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 呼叫理财经理页面
 */
@SuppressLint("ResourceAsColor")
public class CallFinancialManager extends BaseFragment implements View.OnClickListener{
    /** 当前定位 */
    TencentLocation location;
    /** 标题栏view */
    private LinearLayout titleBarLayout;
    private TitleBarView titleBarView;
    /**
     * createOrder posts its no-location toast through handler, and postSessionTimeout posts
     * through errorHandler.
     */
    public Handler handler = new CallFinancialHandler(this);
	public Handler errorHandler = new LocationErrorHandler(this);
	/** 定位工具类*/
	LocationTracker locationTracker;
    /** 弱引用context */
    private WeakReference<Context> contextRef;
    /**
     * Hides BaseFragment's field of the same name; here it is the activity stored by initViews,
     * which onClick, submitCall and startLocation read.
     */
    Context context;
    /**
     *	理财需求，固定收益理财
     *	贷款需求
     *	咨询需求
     */
    private CheckBox licaiCheck;
    private CheckBox loanCheck;
    private CheckBox consultCheck;
    /**理财需求文本*/
    private TextView licaiText;
    private TextView loanText;
    private TextView consultText;
    /**   立即呼叫    */
    private Button callButton;

    /**
     * 查看预约记录、拨打其他号码
     * */
    private LinearLayout recordLayout = null;
    private LinearLayout callOtherLayout;
    /**从服务器获取的drops列表的返回数据**/
    public List<DropsFinancial> orderList = null;
    /** 加载框 */
    public LoadingDialog loadingDialog = null;
    
    /**   选取订单类型*/
    private String bizType;
    
    /**   选取经纬度*/
    private double longitude;
    private double latitude;
    
	/**
	 * 拨打电话提示
	 */
	cn.com.raldato.mobilebank.per.views.CustomDialog2.AlertDialogBuilder dialogBuilder;

	@Override
	public int getLayoutId() {
		return R.layout.callfinancialmanager;
	}

	@Override
	public void initViews() {
		// Called from BaseFragment.onCreateView after inflation, so rootView is already set; the
		// listener and data hooks that use these fields run later in onActivityCreated.
		context = getActivity();
		contextRef= new WeakReference<Context>(getActivity());
		
		licaiCheck 		= (CheckBox)rootView.findViewById(R.id.spdb_fincail_selectort_tab_iwantlicai);
		loanCheck 		= (CheckBox)rootView.findViewById(R.id.spdb_fincail_selectort_tab_iwantLoan);
		consultCheck 	= (CheckBox)rootView.findViewById(R.id.spdb_fincail_selectort_tab_iwantconsult);
		
        //理财需求文本
		licaiText=(TextView)rootView.findViewById(R.id.finance_didi_text);
		loanText=(TextView)rootView.findViewById(R.id.finance_didi_load_text);
		consultText=(TextView)rootView.findViewById(R.id.finance_didi_consult_text);
		
        //立即呼叫按钮
		callButton =(Button)rootView.findViewById(R.id.financail_immediate_call);
        //查看预约记录
		recordLayout=(LinearLayout)rootView.findViewById(R.id.check_my_record);
		callOtherLayout=(LinearLayout)rootView.findViewById(R.id.call_other);
		
		/** 加载标题栏布局 */
		titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
	}

	/**
	 * onActivityCreated calls this after initListeners, and from then on clicks on these six views
	 * reach onClick below.
	 */
	@Override
	public void initData() {
		//立即呼叫按钮
		callButton.setOnClickListener(this);
		//理财需求单选按钮
		licaiCheck.setOnClickListener(this);
		loanCheck.setOnClickListener(this);
		consultCheck.setOnClickListener(this);
		
		recordLayout.setOnClickListener(this);
		callOtherLayout.setOnClickListener(this);
	}

	@Override
	public void initListeners() {
        /** 标题栏view*/
        titleBarView = new TitleBarView(contextRef);
        /** 添加标题栏视图 */
        titleBarLayout.addView(titleBarView.inflateTitle());
        titleBarView.setTitle("呼叫理财经理");
        titleBarView.setLeftButton(R.drawable.spdb_title_back_img,"");
        titleBarView.setLeftButtonAction(new FinishClickListener(this));
	}

	@Override
	public void onClick(View view) {	
		// The three checkbox cases only recolour their label, white when ticked and the normal
		// text colour otherwise; submitCall reads the checked state itself later.
		switch (view.getId()) {
		case R.id.spdb_fincail_selectort_tab_iwantlicai:
			
			if (licaiCheck.isChecked()) {
					licaiText.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					licaiText.setTextColor(context.getResources().getColor(R.color.didifinance_text_color));
			}
			
			break;
		case R.id.spdb_fincail_selectort_tab_iwantLoan:
	
			if (loanCheck.isChecked()) {
					loanText.setTextColor(context.getResources().getColor(R.color.white));
			    } else {
					loanText.setTextColor(context.getResources().getColor(R.color.didifinance_text_color));
			    }
			
			break;
		case R.id.spdb_fincail_selectort_tab_iwantconsult:
		if (consultCheck.isChecked()) {
				consultText.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				consultText.setTextColor(context.getResources().getColor(R.color.didifinance_text_color));
			}			
			break;

		// 立即呼叫
        case R.id.financail_immediate_call:
			submitCall();
			break;

		case R.id.call_other:
			showCallDialog();
			break;
		case R.id.check_my_record:
			startActivity(new Intent(context,SpdbMyFinanceRecordActivity.class));
			break;
		default:
			break;
		}
	}
	
	private void showCallDialog(){
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.setMessage("尊敬的客户，欢迎拨打00000客服热线咨询，您是否现在拨打？");
		builder.setTitle("提示");
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.setPositiveButton("确定", new DialPhoneListener(this));
		builder.create().show();
	}

	private void submitCall(){
		//明确订单类型，三位数都为0代表无选项，第一位的数值代表是否是固收理财，第二位代表是否是信贷需求
		//第三位固定为0
		
		bizType = "";
		// The first two digits come from the wealth and loan boxes and the third is always 0, so
		// wealth alone gives "100" and both give "110"; the consultation box is not read, so
		// ticking only it still yields "000".
		if (licaiCheck.isChecked()) {
			bizType+="1";
		} else {
			bizType+="0";
		}
		if (loanCheck.isChecked()) {
			bizType+="1";
		} else {
			bizType+="0";
		}
		bizType+="0";
		// With neither counted box ticked the user only gets a toast and no request is sent.
		if(bizType.equals("000")){
			Toast.makeText(context, "请选择呼叫需求后发起呼叫", Toast.LENGTH_LONG).show();
		}else{
			// Shown before the request so the dialog covers the network round trip.
			showLoading();
			//开启http请求，首先获取订单列表
			queryOrderList();
		}
	}
	
	/**
     * 判断定位功能是否可用
     *
     * 可用则开始定位，否则提示用户打开GPS定位功能
     */
    public void checkLocationPermission() {
        // When location is off only the prompt is shown and startLocation is not called, so
        // location keeps whatever value it had.
        if(MBApplication.isLocationEnabled(fragmentActivity)) {
            startLocation();
        }else{
            final AlertDialog.Builder dialog = new AlertDialog.Builder(fragmentActivity);
            dialog.setTitle("系统提示")
                    .setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new ExitAppListener(this))
                    .show();
        }
    }

    private void startLocation(){

        // A new tracker is built on every call; a fix it already holds is stored at once,
        // otherwise tracking is started with a LoadManagerRunnable for this fragment and location
        // is left unchanged here.
        locationTracker = new LocationTracker(context);
        if(locationTracker.getLocation() != null){
            location = locationTracker.getLocation();
        }else{
            if(!locationTracker.isRunning()) {
                locationTracker.start(new LoadManagerRunnable(this));
            }
        }
    }

	/**
	 * 查询订单列表
	 */
	private void queryOrderList(){
		JSONObject body = new JSONObject();
		try{
			// Requests the first page: starting at record 0, at most 10 records.
			body.put("OlPcsFlag", "Y");
			body.put("status", "015");
			body.put("BeginNumber", "0");
			body.put("QueryNumber", "10");
			body.put("TransId", "QueryOrderList");
			// 请求服务器
			HttpRequester.request(HttpClientProvider.getHttpClient((Context) fragmentActivity), fragmentActivity,
					UrlConfig.getSecureUrl("TRANSACTION_URL"), 
					body.toString(),
					new DropsFinancialCallback(this,DropsFinancialInfo.class));
		}catch (JSONException e){
			e.printStackTrace();
		}

	}

	/**
	 * 获取到定位后创建订单
	 */
	final void createOrder(){
		// Location is checked again here; since startLocation may only start tracking, location
		// can still be null right after, which takes the else branch.
		showLoading();
		checkLocationPermission();
		if(location!=null) {
			longitude=location.getLongitude();
			latitude=location.getLatitude();

			JSONObject body = new JSONObject();
			try {
				body.put("longitude", String.valueOf(longitude));
				body.put("latitude", String.valueOf(latitude));
				body.put("bizType", String.valueOf(bizType));
				body.put("TransId", "CreateOrder");
				// 请求服务器
				HttpRequester.request(HttpClientProvider.getHttpClient((Context) fragmentActivity), fragmentActivity,
						UrlConfig.getSecureUrl("TRANSACTION_URL"),
						body.toString(),
						new CreateOrderCallback(this,
								CreateOrderDetail.class));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Posted through handler so the toast runs on that handler's looper thread.
			handler.post(
					new LocationDisabledToast(this)
			);
		}
	}

	
	
	/**
	 * 显示加载框
	 */
	protected void showLoading() {
		// The dialog is created once and reused, so later calls only show it again.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(contextRef);
			loadingDialog.setTipText("正在加载数据,请稍候...");
		}

		loadingDialog.show();
	}

	/**
	 * 显示Dialog
	 */
	public void showDialog(String message) {
		AlertDialogBuilder exitDialogBuilder = new AlertDialogBuilder(
				getActivity());
		exitDialogBuilder.setMessage(message);
		exitDialogBuilder.setTitle("系统提示");
		exitDialogBuilder.setNegativeButton("确定", new CancelDialogListener(this));
		exitDialogBuilder.create().show();
	}
	
	/**
	 * 显示Dialog
	 */
	public void showCloseDialog(String message) {
		AlertDialogBuilder exitDialogBuilder = new AlertDialogBuilder(
				getActivity());
		exitDialogBuilder.setMessage(message);
		exitDialogBuilder.setTitle("系统提示");
		// Only difference from showDialog: the button uses CloseDialogListener instead of
		// CancelDialogListener.
		exitDialogBuilder.setNegativeButton("确定", new CloseDialogListener(this));
		exitDialogBuilder.create().show();

	}
	
	/**
	 * 没有待处理订单时: 开始定位, 并询问是否呼叫理财经理, 确定后创建订单
	 */
	final void showDefaultCallDialog() {
		// Tracking starts while the question is on screen, giving the tracker time to get a fix
		// before createOrder reads location on confirm.
		checkLocationPermission();
		AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("是否立即呼叫理财经理？");
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				dialog.dismiss();
				createOrder();
			}
		});
		builder.create().show();
	}

	/**
	 * Fetches one order by its id; the reply is parsed as QueryOrderInfoDetail and handed to
	 * QueryOrderCallback with this fragment.
	 */
	final void queryOrderInfo(String orderId){
		showLoading();
    	try{
			JSONObject bodyQueryOrderInfo = new JSONObject();
			bodyQueryOrderInfo.put("PcsInstncId", orderId);
			bodyQueryOrderInfo.put("TransId", "QueryOrderInfo");
			// 请求服务器
			HttpRequester.request(HttpClientProvider.getHttpClient((Context) fragmentActivity), fragmentActivity,
					UrlConfig.getSecureUrl("TRANSACTION_URL"),
					bodyQueryOrderInfo.toString(),
					new QueryOrderCallback(this, QueryOrderInfoDetail.class));
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 展示请求Session超时的Fragment
	 */
	public void postSessionTimeout() {
		// Runs SessionTimeoutRunnable on errorHandler's looper rather than on the calling thread.
		errorHandler.post(new SessionTimeoutRunnable(this));
	}
}
