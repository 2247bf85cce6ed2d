/*
 * Loads the user's records from the server ten at a time and shows them in a pull-to-refresh list.
 * A refresh resets beginNumber to 0 and clears both financialList and dataList. A load-more moves
 * beginNumber ahead by 10. requestOrderList sends the paging request and passes the reply to
 * UnroadDropsCallback. appendOrdersToList flattens each DropsFinancial into a map keyed by field
 * and adds it to dataList. RecordAdapter reads those maps by key to fill each row and uses the
 * status value to decide which manager rows to show.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancial;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancialInfo;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.xlistview.XListView;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the XListView listener in bindListeners, so the list's pull gestures call
 * onRefresh and onLoadMore below.
 */
public class SpdbFinancailDidiUnroadFragment extends BaseFragment implements XListView.XListViewListener{
	// 用于保存全部交易记录信息的List，供下拉动态添加记录
	public List<Map<String, Object>> dataList = null; 
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	// 加载对话框
	public LoadingDialog loadingDialog = null;
	/**
	 * Weak reference to the host activity, which showLoadingDialog hands to LoadingDialog instead
	 * of the strong activity field.
	 */
	private WeakReference<Context> contextRef;
	
	Context activity;
	/**
	 * Records that appendOrdersToList converts into rows; it treats null like an empty list, and
	 * onRefresh clears it only when it has been set.
	 */
	public List<DropsFinancial> financialList = null;

	// 用于显示的listview
	XListView listView;
	
	/**
	 * 对应服务端查询记录的起始条数，即相对于全部记录从第几条开始取
	 */
	public int beginNumber = 0;

	/** 当前显示第几条信息 */
	int itemCount = 0;
	/** 记录滚动后显示信息起始索引位置 */
	int scrollPosition = 0;
	

	public BaseAdapter adapter = null;
	
	CustomDialog2.AlertDialogBuilder dialogBuilder;
	Handler handler = new UnroadMessageHandler(this);
	
	@Override
	public int getLayoutResId() {
		return  R.layout.spdb_didi_finacail_list_layout;
	}
	
