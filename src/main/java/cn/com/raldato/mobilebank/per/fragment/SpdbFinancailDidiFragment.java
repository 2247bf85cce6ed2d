/*
 * Lists orders five at a time in an XListView, fetched with the QueryOrderList transaction, and
 * lets the user view an order's details or submit or stop it through further transaction posts.
 * loadData and pull-to-refresh restart at offset 0, while load-more moves pageOffset forward by 5
 * before sending the same request. Each reply goes to a callback class that receives this
 * fragment; fillOrderList turns financialList into the string maps in orderList, and
 * OrderListAdapter draws those maps by status, with a ViewHolder per row. One loading dialog is
 * created lazily and shared by all requests, while the cancel confirmation and message dialogs are
 * built anew on each call.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancial;
import cn.com.raldato.mobilebank.per.entitiy.financial.DropsFinancialInfo;
import cn.com.raldato.mobilebank.per.entitiy.financial.QueryOrderInfoDetail;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.xlistview.XListView;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class SpdbFinancailDidiFragment extends BaseFragment implements XListView.IXListViewListener {

	XListView listView;
	Context context;
	private WeakReference<Context> activityRef;
	public LoadingDialog loadingDialog = null;
	private HttpClient httpClient = null;
	public List<Map<String, Object>> orderList = null;
	/**
	 * Formats the refresh time that onLoadComplete stamps on the list header.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
	CustomDialog.AlertDialogBuilder dialogBuilder;
	/**
	 * Row offset sent as BeginNumber: 0 after a refresh, then 5, 10 and so on after each
	 * load-more.
	 */
	public int pageOffset = 0;
	int pageSize  = 0;
	int totalCount = 0;
	public BaseAdapter adapter = null;
	public List<DropsFinancial> financialList = null;
	/**
	 * refreshList posts its runnable through this handler, which is given this fragment.
	 */
	Handler uiHandler = new DidiMessageHandler(this);
	String emptyText = "";
	
	@Override
	public int getLayoutId() {
		return R.layout.spdb_didi_finacail_list_layout;
	}

	@Override
	public void initViews() {
		context = getActivity();
		activityRef = new WeakReference<Context>(getActivity());
		listView = (XListView) rootView.findViewById(R.id.spdb_didi_final_list_view);
		// Both pull directions start enabled, and orderList starts empty so that onRefresh can
		// clear it.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		orderList = new ArrayList<Map<String,Object>>();
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new ItemClickListener());
		listView.setOnItemLongClickListener(new DidiItemLongClickListener(this));
		listView.setOnScrollListener(new DidiScrollListener(this));
	}

	@Override
	public void loadData() {
		refreshData();
	}

	@Override
	public void onRefresh() {
		// A refresh resets the offset, empties both lists and disables load-more, then fetches the
		// first page.
		pageOffset = 0;
		if(null != financialList){
			financialList.clear();
		}
		orderList.clear();
		listView.setPullLoadEnable(false);
		loadOrderPage();
	}

	@Override
	public void onLoadMore() {
		// Each load-more asks for the next 5 rows: offset 0 becomes 5, so the request starts at
		// the sixth row.
		pageOffset += 5;
		loadOrderPage();
	}
	
	/**
	 * Stops both the pull-refresh and load-more indicators and stamps the header with the current
	 * time; does nothing while the list view has not been found.
	 */
	final void onLoadComplete(){
		if(null != listView){
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
		}
	}
	
	/**
	 * Only this entry point shows the loading dialog; onRefresh and onLoadMore rely on the list's
	 * own indicators.
	 */
	public void refreshData(){
		showLoading();
		loadOrderPage();
	}
	
	public void loadOrderPage(){
		try {
			JSONObject jsonObject = new JSONObject();
			// Fixed query flags, plus the paging pair: BeginNumber from pageOffset and QueryNumber
			// "5", which matches the step used in onLoadMore.
			jsonObject.put("OlPcsFlag", "Y");
			jsonObject.put("status", "015");
			jsonObject.put("BeginNumber",pageOffset);
			jsonObject.put("QueryNumber","5");
			jsonObject.put("TransId", "QueryOrderList");
			// DidiDropsCallback gets this fragment and parses the reply as DropsFinancialInfo.
			HttpRequester.post(HttpClientProvider.getHttpClient((Context) activity), activity, UrlConfig.getSecureUrl("TRANSACTION_URL"), jsonObject.toString(),new DidiDropsCallback(this,DropsFinancialInfo.class));
		 } catch (JSONException e) {
				 e.printStackTrace();
		 }
	}
	
	protected void showLoading() {
		// The dialog is created on first use and then reused by every later request.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(activityRef);
			loadingDialog.setTipText("正在加载数据,请稍候...");
		}
		loadingDialog.show();
	}
	
	final void hideLoading(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	
	protected void fillOrderList() {
		// Appends one map per DropsFinancial to orderList without clearing it first, so pages
		// build up until onRefresh clears the list; a null or empty financialList only shows a "no
		// data" toast.
		if(null != financialList && financialList.size() > 0){
			for (DropsFinancial financial : financialList) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("CreateTimep",financial.getCreateTimep().toString());
				map.put("mgrName", financial.getMGRNAME().toString());
				map.put("mgrTel", financial.getMGRTEL().toString());
				map.put("mgrBranchName", financial.getMGRBRANCHNAME().toString());
				map.put("status", financial.getSTATUS().toString());									
				// PcsInstncId is not among getMapKeys; the adapter reads it directly for the order
				// number row.
				map.put("PcsInstncId", financial.getPcsInstncId().toString());
				orderList.add(map);
			}
		}else{
			Toast.makeText(context, "暂无相关数据!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The key at each index is bound to the view id at the same index in getViewIds, so "status"
	 * goes to accept_order.
	 */
	public String[] getMapKeys(){
		return new String[]{"CreateTimep","mgrName","mgrTel","mgrBranchName","status"};
	}
	
	public int[] getViewIds() {
		return new int[]{R.id.finacail_trans_times1,R.id.mgrName,R.id.mgrTel,R.id.mgraddress,R.id.accept_order};
	}
	
	public int getItemLayoutId() {
		return R.layout.spdb_financail_didi_record;
	}
	
	final void queryOrderDetail(String pcsInstanceId){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("PcsInstncId", pcsInstanceId);
			jsonObject.put("TransId", "QueryOrderInfo");
			showLoading();
			// The instance id also goes to DidiOrderDetailCallback along with the
			// QueryOrderInfoDetail reply type.
			HttpRequester.post(HttpClientProvider.getHttpClient((Context) activity), activity, UrlConfig.getSecureUrl("TRANSACTION_URL"), jsonObject.toString(),new DidiOrderDetailCallback(this,QueryOrderInfoDetail.class,pcsInstanceId));
		 } catch (JSONException e) {
				 e.printStackTrace();
		 }
	}
	
	protected void submitTask(String taskId,String pcsInstanceId){
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("PcsInstncId", pcsInstanceId);
			// An empty task id sends StopOrder with only the instance id; a non-empty id sends
			// SubmitTask carrying TaskId.
			if(taskId.equals("") || taskId == null){
				jsonObject.put("TransId", "StopOrder");
			}else{
				jsonObject.put("TaskId", taskId);
				jsonObject.put("TransId", "SubmitTask");
			}
			showLoading();
			// DidiCancelOrderCallback reads the reply as a plain String.
			HttpRequester.post(HttpClientProvider.getHttpClient((Context) activity), activity, UrlConfig.getSecureUrl("TRANSACTION_URL"), jsonObject.toString(),new DidiCancelOrderCallback(this,String.class));
		 } catch (JSONException e) {
				 e.printStackTrace();
		 }
	}
	
	final void confirmCancel(String instanceId) {
		CustomDialog.AlertDialogBuilder dialogBuilder = new CustomDialog.AlertDialogBuilder(getActivity());
		dialogBuilder.setMessage("尊敬的用户您是否确认取消该订单？");
		dialogBuilder.setTitle("系统提示");
		// Cancel only closes the dialog; OK goes to CancelOrderClickListener together with the
		// instance id.
		dialogBuilder.setNegativeButton("取消", new DismissDialogListener(this));
		dialogBuilder.setPositiveButton("确定", new CancelOrderClickListener(this, instanceId));
		dialogBuilder.create().show();
	}
	
	final void showMessage(String message){
		CustomDialog.AlertDialogBuilder dialogBuilder = new CustomDialog.AlertDialogBuilder(getActivity());
		dialogBuilder.setMessage(message);
		dialogBuilder.setTitle("系统提示");
		// Clearing the negative button leaves only OK, whose DismissAndExitListener receives this
		// fragment.
		dialogBuilder.setNegativeButton(null, null);
		dialogBuilder.setPositiveButton("确定", new DismissAndExitListener(this));
		dialogBuilder.create().show();
	}

	
	public void refreshList() {
		// Posting through uiHandler makes the runnable run on that handler's looper thread instead
		// of the caller's.
		uiHandler.post(new SessionTimeoutRunnable2(this));
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String status = "";
			// List position 1 reads orderList index 0, so each list position is one ahead of its
			// data index.
			if(orderList.get(position - 1).get("status")!=null){
				status = orderList.get(position - 1).get("status").toString();
			}
		}
	}
	
	/**
	 * Holds a row's views, looked up once per inflated row and stored as the row's tag, so
	 * recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView createTimeView;
		public TextView managerNameView;
		public TextView managerTelView;
		public TextView managerAddressView;
		public TextView acceptOrderView;
		public TextView dinerNoView;
		
		public LinearLayout managerNameLayout;
		public LinearLayout managerTelLayout;
		public LinearLayout managerAddressLayout;
		
		public Button deleteButton;
	}
	
	/**
	 * Binds every field by hand in getView; the from and to arrays are only passed on to
	 * SimpleAdapter.
	 */
	class OrderListAdapter extends SimpleAdapter{
		final SpdbFinancailDidiFragment fragment = SpdbFinancailDidiFragment.this;
		
		/**
		 * holder and convertView are fields reassigned on every getView call, so they describe
		 * only the row built last.
		 */
		private ViewHolder holder = null;
		private LayoutInflater inflater;
		List<Map<String, Object>> dataList;
		private int layoutRes;
		private View convertView;
		
		public OrderListAdapter(Context context, List<Map<String, Object>> data,int resource,String[] from,int[] to) {
			super(context, data, resource, from, to);
			inflater = LayoutInflater.from(context);
			// getCount and getItem read this list directly, the same list that was passed in.
			dataList = data;
			layoutRes = resource;
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertViewx, ViewGroup parent) {
			convertView = convertViewx;
			// A null recycled view means a new row, so it is inflated, all its views are looked up
			// once and the holder is stored as its tag; otherwise the holder is read back from the
			// tag.
			if (convertView == null) {
				convertView = inflater.inflate(layoutRes, null);
				holder = new ViewHolder();
				holder.createTimeView = (TextView) convertView.findViewById(R.id.finacail_trans_times1);
				holder.managerNameView = (TextView) convertView.findViewById(R.id.mgrName);
				holder.managerTelView = (TextView) convertView.findViewById(R.id.mgrTel);
				holder.managerAddressView = (TextView) convertView.findViewById(R.id.mgraddress);
				holder.acceptOrderView = (TextView) convertView.findViewById(R.id.accept_order);
				holder.managerNameLayout = (LinearLayout) convertView.findViewById(R.id.manager_name_layout);
				holder.managerTelLayout = (LinearLayout) convertView.findViewById(R.id.manager_tell_layout);
				holder.managerAddressLayout = (LinearLayout) convertView.findViewById(R.id.manager_address_layout);
				holder.dinerNoView = (TextView) convertView.findViewById(R.id.dinerNo);
				holder.deleteButton = (Button) convertView.findViewById(R.id.final_didi_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String typeValue = null;
			String OrderStatus = dataList.get(position).get("status").toString();
			// Status sets the label and visibility: "0" and "5" hide the manager rows but show
			// delete, "1" shows both, "2" shows the manager rows without delete, and "3", "4" and
			// any other value hide both.
			if (OrderStatus !=null && OrderStatus.equals("0")) {
				typeValue = "等待接单中";
				holder.managerNameLayout.setVisibility(View.GONE);
				holder.managerTelLayout.setVisibility(View.GONE);
				holder.managerAddressLayout.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else if (OrderStatus.equals("1")) {
				typeValue = "已接单";
				holder.managerNameLayout.setVisibility(View.VISIBLE);
				holder.managerTelLayout.setVisibility(View.VISIBLE);
				holder.managerAddressLayout.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else if (OrderStatus.equals("2")) {
				typeValue = "已完成";
				holder.managerNameLayout.setVisibility(View.VISIBLE);
				holder.managerTelLayout.setVisibility(View.VISIBLE);
				holder.managerAddressLayout.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.GONE);
			} else if (OrderStatus.equals("3")) {
				typeValue = "已撤单";
				holder.managerNameLayout.setVisibility(View.GONE);
				holder.managerTelLayout.setVisibility(View.GONE);
				holder.managerAddressLayout.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			}  else if (OrderStatus.equals("4")) {
				typeValue = "已失效";
				holder.managerNameLayout.setVisibility(View.GONE);
				holder.managerTelLayout.setVisibility(View.GONE);
				holder.managerAddressLayout.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			} else if (OrderStatus.equals("5")) {
				typeValue = "分配中";
				holder.managerNameLayout.setVisibility(View.GONE);
				holder.managerTelLayout.setVisibility(View.GONE);
				holder.managerAddressLayout.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				typeValue = "订单状态获取失败";
				holder.managerNameLayout.setVisibility(View.GONE);
				holder.managerTelLayout.setVisibility(View.GONE);
				holder.managerAddressLayout.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			}
			String timeValue = null;
			if(dataList.get(position).get("CreateTimep").toString()==null){
				timeValue = "";				
			}else{
				timeValue = dataList.get(position).get("CreateTimep").toString();				
			}
			// Values longer than 14 characters are split into 4-2-2-2-2-2 digits, so
			// "123456789012345" becomes "1234", "56/78" and "90:12:34" on three lines; shorter
			// values are shown unchanged.
			if(!timeValue.equals("") && timeValue.length()>14){
				timeValue = timeValue.substring(0, 4)+"\n"+timeValue.substring(4, 6)+"/"+timeValue.substring(6, 8)+"\n"+timeValue.substring(8, 10)+":"+timeValue.substring(10, 12)+":"+timeValue.substring(12, 14);
			}
			holder.createTimeView.setText(timeValue);
			String nameValue = null;
			if(dataList.get(position).get("mgrName").toString()==null){
				nameValue = "";
			}else{
				nameValue = dataList.get(position).get("mgrName").toString();
			}
			String telValue = null;
			if(dataList.get(position).get("mgrTel").toString()==null){
				telValue = "";
			}else{
				telValue =  dataList.get(position).get("mgrTel").toString();
			}
			String branchNameValue = null;
			if(dataList.get(position).get("mgrBranchName").toString()==null){
				branchNameValue = "";
			}else{
				branchNameValue = dataList.get(position).get("mgrBranchName").toString();
			}
			// The text "null" is replaced by the placeholder "暂无", the same as an empty value.
			if(nameValue.equals("null") || nameValue.equals("")){
				nameValue = "暂无";
			}
			if(telValue.equals("null") || telValue.equals("")){
				telValue = "暂无";
			}
			if(branchNameValue.equals("null") || branchNameValue.equals("")){
				branchNameValue = "暂无";
			}
			holder.managerNameView.setText(nameValue);
			holder.managerTelView.setText(telValue);
			holder.managerAddressView.setText(branchNameValue);
			holder.acceptOrderView.setText(typeValue);
			String flowNoValue = "";
			if(dataList.get(position).get("PcsInstncId").toString()==null){
				flowNoValue = "";
			}else{
				flowNoValue = dataList.get(position).get("PcsInstncId").toString();
			}
			holder.dinerNoView.setText(flowNoValue);
			
			// A new listener is made on each bind and carries this row's position, so the button
			// on a recycled row acts on the row it now shows.
			holder.deleteButton.setOnClickListener(new CancelOrderButtonListener(this,position));
			return convertView;
		}
	}
	
}
