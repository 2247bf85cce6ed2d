/*
 * Shows the user's stored communities in a list and opens the detail screen for a tapped entry. On
 * every resume the rows are reloaded from PreferenceHelper under the "communityList" key, wrapped
 * in a new adapter, and scrolled back to savedPosition and savedTop. The title bar's back button
 * and its "清除记录" button are wired to MyCommunityBackListener and MyCommunityRefreshListener. The
 * change button opens city choice with the fragment's own arguments. initViews must run before
 * bindListeners and onResume, because both use the views and context it sets.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.fragment.BaseFragment;
import cn.com.raldato.mobilebank.per.model.CommunityInfo;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.xlistview.XListView.XListViewListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;

public class myCommunityListFragment extends BaseFragment implements OnClickListener
        , OnItemClickListener, XListViewListener {
    /**
     * Set from getActivity in initViews and cleared in onDestroy. The list adapter is built with
     * it.
     */
    Context context = null; // 上下文对象
    ListView listView;
    private TitleBarView titleBar;
    private Button changeButton;


    /**
     * A weak handle to the same activity, passed to TitleBarView so the title bar does not hold
     * the activity strongly.
     */
    private WeakReference<Context> contextRef;

    /**
     * Radius passed to the detail screen as SearchScope. It is public, so other code may change it
     * from 3000.
     */
    public int searchScope = 3000;

    public List<Map<String, Object>> communityList = null;
    public List<CommunityInfo> communityInfos = null;
    public BaseAdapter adapter = null;


    // Http连接
    private HttpClient httpClient = null;

    /**
     * onResume restores the list to this row and top offset. Both start at 0.
     */
    int savedPosition = 0;
    int savedTop = 0;
    // 当前位置
    private double longitude = 121.375273;
    /**
     * onItemClick sends longitude as VillX and latitude as VillY. Each is turned into text by
     * concatenating it with an empty string.
     */
    private double latitude = 31.248449;

    private String cityId = "";

    private Bundle savedArgs = null;


    @Override
    public int getLayoutId() {
        return R.layout.spdb_layout_mycommunity_list;
    }

    @Override
    public void initViews() {

        context = getActivity();
        contextRef = new WeakReference<Context>(getActivity());
        communityList = new ArrayList<Map<String, Object>>();
        listView = (ListView) rootView.findViewById(R.id.commmunity_nearby_listview);
        changeButton = (Button) rootView.findViewById(R.id.change_community);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        titleBar = new TitleBarView(contextRef);
        linearLayout.addView(titleBar.inflateTitle());

        // The right button is first reset with nulls, then given the "清除记录" label and its own
        // action below.
        titleBar.setRightButton(null, null);
        titleBar.setTitle("我的社区");
        titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
        titleBar.setLeftButtonAction(new MyCommunityBackListener(this));
        titleBar.setRightButton("", "清除记录");
        titleBar.setRightAction(new MyCommunityRefreshListener(this));

        // Kept so the change button can forward the same arguments unchanged.
        savedArgs = getArguments();

    }

    @Override
    public void bindListeners() {

        // Only the change button is routed to onClick, whose switch handles just that id.
        changeButton.setOnClickListener(this);
        // 绑定ListView事件
        listView.setOnItemClickListener(this);
        // 绑定ListView的滚动事件
        listView.setOnScrollListener(new MyCommunityScrollListener(this));
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //获取存数据
        communityList = PreferenceHelper.getMapList("communityList", "");
        // getView is overridden, so rows show each map's "VillName" value rather than the
        // "community_name" key from getFromKeys.
        adapter = new CommunityListAdapter(context, communityList, getItemLayoutId(), getFromKeys(), getToIds());
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        // Restores the saved scroll position on the new adapter.
        listView.setSelectionFromTop(savedPosition, savedTop);


    }


    public int getItemLayoutId() {
        return R.layout.my_community_listview_list_item;
    }

    public String[] getFromKeys() {
        String[] keys = new String[]{"community_name"};
        return keys;
    }

    public int[] getToIds() {
        int[] ids = new int[]{R.id.mycommunity_name};
        return ids;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes communityList directly, and each stored map needs a "VillId" entry.
        Intent intent = new Intent(hostActivity, CommunityDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("VillId", communityList.get(position).get("VillId").toString());
        bundle.putString("VillX", longitude + "");
        bundle.putString("VillY", latitude + "");
        // SearchScope goes in as an int, while the coordinates go in as strings.
        bundle.putInt("SearchScope", searchScope);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.change_community: //更改为他地服务社区
                Intent changeIntent = new Intent(hostActivity, CommunityCityChoiceActivity.class);
                // Forwards the arguments this fragment was created with.
                changeIntent.putExtras(savedArgs);
                startActivity(changeIntent);

                break;
        }

    }

    /**
     * View holder stored as each row's tag, so recycled rows skip findViewById.
     */
    public final class CommunityItemHolder {
        public TextView nameView;

    }

    // 适配器
    class CommunityListAdapter extends SimpleAdapter {
        private LayoutInflater inflater; // 填充器
        /**
         * The same list is passed to the superclass. getCount follows its size and returns 0 for a
         * null list.
         */
        private List<Map<String, Object>> items;
        private int layoutId;
        private View convertView;
        private CommunityItemHolder holder = null;

        public CommunityListAdapter(Context context,
                                    List<Map<String, Object>> data, int resource, String[] from,
                                    int[] to) {
            super(context, data, resource, from, to);
            inflater = LayoutInflater.from(context);
            this.items = data;
            this.layoutId = resource;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row map, so callers read communityList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row view and holder are kept in fields and overwritten on each call. Only the
            // returned view matters afterwards.
            this.convertView = convertView;
            if (this.convertView == null) {
                // With a null root, the layout parameters of the row layout's root are not
                // applied.
                this.convertView = inflater.inflate(layoutId, null);
                holder = new CommunityItemHolder();
                holder.nameView = (TextView) this.convertView
                        .findViewById(R.id.mycommunity_name);
                this.convertView.setTag(holder);
            } else {
                holder = (CommunityItemHolder) this.convertView.getTag();
            }
            // Shows the row's "VillName" value with surrounding whitespace trimmed.
            holder.nameView
                    .setText(items.get(position).get("VillName").toString().trim());

            return this.convertView;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are dropped so the destroyed fragment no longer holds the views, activity and
        // data. The list is cleared and released only when it has entries.
        if (listView != null) listView = null;
        if (context != null) context = null;
        if (communityList != null && communityList.size() > 0) {
            communityList.clear();
            communityList = null;
        }

        if (adapter != null) adapter = null;

    }

}
