/*
 * Lists bank branches that match a search and opens the detail screen for the branch the user
 * taps. reservMode, read from getTimeoutSeconds, picks between two loaders. Mode 0 checks location
 * and posts LoadNodesRunnable; its DetailResponse pages collect in groupList and are flattened by
 * addBranchItems. Any other mode sends a paged JSON keyword query through HttpRequester with
 * NodeListCallback. Its JSON rows become Site objects in parseBranches and then row maps in
 * fillBranchList. Pull-to-refresh resets paging and rows, load-more advances paging, and
 * onItemClick maps a tapped row back to its data using one-based list positions.
 */
package cn.com.raldato.mobilebank.per.dot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.util.Sha1Util;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.ScreenUtils;
import cn.com.raldato.mobilebank.per.utils.StringHelper;
import cn.com.raldato.mobilebank.per.utils.network.NetworkUtils;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xlistview.XListView;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.BranchNodeHandler;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse;
import cn.com.raldato.mobilebank.per.xml.model.DetailResponse.Site;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NodeFromWindowSearchListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        XListView.XListViewListener {

    private LinearLayout titleBarLayout;
    private TitleBarView titleBar;
    /**
     * Set once in readArguments. Most checks treat 0 as the nearby mode and any other value as the
     * keyword mode, but onItemClick tests for exactly 1.
     */
    int reservMode;
    private WeakReference<Context> contextRef;
    LoadingDialog loadingDialog;
    AlertDialog.Builder dialogBuilder;
    Context context = null;
    XListView listView;
    /**
     * Row maps shown by the list, keyed by BranchName, BranchAddress, Range and similar keys.
     * Filled by addBranchItems or fillBranchList and cleared in onRefresh.
     */
    public List<Map<String, Object>> branchItems = null;
    /**
     * Holds DetailResponse pages for the nearby mode. onItemClick walks these pages to find the
     * tapped Site.
     */
    public List<Object> groupList = null;
    public BaseAdapter adapter = null;
    private DetailResponse resultGroup = null;
    private double locationX = 0;
    private double locationY = 0;
     
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");

    /**
     * Reset to 0 by onRefresh.
     */
    public int pageIndex = 0;
    public boolean loaded = false;

    public String branchType = "";
    public String proName = "";
    public String cityName = "";
    public String branchNameSearch = "";
    public String encodedProName = "";
    public String encodedCityName = "";
    public String encodedBranchName = "";
    private Site selectedItem = null;
    int retryCount = 0;
    int failCount = 0;

    private HttpClient httpClient = null;
    /**
     * The page size sent as QueryNumber. onLoadMore advances beginNumber by the same 10, so the
     * third page is sent with BeginNumber 20.
     */
    private int queryNumber = 10; // 查询条数
    private int beginNumber = 0; // 开始索引

    /**
     * Read by fillBranchList. parseBranches builds a local list of the same name and does not
     * assign this field.
     */
    List<Site> resultList = null;
    /**
     * Runs LoadNodesRunnable for the nearby mode.
     */
    public Handler delayHandler = new GpsErrorHandler(this);
    Thread loadThread = null;
    public Handler resultHandler = new NodeListResultHandler(this);

    int loadState = 0;

    @Override
    public int getLayoutId() {
        return R.layout.spdb_found_node_search_list;
    }

    @Override
    public void initViews() {
        context = getActivity();
        contextRef = new WeakReference<Context>(getActivity());
        loadingDialog = new LoadingDialog(contextRef);
        
        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        branchItems = new ArrayList<Map<String, Object>>();
        groupList = new ArrayList<Object>();
        listView = (XListView) rootView.findViewById(R.id.node_nearby_listview);
        // 加载开关
        listView.setPullLoadEnable(true);
        // 刷新开关
        listView.setPullRefreshEnable(true);
    }

    @Override
    public void initTitleBar() {
        titleBar = new TitleBarView(contextRef);
        titleBarLayout.addView(titleBar.inflateTitle());
        titleBar.setTitle(getResources().getString(R.string.node_search_list_title));
        titleBar.setTitleTextColor(getResources().getColor(R.color.nodeblue));
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new BackStackClickListener(this));
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new ListScrollListener2(this));
    }

    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments, all search fields and their encoded forms stay empty strings.
        if (bundle != null) {
            // A missing string key yields null, and encodeUrlParam would then throw
            // NullPointerException from URLEncoder, which its catch does not cover. All three
            // encoded keys must therefore be present.
            proName = bundle.getString("proName");
            cityName = bundle.getString("cityName");
            branchType = bundle.getString("branchType");
            branchNameSearch = bundle.getString("branchNameSearch");
            // 进行Url参数的url编码
            encodedProName = encodeUrlParam(proName);
            encodedCityName = encodeUrlParam(cityName);
            encodedBranchName = encodeUrlParam(branchNameSearch);
        }
        // Read even when there is no bundle, so the mode is always taken from the application.
        reservMode = MBApplication.instance.getTimeoutSeconds();
    }

    @Override
    public void loadData() {
        showLoading();
        if (reservMode == 0) {
            loadNearbyBranches();
        } else {
            loadBranchesByKeyword();
        }
    }

    // 附近的网点查询
    private void loadNearbyBranches() {
        showGpsDialog();
        // A zero delay still goes through the handler's queue. The load runs after the current
        // callback returns and does not wait for the user to answer the GPS dialog.
        delayHandler.postDelayed(new LoadNodesRunnable(this), 0);
    }

    /**
     * 添加条目到List中
     */
    public void addBranchItems() {
        // Converts only the newest page, the last one in groupList. Calling this twice for the
        // same page adds its rows twice.
        if (null != groupList && groupList.size() > 0) {

            DetailResponse lastGroup = (DetailResponse) groupList.get(groupList.size() - 1);
            for (int i = 0; i < lastGroup.getItems().size(); i++) {
                Site info = lastGroup.getItems().get(i);
                // 以key-value形式存储支行信息
                Map<String, Object> itemPair = new HashMap<String, Object>();
                // Each replaceFirst removes only the first match, in this order. A name such as
                // "某银行股份有限公司某分行" becomes "某某分行".
                itemPair.put("BranchName", info.getName().replaceFirst("样例银行", "").replaceFirst("银行", "")
                        .replaceFirst("股份有限公司", ""));
                itemPair.put("BranchAddress", info.getAddress());
                // "bankType", "Range", "bankReservImg"
                String s = "";
                // Type "1" or "2" selects the first or second bank_type entry, and any other type
                // leaves the label empty. A null branchType would throw here.
                if (branchType.equalsIgnoreCase("1")) {
                    s = getResources().getStringArray(R.array.bank_type)[0];
                } else if (branchType.equalsIgnoreCase("2")) {
                    s = getResources().getStringArray(R.array.bank_type)[1];
                }
                itemPair.put("bankType", s);
                // This path has no distance, so the Range column stays blank.
                itemPair.put("Range", "");
                itemPair.put("bankReservImg", R.drawable.bank_reserv);
                // 将HashMap添加进列表
                branchItems.add(itemPair);
            }
        }
    }

    /**
     * 显示请求数据框
     */
    protected void showLoading() {
        loadingDialog.setTipText("正在加载,请您稍候...");
        loadingDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public BaseHandler createDataSource() {
        return new BranchNodeHandler();
    }

    public String buildSearchUrl() {
        String url = UrlConfig.getUrl("BANKRESERV_SEARCHQUERY_LIST_URL");
        // String.replace swaps every occurrence of a placeholder. Replacing "@branchType" does not
        // touch "@branchNameSearch". branchType goes into the URL without encoding.
        url = url.replace("@proName", encodedProName);
        url = url.replace("@cityName", encodedCityName);
        url = url.replace("@branchType", branchType);
        url = url.replace("@branchNameSearch", encodedBranchName);
        return url;
    }

    /**
     * url参数编码
     */
    public String encodeUrlParam(String param) {
        String paramResult = "";
        try {
            // URLEncoder uses form encoding, so spaces become "+". The four replaces then restore
            // ":", "/", "(" and ")", so "A(B)" is sent as "A(B)" and not "A%28B%29".
            paramResult = URLEncoder.encode(param, "utf-8");
            paramResult = paramResult.replace("%3A", ":");
            paramResult = paramResult.replace("%2F", "/");
            paramResult = paramResult.replace("%28", "(");
            paramResult = paramResult.replace("%29", ")");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return paramResult;
    }

    /**
     * 定位未开启时提示打开GPS定位
     */
    public void showGpsDialog() {
        // The prompt appears only when location is off. The positive button is handled by
        // ContextActionClickListener, and cancel just closes the dialog.
        if (!MBApplication.isLocationEnabled(hostActivity)) {
            new AlertDialog.Builder(hostActivity).setTitle("系统提示")
                    .setMessage("该功能需要获取您当前的地理位置,请确实是否打开GPS定位功能!").setNegativeButton("取消", null)
                    .setPositiveButton("确定", new ContextActionClickListener(this)).show();
        }
    }

    /**
     * 列表项控件缓存
     */
    public final class ViewHolder {
        public TextView nameText;
        public ImageView popIcon;
        public TextView addressText;
    }

    public int getItemLayoutId() {
        return R.layout.node_listview_search_item;
    }

    public String[] getFromKeys() {
        String[] from = new String[] { "BranchName", "Range", "BranchAddress" };
        return from;
    }

    public int[] getToViewIds() {
        // 映射到设置条目格式的控件ID
        int[] to = new int[] {
                // 网点名称
                R.id.title,
                // 距离
                R.id.distance,
                // 地址
                R.id.address };
        return to;
    }

    /**
     * 适配器类
     */
    class SearchResultAdapter extends SimpleAdapter {

        /**
         * Holder and current view are fields overwritten on every getView call, not state kept per
         * row.
         */
        private ViewHolder holder = null;
        private LayoutInflater inflater;
        private View currentView;
        private int itemLayoutId;
        private List<Map<String, Object>> dataList;

        public SearchResultAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            inflater = LayoutInflater.from(context);
            // Keeps the list it was given, so rows added to that list later show once the adapter
            // is notified.
            dataList = data;
            itemLayoutId = resource;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            currentView = convertView;
            if (null == currentView) {
                currentView = inflater.inflate(itemLayoutId, null);
                // 利用ViewHolder封装数据
                holder = new ViewHolder();
                holder.nameText = (TextView) currentView.findViewById(R.id.title);
                holder.addressText = (TextView) currentView.findViewById(R.id.address);
                holder.popIcon = (ImageView) currentView.findViewById(R.id.popCircle);
                currentView.setTag(holder);

            } else {
                holder = (ViewHolder) currentView.getTag();
            }

            // Both keys are set by addBranchItems and by fillBranchList. A null value stored under
            // either key would throw on toString.
            holder.nameText.setText(dataList.get(position).get("BranchName").toString());

            String nodeAddress = dataList.get(position).get("BranchAddress").toString();
            holder.addressText.setText(nodeAddress);

            // 网点类型
            if (branchType.equalsIgnoreCase("1")) {
                holder.popIcon.setBackgroundResource(R.drawable.node06_02);
            } else if (branchType.equalsIgnoreCase("2")) {
                holder.popIcon.setBackgroundResource(R.drawable.node05_02);
            }
            return currentView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> branchDetail = new HashMap<String, Object>();
        if (reservMode == 0) {
            // 遍历列表的方式找到选定网点
            int prePosition = 0;
            int curPosition = 0;
            for (Object groupItem : groupList) {
                // 判断选中条目属于组中的条目
                if (position <= prePosition + ((DetailResponse) groupItem).getItems().size()) {
                    curPosition = position - prePosition - 1;
                    selectedItem = ((DetailResponse) groupItem).getItems().get(curPosition);
                    break;
                } else {
                    prePosition = prePosition + ((DetailResponse) groupItem).getItems().size();
                }
            }
        } else {
            // Uses the same one-based offset, so a position of 0 would index -1 and throw.
            branchDetail = branchItems.get(position - 1);
        }

        // selectedItem is not cleared before the loop, so it can still hold an earlier tap. When
        // reservMode is neither 0 nor 1, neither test passes and the toast is shown.
        if ((reservMode == 0 && selectedItem != null) || (reservMode == 1 && branchDetail != null)) {
            Intent intent = new Intent(context, NodeDetailBaseActivity.class);
            Bundle bundle = new Bundle();
            if (reservMode == 0) {
                bundle.putString("BranchNo", selectedItem.getCode());
                bundle.putString("bankType", branchType);
                bundle.putString("BranchName", selectedItem.getName());
                bundle.putString("BranchAddress", selectedItem.getAddress());
            } else {
                // String.valueOf turns a missing key into the text "null" rather than a null
                // extra.
                bundle.putString("BranchNo", String.valueOf(branchDetail.get("BranchNo")));
                bundle.putString("bankType", "1");
                bundle.putString("OrderMenuCode", String.valueOf(branchDetail.get("OrderMenuCode")));
                bundle.putString("BranchName", String.valueOf(branchDetail.get("BranchName")));
                bundle.putString("BranchAddress", String.valueOf(branchDetail.get("BranchAddress")));
                bundle.putString("pos_x", String.valueOf(branchDetail.get("pos_x")));
                bundle.putString("pos_y", String.valueOf(branchDetail.get("pos_y")));
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(context, "请求数据失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 停止刷新，并更新刷新时间
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it.
        listView.setRefreshTime(dateFormat.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, returns paging to the first page and clears the rows. groupList is
        // not cleared here.
        listView.setPullLoadEnable(true);
        pageIndex = 0;
        beginNumber = 0;
        branchItems.clear();
        if (reservMode == 0) {
            loadNearbyBranches();
        } else {
            loadBranchesByKeyword();
        }
    }

    @Override
    public void onLoadMore() {
        if (reservMode == 0) {
            loadNearbyBranches();
        } else {
            // The keyword mode moves the offset by one page and then goes through loadData, which
            // checks the mode again and shows the loading dialog.
            beginNumber += 10;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts the loader thread only while it is alive, then drops it.
        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
            loadThread = null;
        }
        if (context != null) {
            context = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (listView != null) {
            listView = null;
        }
        // These lists are cleared and nulled only when they are non-empty; an empty list keeps its
        // reference.
        if (null != branchItems && branchItems.size() > 0) {
            branchItems.clear();
            branchItems = null;
        }
        if (groupList != null && groupList.size() > 0) {
            groupList.clear();
            groupList = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (resultGroup != null) {
            if (resultGroup.getGroups().size() > 0) {
                resultGroup.getGroups().clear();
            }
            if (resultGroup.getItems().size() > 0) {
                resultGroup.getItems().clear();
            }
            resultGroup = null;
        }
        if (dateFormat != null) {
            dateFormat = null;
        }
        if (titleBarLayout != null) {
            titleBarLayout = null;
        }
        if (titleBar != null) {
            titleBar = null;
        }
        if (selectedItem != null) {
            selectedItem = null;
        }
    }

    private void loadBranchesByKeyword() {
        showLoading();
        JSONObject json = new JSONObject();
        // A fresh Message handed to NodeListCallback along with this fragment.
        Message msg = new Message();
        try {
            // 设置搜索条件
            json.put("BranchName", branchNameSearch);
            json.put("CityName", cityName);
            json.put("QueryNumber", queryNumber);
            json.put("BeginNumber", beginNumber);
            json.put("TransId", "TransOofOrderByCityAndKeywordQuery");
            json.put("NetWorkType", NetworkUtils.getNetworkType(hostActivity));
            json.put("NetWorkName", NetworkUtils.getNetworkIdentifier(hostActivity));
            json.put("DeviceInfo", ScreenUtils.getDeviceInfo(hostActivity));
            // Sends the SHA-1 hex digest of the same device info string that is sent in
            // DeviceInfo.
            json.put("DeviceDigest", Sha1Util.sha1Hex(ScreenUtils.getDeviceInfo(hostActivity)));
            HttpRequester.sendRequest(HttpClientProvider.getHttpClient((Context) getActivity()), context,
                    UrlConfig.getSecureUrl("TRANSACTION_URL"), json.toString(), new NodeListCallback(this, String.class, msg));
        } catch (Exception e) {
            // Any failure while building or sending the request is only printed. The loading
            // dialog shown above is not dismissed here.
            e.printStackTrace();
        }
    }

    protected List<Site> parseBranches(JSONArray data) {
       
        List<Site> resultList = new ArrayList<Site>();
        for (int i=0; i<data.length(); i++) {
            // Each element is parsed on its own. One that lacks any required key is dropped by the
            // outer catch, and the loop goes on.
            try {
                Site b = new Site();
                JSONObject result = data.getJSONObject(i);
                b.setAddress(result.getString("BranchAddress"));
                b.setName(result.getString("BranchName"));
                b.setCode(result.getString("OrganId"));
                b.setLat(result.getString("PosX"));
                b.setLng(result.getString("PosY"));
                b.setSortKey(result.getString("OrderMenuCode"));
                try {
                    // Range is divided by 1000 and formatted by StringHelper with one decimal
                    // place, then "km" is appended. If Range is missing or not a number, the area
                    // stays unset but the Site is still added.
                    Double range = new Double(result.getString("Range").toString());
                    b.setArea(StringHelper.formatDecimal(range/1000, 1) + "km");
                } catch (Exception e) {
                    
                }
                resultList.add(b);    
            } catch (Exception e) {
                
            }
        }
        return resultList;
    }

    protected void fillBranchList() {
        // An empty or null result only shows the tip and leaves branchItems as it was.
        if (resultList != null && resultList.size() > 0) {
            // 支行列表数据类型
            HashMap<String, Object> itemPair = null;
            for (Site b : resultList) {
                // 支行列表数据类型
                itemPair = new HashMap<String, Object>();
                itemPair.put("BranchNo", b.getCode());
                itemPair.put("BranchName", b.getName());
                itemPair.put("BranchAddress", b.getAddress());
                itemPair.put("Range", b.getArea());
                itemPair.put("OrderMenuCode", b.getSortKey());
                itemPair.put("bankType", "1");
                itemPair.put("pos_x", b.getLat());
                itemPair.put("pos_y", b.getLng());
                // 将HashMap添加进列表
                branchItems.add(itemPair);
            }
        } else {
            showTip("暂无相关数据！");
        }
    }

    public void postUpdate() {
        // Posting hands SessionTimeoutRunnable2 to resultHandler's looper instead of running it on
        // the calling thread.
        resultHandler.post(new SessionTimeoutRunnable2(this));
    }
}
