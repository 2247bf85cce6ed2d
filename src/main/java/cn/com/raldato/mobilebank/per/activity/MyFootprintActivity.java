/*
 * Shows a paged list of the customer's transaction footprints for the last 30 days. initListeners
 * sets the date window, shows a loading dialog and calls requestFootprints, which posts a JSON
 * query and passes the reply to a FootprintPortCallback built with this activity and
 * MyFootprintPortInfo. FootprintAdapter reads the shared footprints list. It uses the static
 * oppositeInfoMap to pick each row's icon and trade name from the row's image type. Paging state
 * lives in beginNumber, queryNumber and hasMore, and the list's pull-up gesture is handed to a
 * FootprintLoadMoreListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.MyFootprintInfo;
import cn.com.raldato.mobilebank.per.entitiy.MyFootprintOppositeInfo;
import cn.com.raldato.mobilebank.per.entitiy.MyFootprintPortInfo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.DateUtils;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.RefreshListView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFootprintActivity extends BaseActivity implements View.OnClickListener{
	private Button backButton;
	RefreshListView listView;
	FootprintAdapter adapter;
	Handler handler = new FootprintMessageHandler(this);
	/**
	 * Rows backing the adapter; getCount and getView read it directly, so it must hold a list
	 * before the adapter is asked for its count.
	 */
	List<MyFootprintInfo> footprints;
	
	boolean hasMore = true;
	
	/**
	 * Index of the first record asked for, sent as BeginNumber together with queryNumber (10)
	 * records per request.
	 */
	int beginNumber = 0;
	int queryNumber = 10;
	private String beginDate;
	private String endDate;
	/**
	 * Length of the query window in days, used only to compute beginDate.
	 */
	private int historyDays = 30;
	
	/**
	 * Scratch values written by getView for each row it binds: the date of the row just bound and
	 * of the row above it, not state for the whole list.
	 */
	private String currentDate;
	private String previousDate;
	private boolean fromSpdbNetAcc = false;
	private LoadingDialog loadingDialog;
	Context context;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_footprint;
	}

	@Override
	protected void initViews() {
		loadingDialog = new LoadingDialog(new WeakReference<>(this));
		backButton = (Button) findViewById(R.id.bt_my_footprint_title_gack);
		listView = (RefreshListView) findViewById(R.id.xv_my_footprint);

	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		// Only pull-up loading is enabled and pull-down refresh is off, so the list grows only
		// through the load-more listener.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(new FootprintLoadMoreListener(this));
		
	}

	@Override
	protected void initListeners() {
		// 判断是否是从网上银行跳转过来
		Bundle bd = getIntent().getExtras();
		if (null != bd) {
			if (bd.containsKey("SpdbNetAcclndex")) {
				fromSpdbNetAcc = true;
			}
		}
		// 设置开始结束时间
		long now = System.currentTimeMillis();
		endDate = DateUtils.format3(new Date(now), "yyyyMMdd");
		// 30 * 24 * 3600 is 2,592,000, and times 1000L that is 2,592,000,000 ms, above the int
		// maximum of 2,147,483,647, so the long literal keeps the product from overflowing; both
		// dates use yyyyMMdd and endDate is today.
		beginDate = DateUtils.format3(new Date(now - historyDays * 24 * 3600 * 1000l), "yyyyMMdd");
		
		// 查询
		MBApplication.instance.showLoadingDialog(activity);
		requestFootprints();
	}
	/**
	 * Builds one page request from the current paging and date fields and sends it to the secure
	 * track-info URL; calling it again after changing beginNumber asks for another page over the
	 * same date window.
	 */
	final void requestFootprints(){
		try {
			
			JSONObject json = new JSONObject();
			json.put("TransId", "TransMyTrackInfoQuery");
			json.put("BeginNumber", beginNumber);//记录起始编号
			json.put("QueryNumber", queryNumber);//返回记录个数
			// Concatenating with "" sends a null date as the text "null" instead of leaving the
			// key out.
			json.put("BeginDate", "" + beginDate);//查询起始日期
			json.put("EndDate", "" + endDate);//查询结束日期
			json.put("NetWorkType", NetworkUtils.getNetworkType(activity));
			json.put("NetWorkName", NetworkUtils.getNetworkIdentifier(activity));
			json.put("DeviceInfo", ScreenUtils.getDeviceInfo(activity));
			// The digest is the SHA-1 hex of the same device-info string sent on the line above,
			// so both fields describe one value.
			json.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(activity)));
			
			HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Context) activity), activity, 
					UrlConfig.getSecureUrl("TRANS_MY_TRACKINFO_QUERY_URL") , json.toString(), new FootprintPortCallback(this, MyFootprintPortInfo.class));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static {
		initOppositeInfoMap();
	}
	
	private static Map<String , MyFootprintOppositeInfo> oppositeInfoMap;
	/**
	 * Maps the server's image-type codes, the strings "1" to "19", to an icon and a trade name;
	 * several codes share an icon, for example r_payfee for 1, 3 and 6.
	 */
	private static void initOppositeInfoMap(){
		oppositeInfoMap = new HashMap<String , MyFootprintOppositeInfo>();
		oppositeInfoMap.put("1", new MyFootprintOppositeInfo(R.drawable.r_payfee, "充值缴费"));
		oppositeInfoMap.put("2", new MyFootprintOppositeInfo(R.drawable.r_deposit, "储蓄存款"));
		oppositeInfoMap.put("3", new MyFootprintOppositeInfo(R.drawable.r_payfee, "慈善捐款"));
		oppositeInfoMap.put("4", new MyFootprintOppositeInfo(R.drawable.r_gold, "黄金交易"));
		oppositeInfoMap.put("5", new MyFootprintOppositeInfo(R.drawable.r_fund, "基金财智组合"));
		oppositeInfoMap.put("6", new MyFootprintOppositeInfo(R.drawable.r_payfee, "缴费支付"));
		oppositeInfoMap.put("7", new MyFootprintOppositeInfo(R.drawable.r_kaopuetou, "靠浦e投"));
		oppositeInfoMap.put("8", new MyFootprintOppositeInfo(R.drawable.r_netacc_finanacil, "理财产品"));
		oppositeInfoMap.put("9", new MyFootprintOppositeInfo(R.drawable.r_credit, "浦发信用卡"));
		oppositeInfoMap.put("10", new MyFootprintOppositeInfo(R.drawable.r_pfeiffer, "普发宝"));
		oppositeInfoMap.put("11", new MyFootprintOppositeInfo(R.drawable.r_credit, "其他"));
		oppositeInfoMap.put("12", new MyFootprintOppositeInfo(R.drawable.r_shiwujin, "实物金"));
		oppositeInfoMap.put("13", new MyFootprintOppositeInfo(R.drawable.r_phonemeny, "手机取款"));
		oppositeInfoMap.put("14", new MyFootprintOppositeInfo(R.drawable.r_foreignexchange, "外汇业务"));
		oppositeInfoMap.put("15", new MyFootprintOppositeInfo(R.drawable.r_node_repre, "网点预约"));
		oppositeInfoMap.put("16", new MyFootprintOppositeInfo(R.drawable.r_netacc_account, "我的账户"));
		oppositeInfoMap.put("17", new MyFootprintOppositeInfo(R.drawable.r_loan, "在线贷款"));
		oppositeInfoMap.put("18", new MyFootprintOppositeInfo(R.drawable.r_bond, "证券投资"));
		oppositeInfoMap.put("19", new MyFootprintOppositeInfo(R.drawable.r_tansfer, "转账汇款"));
		
	}
	
	/**
	 * Binds footprints rows to list_item_my_footprint views and reuses inflated views through
	 * their ViewHolder tag.
	 */
	class FootprintAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return footprints.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(view == null){
				viewHolder = new ViewHolder();
				view = View.inflate(MyFootprintActivity.this, R.layout.list_item_my_footprint, null);
				viewHolder.nameView = (TextView)view.findViewById(R.id.tv_list_item_my_footprint_name);
				viewHolder.icon = (ImageView)view.findViewById(R.id.iv_list_item_my_footprint_ico);
				viewHolder.descView = (TextView)view.findViewById(R.id.tv_list_item_my_footprint_des);
				viewHolder.moneyView = (TextView)view.findViewById(R.id.tv_list_item_my_footprint_money);
				viewHolder.timeView = (TextView)view.findViewById(R.id.tv_list_item_my_footprint_time);
				viewHolder.titleTimeLayout = (LinearLayout)view.findViewById(R.id.ll_list_item_my_footprint_title_time);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)view.getTag();
			}
			MyFootprintInfo info = footprints.get(position);
			// Date header rule: row 0 always shows its header, and a later row shows it only when
			// its TransDate differs from the row above; if rows 2 and 3 have the same TransDate,
			// row 3's title-time layout is GONE. The local currentDate shadows the field and is
			// null exactly when the header is hidden.
			currentDate = info.getTransDate();
			String currentDate = null;
			if(position == 0){
				currentDate = MyFootprintActivity.this.currentDate;
			} else {
				MyFootprintInfo preInfo = footprints.get(position -1);
				previousDate = preInfo.getTransDate();
				currentDate = TextUtils.equals(MyFootprintActivity.this.currentDate, previousDate) ? null : MyFootprintActivity.this.currentDate;
				
			}
			viewHolder.timeView.setText(info.getTransDate());
			viewHolder.titleTimeLayout.setVisibility(currentDate==null?View.GONE:View.VISIBLE);
			
			// A null or unknown image type falls back to the same icon and name that code "11"
			// maps to.
			MyFootprintOppositeInfo oppositeInfo = MyFootprintActivity.oppositeInfoMap.get(info.getImageType());
			if(oppositeInfo == null){
				oppositeInfo = new MyFootprintOppositeInfo(R.drawable.r_credit, "其他");
			}
			viewHolder.icon.setBackgroundResource(oppositeInfo.getImgId());
			viewHolder.nameView.setText(oppositeInfo.getTradeName());
			viewHolder.descView.setText(TextUtils.isEmpty(info.getChTransname()) ? "其他" : info.getChTransname());
			viewHolder.moneyView.setText(formatAmount(info.getAmount()));

			return view;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_my_footprint_title_gack:{
			finish();
			break;
		}
		
		}
	}

	
	/**
	 * Empty text and the exact string "0.00" show "--"; any other value, such as "12.50", becomes
	 * "¥  12.50" with two spaces, so "0" or "0.0" is still shown as an amount.
	 */
	private String formatAmount(String amount){
		return TextUtils.isEmpty(amount) ? "--" : TextUtils.equals("0.00", amount) ? "--" : "¥  " + amount;
	}
	
	/**
	 * Holds one row's child views so getView calls findViewById only when it inflates a new view.
	 */
	static class ViewHolder{
		ImageView icon;
		TextView nameView;
		TextView descView;
		TextView moneyView;
		TextView timeView;
		LinearLayout titleTimeLayout;
	}

	/**
	 * Closes the activity's own LoadingDialog; onDestroy sets this field to null, so calls must
	 * come before that.
	 */
	public void dismissLoading()
	{
	    loadingDialog.dismiss();
	}
	
	@Override
	public void onDestroy()
	{
	    super.onDestroy();
	    // The null check covers a destroy where initViews never created the dialog.
	    if(loadingDialog != null) {
	        loadingDialog.cancel();
	        loadingDialog = null;
	    }
	}
}