	@Override
	public void initViews() {
		activity = getActivity();
		contextRef = new WeakReference<Context>(getActivity());
		listView = (XListView) rootView.findViewById(R.id.spdb_didi_final_list_view);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Created once here and afterwards only cleared or appended to, so the same list instance
		// can be shared with an adapter for the fragment's lifetime.
		dataList = new ArrayList<Map<String, Object>>();
	}
	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnScrollListener(new UnroadScrollListener(this));
	}
	@Override
	public void initData() {
		// First load: unlike onRefresh, this shows the loading dialog and leaves beginNumber and
		// the lists as they are.
		refreshData();
	}

	
	@Override
	public void onRefresh() {
		// Back to the first page. With beginNumber 0 the request starts at record 0, and clearing
		// both lists first keeps earlier pages from mixing with the new first page.
		beginNumber = 0;
		if(null != financialList){
			financialList.clear();
		}
		dataList.clear();
		// Load-more is switched off while the first page is requested, so an upward pull cannot
		// move beginNumber ahead during the refresh.
		listView.setPullLoadEnable(false);
		requestOrderList();
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Steps by the page size sent as QueryNumber: after two load-mores beginNumber is 20, so
		// the next request starts at index 20.
		beginNumber += 10;
		requestOrderList();
	}
	
	// 刷新加载等待框结束
	final void stopListLoading() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			// java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it; the current
			// time becomes the list's last-refreshed label.
			listView.setRefreshTime(dateFormat.format(new Date(System
					.currentTimeMillis())));
		}
	}
	
	/**
	 * 刷新查询记录数据
	 */
	public void refreshData() {
		showLoadingDialog();
		requestOrderList();
	}
	/**
	 * Builds the paging request from the current beginNumber and sends it to TRANSACTION_URL; the
	 * reply goes to UnroadDropsCallback together with this fragment and DropsFinancialInfo.class.
	 */
	public void requestOrderList(){
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("OlPcsFlag", "N");
			json.put("status", "234");
			json.put("BeginNumber", beginNumber);// 开始读取日志的索引
			json.put("QueryNumber", "10");// 一次读取记录的条数
			json.put("TransId", "QueryOrderList");
			HttpRequester.send(HttpClientProvider.getClient(hostActivity), hostActivity,
					UrlConfig.getSecureUrl("TRANSACTION_URL"), json.toString(),
					new UnroadDropsCallback(this,DropsFinancialInfo.class));
		} catch (JSONException e) {
			// If building the JSON fails, no request is sent, so no callback runs for this
			// attempt.
			e.printStackTrace();
		}
	}
	
	// 显示加载框
	protected void showLoadingDialog() {
		// Built on first use and then kept, so repeated refreshes reuse one dialog with the same
		// tip text.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(contextRef);
			loadingDialog.setTipText("正在加载数据,请稍候...");
		}
		loadingDialog.show();
	}
	/**
	 * 绑定信息数据到列表
	 */
	protected void appendOrdersToList() {
		// Appends rather than replaces, so successive pages build up in dataList. An empty or null
		// financialList adds nothing and only shows a toast.
		if (financialList != null && financialList.size() > 0) {
		DropsFinancial dropsFinancial = null;
			for(int i = 0;i < financialList.size();i++) {	
				dropsFinancial = financialList.get(i);
				// Each value is read through toString(), so every field of every record must be
				// non-null. These keys must match the ones getView and getFromKeys read.
				HashMap<String, Object> map = new HashMap<String, Object>();
				// 创建时间
				map.put("CreateTimep", dropsFinancial.getCreateTimep().toString());
				// 经理名字
				map.put("mgrName", dropsFinancial.getMGRNAME().toString());
				// 经理电话
				map.put("mgrTel", dropsFinancial.getMGRTEL().toString());
				// 经理地址
				map.put("mgrBranchName", dropsFinancial.getMGRBRANCHNAME().toString());
				// 订单状态码
				map.put("status", dropsFinancial.getSTATUS().toString());
				// 订单编号
				map.put("PcsInstncId", dropsFinancial.getPcsInstncId().toString());
				// 添加到列表数据
				dataList.add(map);
			}
		} else {
			// 暂无信息
			Toast.makeText(activity, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * View holder stored as a row's tag, so each child view is looked up once per inflated row
	 * rather than on every bind.
	 */
	public final class ItemHolder {
		public TextView dateView;
		public TextView nameView;
		public TextView telView;
		public TextView branchView;
		public TextView statusView;
		public TextView dinerNoView;
		// 用于记录明细部分的经理名字，手机号，网点地址是否显示，如果没有接单时不显示
		public LinearLayout nameLayout;
		public LinearLayout telLayout;
		public LinearLayout addressLayout;
	}
	
	
	class RecordAdapter extends SimpleAdapter {
		private ItemHolder holder = null;
		private LayoutInflater inflater;
		/**
		 * The same list object the caller passes in, so rows added to it appear once the adapter
		 * is told the data changed.
		 */
		private List<Map<String, Object>> dataList;
		private int layoutId;
		private View rowView;

		public RecordAdapter(Context context,
				List<Map<String, Object>> dataList, int resource,
				String[] from, int[] to) {
			super(context, dataList, resource, from, to);

			this.inflater = LayoutInflater.from(context);
			this.dataList = dataList;
			this.layoutId = resource;
		}

		@Override
		public int getCount() {
			return this.dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			this.rowView = convertView;

			// A null convertView means no recycled row is available, so a new row is inflated and
			// its child views are cached in a fresh holder.
			if (this.rowView == null) {
				this.rowView = this.inflater.inflate(this.layoutId, null);
				this.holder = new ItemHolder();

				this.holder.dateView = (TextView) this.rowView
						.findViewById(R.id.finacail_trans_times1);
				this.holder.nameView = (TextView) this.rowView
						.findViewById(R.id.mgrName);
				this.holder.telView = (TextView) this.rowView
						.findViewById(R.id.mgrTel);
				this.holder.branchView = (TextView) this.rowView
						.findViewById(R.id.mgraddress);

				this.holder.statusView = (TextView) this.rowView
						.findViewById(R.id.accept_order);

				this.holder.nameLayout = (LinearLayout) this.rowView
						.findViewById(R.id.manager_name_layout);
				this.holder.telLayout = (LinearLayout) this.rowView
						.findViewById(R.id.manager_tell_layout);
				this.holder.addressLayout = (LinearLayout) this.rowView
						.findViewById(R.id.manager_address_layout);
				this.holder.dinerNoView = (TextView) this.rowView
						.findViewById(R.id.dinerNo);
				this.rowView.setTag(this.holder);
			} else {
				// A recycled row carries its holder in the tag, so no findViewById calls are
				// repeated.
				this.holder = (ItemHolder) this.rowView.getTag();
			}

			//显示订单状态  status 
			String productStatus = this.dataList.get(position).get("status").toString();
			// 订单状态
			String statusResult = "";
			// Only statuses "1" and "2" show the manager name, phone and branch rows. "0", "3",
			// "4", "5" and any other value hide them. Every branch sets visibility explicitly
			// because a recycled row may still carry the previous row's state. An unknown value
			// falls to the last else and gets the failure label.
			if (productStatus != null
					&& productStatus.equals("0")) {
				this.holder.nameLayout.setVisibility(View.GONE);
				this.holder.telLayout.setVisibility(View.GONE);
				this.holder.addressLayout.setVisibility(View.GONE);
				statusResult = "等待接单中";

			} else if (productStatus.equals("1")) {
				this.holder.nameLayout.setVisibility(View.VISIBLE);
				this.holder.telLayout.setVisibility(View.VISIBLE);
				this.holder.addressLayout.setVisibility(View.VISIBLE);
				statusResult = "已接单";
			} else if (productStatus.equals("2")) {
				this.holder.nameLayout.setVisibility(View.VISIBLE);
				this.holder.telLayout.setVisibility(View.VISIBLE);
				this.holder.addressLayout.setVisibility(View.VISIBLE);
				statusResult = "已完成";
			} else if (productStatus.equals("3")) {
				this.holder.nameLayout.setVisibility(View.GONE);
				this.holder.telLayout.setVisibility(View.GONE);
				this.holder.addressLayout.setVisibility(View.GONE);
				statusResult = "已撤单";
			}else if (productStatus.equals("4")) {
				this.holder.nameLayout.setVisibility(View.GONE);
				this.holder.telLayout.setVisibility(View.GONE);
				this.holder.addressLayout.setVisibility(View.GONE);
				statusResult = "已失效";
			}
			else if (productStatus.equals("5")) {
				this.holder.nameLayout.setVisibility(View.GONE);
				this.holder.telLayout.setVisibility(View.GONE);
				this.holder.addressLayout.setVisibility(View.GONE);
				statusResult = "分配中";
			}
			//对查询出来的数据检错处理
			else {
				this.holder.nameLayout.setVisibility(View.GONE);
				this.holder.telLayout.setVisibility(View.GONE);
				this.holder.addressLayout.setVisibility(View.GONE);
				statusResult = "订单状态获取失败";
			}
			// 订单时间  CreateTimep
			String productTimeResult1 = "";
			String productTimeResult = "";
			if (this.dataList.get(position).get("CreateTimep").toString() == null) {
				productTimeResult = "";
			}else {
				productTimeResult1 = this.dataList.get(position).get("CreateTimep")
						.toString();
			}
			// Values longer than 14 characters are split into lines: "123456789012345" becomes
			// "1234\n56/78\n90:12:34", and characters after the 14th are dropped. Values of 14 or
			// fewer characters, including empty ones, are shown unchanged.
			if (!productTimeResult1.equals("") && productTimeResult1.length() > 14) {
				productTimeResult = productTimeResult1.substring(0, 4)+ "\n"  + productTimeResult1.substring(4, 6) + "/"
						+ productTimeResult1.substring(6, 8) + "\n" + productTimeResult1.substring(8, 10) + ":"
						+ productTimeResult1.substring(10, 12) + ":" + productTimeResult1.substring(12, 14);
			} else {
				productTimeResult = productTimeResult1;
			}
			// 经理名字
			String mgrNameResult = "";
			// 经理电话
			String mgrTelResult = "";
			// 网点地址
			String mgrAddressResult = "";

			if (this.dataList.get(position).get("mgrName").toString() == null) {
				mgrNameResult = "";
			}else {
				mgrNameResult = this.dataList.get(position).get("mgrName")
						.toString();
			}
			if (this.dataList.get(position).get("mgrTel").toString() == null) {
				mgrTelResult = "";
			}else {
				mgrTelResult = this.dataList.get(position).get("mgrTel").toString();
			}
			if (this.dataList.get(position).get("mgrBranchName").toString() == null) {
				mgrAddressResult = "";
			}else {
				mgrAddressResult = this.dataList.get(position).get("mgrBranchName").toString();
			}
			// The literal text "null" is treated like a missing value: for name and phone it
			// becomes empty and then gets the placeholder below.
			if (mgrNameResult.equals("null")) {
				mgrNameResult = "";
			}
			if (mgrTelResult.equals("null")) {
				mgrTelResult = "";
			}
		
			if (mgrNameResult.equals("")) {
				mgrNameResult = "暂无";
			}
			if (mgrTelResult.equals("")) {
				mgrTelResult = "暂无";
			}
	
			// For the branch, an empty value and the text "null" both end up as the same
			// placeholder.
			if (mgrAddressResult.equals("")) {
				mgrAddressResult = "暂无";
			}
			if (mgrAddressResult.equals("null")) {
				mgrAddressResult = "暂无";
			}
			this.holder.dateView.setText(productTimeResult);
			this.holder.nameView.setText(mgrNameResult);
			this.holder.telView.setText(mgrTelResult);
			this.holder.branchView.setText(mgrAddressResult);
			this.holder.statusView.setText(statusResult);
			// 订单编号
			String dinerNoResult = "";
			if (this.dataList.get(position).get("PcsInstncId").toString() == null) {
				dinerNoResult = "";
			}else {
				dinerNoResult = this.dataList.get(position).get("PcsInstncId").toString();
			}
			this.holder.dinerNoView.setText(dinerNoResult);
			return this.rowView;
		}

	}
	
	/**
	 * Parallel to getToViewIds: the key at each index fills the view id at the same index, in the
	 * from/to form SimpleAdapter takes. The keys must match those put by appendOrdersToList.
	 */
	public String[] getFromKeys() {
		return new String[] { 
				"CreateTimep", "mgrName", "mgrTel", "mgrBranchName" };
	}
	public int[] getToViewIds() {
		return new int[] {
				R.id.finacail_trans_times1,
				R.id.mgrName,
				R.id.mgrTel,
				R.id.mgraddress
				};
	}

	public int getItemLayoutId() {
		return R.layout.spdb_financail_didi_record;
	}
	
	
	public void refreshListAsync() {
		// Posts UnroadSessionTimeoutRunnable to handler, so it runs later on the handler's thread
		// rather than inside the caller.
		handler.post(new UnroadSessionTimeoutRunnable(this));
	}
	
}
