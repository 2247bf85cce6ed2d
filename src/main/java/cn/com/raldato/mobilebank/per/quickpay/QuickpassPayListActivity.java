/*
 * Lists the logged-in user's accounts from the session. When nobody is logged in, initData posts a
 * loading runnable and a login prompt. Otherwise it turns each session account into a map of
 * nickname, number and type label and hands the maps to PayListAdapter, which picks one of two row
 * layouts by that label. Item clicks go to a separate listener, and goToConfirm sends the accNo,
 * accType, acctName and mobileNo fields to the confirm page with bankin "1", so the name and
 * mobile number appear masked there.
 */
package cn.com.raldato.mobilebank.per.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.entitiy.login.AcctList;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户列表
 */
public class QuickpassPayListActivity extends BaseActivity {
	private TitleBarView titleBarView;
	
	// 账户列表
	private ListView payListView;

	// Listview 适配器
	private PayListAdapter adapter;

	// 账户明细
	private ArrayList<Map<String, Object>> accountItems;

	/**
	 * Read in initData only for a logged-in user; both stay null otherwise.
	 */
	LoginBean loginBean;

	List<AcctList> acctList;

	Context context;

	// 选中的帐户号
	String accNo;

	// 帐户类型
	String accType;

	// 帐户名称
	String acctName;

	// 帐户电话号码
	String mobileNo;

	/**
	 * Made once in initViews, used by showLoading and hideLoading, and cleared in onDestroy.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Row views for PayListAdapter; nickNameView stays null for credit-card rows, because their
	 * layout has no nickname field.
	 */
	public final class ViewHolder {
		public TextView nickNameView;
		public TextView acctNoView;
		public TextView acctTypeView;
	}

	/**
	 * Bound to the looper of the thread that creates the activity, so posted runnables run there
	 * after initData returns.
	 */
	private Handler handler = new Handler();

	@Override
	protected int getLayoutId() {
		return R.layout.pay_list;
	}

	@Override
	protected void initViews() {
		context = this;
		loadingDialog = new LoadingDialog(new WeakReference<>(this));
		
		 // 标题栏
        LinearLayout titleBarLayout = (LinearLayout) this.findViewById(R.id.title_bar_layout);
        titleBarView = new TitleBarView(new WeakReference<>(this));
        titleBarLayout.addView(titleBarView.getLayout());
        titleBarView.setTitle("账户列表");
        titleBarView.setLeftButton(R.drawable.pay09, "");
        titleBarView.setLeftButtonAction(new ListFinishClickListener(this));
        titleBarView.setRightButton(null, null);
	}

	@Override
	protected void initData() {
		// 查收款一览
		UserSession session = UserSession.getInstance();
		// Without a login, the loading runnable and then the login prompt are queued and run after
		// this method returns; the list view and adapter are not set up in that case.
		if (!session.isLoggedIn()) {
			handler.post(new ShowLoadingRunnable(this));

			handler.post(new LoginPromptRunnable(this));

		} else {
			accountItems = new ArrayList<Map<String, Object>>();
			loginBean = session.getLoginBean();
			acctList = loginBean.getAcctList();

			for (int i = 0; i < acctList.size(); i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				// An empty nickname falls back to the account number, so every row has nickname
				// text.
				if (acctList.get(i).getNickName().equalsIgnoreCase("")) {
					item.put("pay_nickname", acctList.get(i).getAcctNo());
				} else {
					item.put("pay_nickname", acctList.get(i).getNickName());
				}

				item.put("pay_acctno", acctList.get(i).getAcctNo());
				// Only "1", "2" and "U" get a type name; any other code is stored as it is, since
				// getView reads "pay_accttype" for every row.
				if (acctList.get(i).getAcctType().equalsIgnoreCase("1")) {
					item.put("pay_accttype", "借记卡");
				} else if (acctList.get(i).getAcctType().equalsIgnoreCase("2")) {
					item.put("pay_accttype", "活期一本通");
				} else if (acctList.get(i).getAcctType().equalsIgnoreCase("U")) {
					item.put("pay_accttype", "信用卡");
				} else {
					item.put("pay_accttype", acctList.get(i).getAcctType());
				}

				accountItems.add(item);
			}

			// The list view is looked up only here, so payListView stays null when nobody is
			// logged in.
			payListView = (ListView) this.findViewById(R.id.pay_listview);
			adapter = new PayListAdapter(this, accountItems);

			payListView.setAdapter(adapter);
			// 设置账户类型点击事件
			payListView.setOnItemClickListener(new AccountItemClickListener(
					this));
		}
	}

