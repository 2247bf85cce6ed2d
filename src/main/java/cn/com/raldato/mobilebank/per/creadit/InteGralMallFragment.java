/*
 * Shows a paged list of redeemable gifts, filtered by gift type and point range, and opens a
 * gift's redemption page or a login prompt when a gift is picked. initData sets up the title bar,
 * the spinners and the pull-to-refresh list, then calls reloadData. reloadData resets paging and
 * calls requestGiftList, which sends a JSON query for five gifts starting at beginNumber.
 * GiftRedumptionCallback stores the page in gifts and messages GiftListHandler, which rebuilds the
 * adapter, appends the page to giftMaps through buildGiftMaps and stops the indicators. Refresh,
 * load-more and filter changes all reuse this path; they differ only in how they set beginNumber
 * and the filter fields.
 */
package cn.com.raldato.mobilebank.per.creadit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.PreGiftInfo;
import cn.com.raldato.mobilebank.per.entitiy.PreGiftRedumption;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ImageLoader2;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.widget.spinner.SPDBSpinner;
import cn.com.raldato.mobilebank.per.xlistview.XListView;


import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InteGralMallFragment extends BaseFragment implements
		XListView.XListViewListener {

	private final String tag = "activity.InteGralMallFragment";

	/**
	 * Set to the host activity in initData and cleared in onDestroy, which is why GiftListHandler
	 * checks it before touching the list.
	 */
	Context context;
	private WeakReference<Context> contextRef;
	
	public LoadingDialog loadingDialog;
	private CustomDialog2.AlertDialogBuilder dialog;

	public BaseAdapter adapter;
	public TitleBarView titleBar;
	XListView listView;

	SPDBSpinner rangeSpinner;
	SPDBSpinner businessTypeSpinner;

	/**
	 * Filter codes sent as GiftCategory and PointRange. They stay empty until a spinner picks
	 * another item, and the spinner listeners call reloadData whenever a code changes.
	 */
	public String giftCategory = "";
	public String pointRange = "";

	/**
	 * Offset of the next page, sent as BeginNumber. Each load-more adds 5, and both refresh and
	 * reload set it back to 0.
	 */
	public int beginNumber = 0;
	public boolean loadingMore = false;
	public boolean refreshing = false;

	/**
	 * giftMaps holds the rows shown by the adapter and grows page by page; gifts holds only the
	 * latest page returned by the server.
	 */
	public List<Map<String, Object>> giftMaps = null;
	public List<PreGiftInfo> gifts = null;

	private String cardNo = "";
	/**
	 * Formats the last-refresh time passed to the list's setRefreshTime.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");

	/**
	 * Redemption URL of the gift opened last. LoginRedirectClickListener hands it to the login
	 * screen.
	 */
	String url = "";

	@Override
	public int getLayoutId() {
		return R.layout.integral_mall_list; // 设置Fragment所对应的布局的id
	}

	@Override
	public void initData() {
		context = getActivity();
		contextRef = new WeakReference<Context>(getActivity());
		loadingDialog = new LoadingDialog(new WeakReference<Context>(context));
		Bundle bundle = getArguments();
		// The card number comes from the fragment arguments under "cardno". Without that argument,
		// the request sends an empty CardNo.
		if (bundle != null && bundle.containsKey("cardno")) {
			cardNo = bundle.getString("cardno");
		}
		log("fragment = cardNo" + cardNo);

		setupTitleBar();
		initSpinners();

		listView = (XListView) rootView.findViewById(R.id.staging_listview);
		listView.setPullRefreshEnable(true); // 允许刷新
		listView.setPullLoadEnable(true); // 允许载入更多
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new GiftItemClickListener());

		// giftMaps must exist before reloadData, which clears it, and before any handler message
		// appends rows to it.
		giftMaps = new ArrayList<Map<String, Object>>();
		reloadData();
	}

	private void setupTitleBar() {
		LinearLayout titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this.contextRef);
		titleBarLayout.addView(titleBar.inflateTitle());
		titleBar.setTitle(getResources().getString(R.string.integral_list));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new BackClickListener(this));
		titleBar.setRightButton(null, null);
	}

	@Override
	public void initListeners() {}

	@Override
	public void initAdapters() {}

	private void initSpinners() {
		businessTypeSpinner = (SPDBSpinner) rootView
				.findViewById(R.id.integral_list_businesstype_spinner);
		businessTypeSpinner.setText("礼品类型");
		// The spinner's list and its adapter read the same array resource, so the position the
		// select listener receives is an index into that array.
		businessTypeSpinner.setList(activity.getResources().getStringArray(R.array.all_integral_types));
		ArrayAdapter<String> type_adapter = new ArrayAdapter<String>(activity,
				R.layout.spdb_spinner_item, activity.getResources()
						.getStringArray(R.array.all_integral_types));
		type_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		businessTypeSpinner.setAdapter(type_adapter);

		rangeSpinner = (SPDBSpinner) rootView
				.findViewById(R.id.integral_list_range_spinner);
		rangeSpinner.setText("积分范围");
		rangeSpinner.setList(activity.getResources().getStringArray(R.array.all_integral_amount));
		ArrayAdapter<String> range_adapter = new ArrayAdapter<String>(activity,
				R.layout.spdb_spinner_item, activity.getResources()
						.getStringArray(R.array.all_integral_amount));
		range_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rangeSpinner.setAdapter(range_adapter);

		RelativeLayout businessTypeLayout = (RelativeLayout) rootView
				.findViewById(R.id.businessTypeLayout);
		RelativeLayout rangeLayout = (RelativeLayout) rootView
				.findViewById(R.id.businessDistanceLayout);

		// Taps on the surrounding rows are forwarded to the spinners; selections go to listeners
		// that update the filter codes.
		businessTypeLayout
				.setOnClickListener(new BusinessTypeClickListener(this));
		businessTypeSpinner
				.setOnItemSelectedListener(new BusinessTypeSelectListener(this));
		rangeLayout.setOnClickListener(new RangeClickListener(this));
		rangeSpinner.setOnItemSelectedListener(new RangeSelectListener(this));
	}

	protected void showLoading() {
		loadingDialog.setTipText("正在加载数据,请稍候...");
		loadingDialog.show();
	}

	/*
	 * 刷新数据接口
	 */
	@Override
	public void onRefresh() {
		// Refresh starts over from offset 0. The rows are cleared and the adapter is told at once,
		// so the old rows disappear while the request runs.
		giftMaps.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		beginNumber = 0;
		requestGiftList();
		// Load-more stays off until a full page arrives; GiftListHandler turns it back on only for
		// code 1.
		listView.setPullLoadEnable(false);
		listView.setRefreshTime(dateFormat.format(new Date(System
				.currentTimeMillis())));
	}

	/**
	 * Ends both indicators, whichever gesture started the request. The null check matters because
	 * onDestroy clears listView while a response may still be on its way.
	 */
	final void stopRefreshing() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/*
	 * 加载更多数据的回调接口
	 */
	@Override
	public void onLoadMore() {
		// Pages hold five gifts, matching QueryNumber: the first load-more asks for BeginNumber 5,
		// the next one for 10.
		beginNumber = beginNumber + 5;
		requestGiftList();
	}

	/**
	 * Used for the first load and for filter changes. Unlike onRefresh, it also empties the last
	 * page and shows the loading dialog, which the callback later dismisses.
	 */
	public void reloadData() {
		log("reloadData");
		giftMaps.clear();
		if (giftMaps != null && giftMaps.size() > 0) {
			giftMaps.clear();
		}
		if (gifts != null && gifts.size() > 0) {
			gifts.clear();
		}
		beginNumber = 0;
		showLoading();
		requestGiftList();
	}

	/**
	 * Builds the query from the current filter and paging fields. The result comes back through a
	 * new GiftRedumptionCallback.
	 */
	public void requestGiftList() {
		JSONObject requestJSONObject = new JSONObject();
		try {
			requestJSONObject.put("GiftCategory", giftCategory);
			requestJSONObject.put("PointRange", pointRange);
			requestJSONObject.put("BeginNumber", beginNumber);
			// The page size of 5 sent here is also assumed by onLoadMore and by the full-page
			// check in GiftRedumptionCallback.
			requestJSONObject.put("QueryNumber", "5");
			requestJSONObject.put("CardNo", cardNo);
			requestJSONObject.put("TransId", "PreGiftRedumption");
			HttpRequester.sendRequest(HttpClientProvider.getClient((Context) activity),
					activity,
							UrlConfig.getSecureUrl("INTEGRAL_LIST"),
							requestJSONObject.toString(), new GiftRedumptionCallback(
									this, PreGiftRedumption.class)
					);
		} catch (JSONException e) {
			// A JSON failure is only printed: no request goes out, no message is sent and the
			// loading dialog stays up.
			e.printStackTrace();
		}
	}

	public void dismissLoading() {
		loadingDialog.dismiss();
	}

	public String[] getFromKeys() {
		return new String[] { "name", "point", "perfee", "brief", "img" };
	}

	public int[] getToIds() {
		return new int[] { R.id.gift_name, R.id.integral_content,
				R.id.gift_brief, R.id.logo };
	}

	public int getItemLayoutId() {
		return R.layout.integral_listview_list_item;
	}

	/**
	 * Appends one row map per gift in the latest page and keeps earlier pages. It is called only
	 * for codes 1 and 5, right after the callback has set gifts.
	 */
	public void buildGiftMaps() {
		if (gifts.size() > 0) {
			for (PreGiftInfo gift : gifts) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", gift.getGiftName());
				map.put("point", gift.getGiftPoint());
				map.put("perfee", gift.getGiftFee());
				map.put("brief", gift.getGiftBrief());
				// The id is used both in the detail URL and in the row image URL.
				map.put("id", gift.getGiftId());
				giftMaps.add(map);
			}
		}
	}

	/**
	 * pos is one-based. GiftItemClickListener passes the list position unchanged and
	 * ShopCarClickListener adds one to its row index, so both read giftMaps at pos - 1.
	 */
	private void openGiftDetail(int pos) {
		String giftid = giftMaps.get(pos - 1).get("id").toString();
		String giftname = giftMaps.get(pos - 1).get("name").toString();
		String giftpoint = giftMaps.get(pos - 1).get("point").toString();
		String giftfee = giftMaps.get(pos - 1).get("perfee").toString();
		// Fills the INTEGRAL_BAY URL template with the gift's id, name, point cost and fee, plus
		// the card number. url is set before the login check, so the login redirect can carry it.
		url = UrlConfig.getSecureUrl("INTEGRAL_BAY")
								.replace("@giftid", giftid).replace("@giftname", giftname)
								.replace("@giftpoint", giftpoint).replace("@giftfee", giftfee).replace("@cardno", cardNo);
		log("byurl==" + url);
		// A logged-in user goes straight to the detail activity with the URL. Otherwise a dialog
		// offers login, and cancelling it closes the host activity.
		if (UserSession.getInstance().isLoggedIn()) {
			Intent intent = new Intent(context, InteGralMallDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("title", "积分兑换");
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			new CustomDialog2.AlertDialogBuilder(context).setTitle("提示")
					.setMessage("您尚未登录示例应用，是否现在登录").setNegativeButton("取消", new FinishClickListener(this))
					.setPositiveButton("确定", new LoginRedirectClickListener(this)).create().show();
		}
	}

	private class ShopCarClickListener implements View.OnClickListener {

		private int position;

		public ShopCarClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			openGiftDetail(this.position + 1);
		}

	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	public final class GiftViewHolder {
		public TextView nameView;
		public TextView pointView;
		public TextView briefView;
		public ImageView logoView;
		public ImageView cartView;
	}

	/**
	 * Row adapter over giftMaps. Its getView fills the text fields, a per-row cart button and an
	 * image directly from the map keys.
	 */
	class GiftListAdapter extends SimpleAdapter {

		private LayoutInflater inflater;
		private List<Map<String, Object>> gifts;
		private int layoutId;
		private View convertView;
		private GiftViewHolder holder = null;

		public GiftListAdapter(Context context,
				List<Map<String, Object>> giftMap, int resource, String[] from,
				int[] to) {
			super(context, giftMap, resource, from, to);
			inflater = LayoutInflater.from(context);
			gifts = giftMap;
			layoutId = resource;
		}

		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public Object getItem(int pos) {
			return gifts.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			convertView = view;
			if (convertView == null) {
				convertView = inflater.inflate(layoutId, null);
				holder = new GiftViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.gift_name);
				holder.pointView = (TextView) convertView
						.findViewById(R.id.integral_content);
				holder.briefView = (TextView) convertView
						.findViewById(R.id.gift_brief);
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.logo);
				holder.cartView = (ImageView) convertView
						.findViewById(R.id.shop_car);
				convertView.setTag(holder);
			} else {
				holder = (GiftViewHolder) convertView.getTag();
			}

			// Example: point 1200 and perfee 9.9 are shown as "1200积分 + 9.9元".
			String point = gifts.get(pos).get("point").toString() + "积分 + "
					+ gifts.get(pos).get("perfee").toString() + "元";
			holder.nameView.setText(gifts.get(pos).get("name").toString());
			holder.pointView.setText(point);
			holder.briefView.setText(gifts.get(pos).get("brief").toString());
			// A new listener is set on every bind so a recycled row's cart button carries the
			// current position, not an old one.
			holder.cartView.setOnClickListener(new ShopCarClickListener(pos));

			// The image URL template is filled with the gift id plus the suffix A, and with the
			// type DUIHUAN.
			String imgurl = UrlConfig.getImageUrl(
					"CREDIT_LIST_IMG")
					.replace("@goodsid",
							(gifts.get(pos).get("id").toString() + "A"))
					.replace("@type", "DUIHUAN");
			log("img url===" + imgurl);
			holder.logoView.setTag(imgurl);
			// The placeholder logo is set first, so a recycled row does not keep the previous
			// gift's image.
			holder.logoView.setImageResource(R.drawable.merchant_spdb_logo);
			if (!TextUtils.isEmpty(imgurl)) {
				ImageLoader2.loadImage(imgurl, holder.logoView, context, R.drawable.merchant_spdb_logo);
			}

			return convertView;
		}

	}

	class GiftItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			openGiftDetail(position);
		}
	}

	/**
	 * The only button resets the session and opens login through ReloginClickListener.
	 */
	public void showSessionTimeout(final Context context) {
		dialog = new CustomDialog2.AlertDialogBuilder(context).setTitle("系統提示");
		dialog.setMessage("当前会话超时,请重新登录!");

		dialog.setPositiveButton("确定", new ReloginClickListener(this, context));
		dialog.create().show();
	}

	/**
	 * Clears the user session, then starts login. Any exception is printed and swallowed, and the
	 * user stays on this screen.
	 */
	protected void relogin(Context context) {
		try {
			UserSession.getInstance().reset();
			context.startActivity(new Intent(context, LoginActivity.class));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created when the fragment is constructed, so it exists before initData sends the first
	 * request.
	 */
	public Handler handler = new GiftListHandler(this);

	/**
	 * Drops the spinner, list, data and context references. GiftListHandler null-checks context,
	 * adapter and listView, so a late message finds them null instead of using released views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (businessTypeSpinner != null) {
			businessTypeSpinner = null;
		}
		if (rangeSpinner != null) {
			rangeSpinner = null;
		}

		if (giftMaps != null && giftMaps.size() > 0) {
			giftMaps.clear();
			giftMaps = null;
		}

		if (gifts != null && gifts.size() > 0) {
			gifts.clear();
			gifts = null;
		}
		if (listView != null) {
			listView = null;
		}
		// The loading dialog is cancelled and released only while it is showing; otherwise the
		// reference is kept.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		
		if(context != null){
			context = null;
		}
	}
}