	@Override
	protected void initListeners() {
	}

	/**
	 * Feeds the account maps to the list as given, so rows follow the order of acctList.
	 */
	class PayListAdapter extends BaseAdapter {
		private ArrayList<Map<String, Object>> items;

		private LayoutInflater inflater;

		private ViewHolder holder = null;

		private View convertView;

		public PayListAdapter(Context context,
				ArrayList<Map<String, Object>> items) {

			this.inflater = LayoutInflater.from(context);

			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row's map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row: the view passed in is stored and then replaced, and
			// holder and convertView are fields shared by all calls.
			this.convertView = convertView;
			// 用来保存每个view中的界面控件，便于多次使用
			holder = new ViewHolder();

			// Rows whose type label is the credit-card label use the second layout, which has no
			// nickname view; the same test is repeated below, so nickNameView is only used when
			// the first layout found it.
			if (items.get(position).get("pay_accttype").toString()
					.equals("信用卡")) {
				this.convertView = inflater.inflate(R.layout.pay_list_item2,
						null);
				holder.acctNoView = (TextView) this.convertView
						.findViewById(R.id.pay_acctno);
				holder.acctTypeView = (TextView) this.convertView
						.findViewById(R.id.pay_accttype);
			} else {
				this.convertView = inflater.inflate(R.layout.pay_list_item,
						null);
				holder.nickNameView = (TextView) this.convertView
						.findViewById(R.id.pay_nickname);
				holder.acctNoView = (TextView) this.convertView
						.findViewById(R.id.pay_acctno);
				holder.acctTypeView = (TextView) this.convertView
						.findViewById(R.id.pay_accttype);
			}
			// 为每个view装填组件
			this.convertView.setTag(holder);
			if (items.get(position).get("pay_accttype").toString()
					.equals("信用卡")) {
				holder.acctNoView.setText(items.get(position).get("pay_acctno")
						.toString());
				holder.acctTypeView.setText(items.get(position)
						.get("pay_accttype").toString());
			} else {
				holder.nickNameView
						.setText(items.get(position).get("pay_nickname")
								.toString());
				holder.acctNoView.setText(items.get(position).get("pay_acctno")
						.toString());
				holder.acctTypeView.setText(items.get(position)
						.get("pay_accttype").toString());
			}
			return this.convertView;
		}

	}

	// 转到确认页
	final void goToConfirm() {
		// bankin "1" makes the confirm page mask the name and mobile number; bankNo is empty and
		// the bank name is fixed text, not a value from the account.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(QuickpassPayListActivity.this,
				QuickpassPayAddComfrimActivity.class);
		bundle.putString("bankin", "1");
		bundle.putString("accNo", accNo);
		bundle.putString("bankType", accType);
		bundle.putString("acctName", acctName);
		bundle.putString("mobileNo", mobileNo);
		bundle.putString("bankNo", "");
		bundle.putString("bankName", "示例金融");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Both use the dialog from initViews, so neither may run after onDestroy has cleared it.
	 */
	public void showLoading(String tip) {
		loadingDialog.setTipText(tip);
		loadingDialog.show();
	}

	public void hideLoading() {
		loadingDialog.dismiss();
	}

	// 返回按钮
	@Override
	public void onBackPressed() {
		// Finishes the page explicitly after the default back handling.
		super.onBackPressed();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check keeps this from failing if the dialog has already been cleared.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
}
