/*
 * Shows the logged-in user's accounts as a tappable list built from the session's account JSON,
 * and turns away users who are not logged in. For those users, onCreate posts a login prompt
 * followed by a finish. For logged-in users, it turns each entry of the "AcctList" array into a
 * map holding a display name, a number and a type label, which AccountAdapter renders. Item clicks
 * go to AccountItemClickListener. startAddConfirm packs the accNo, bankType, acctName and mobileNo
 * fields into the extras for the add-confirmation screen.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickpassPayListActivity extends YTActivity {
	private TitleBarView titleBar;
	private ListView payListView;
	private ArrayList accountList;
	private AccountAdapter accountAdapter;
	JSONObject acctJson;
	JSONArray acctArray;

	LoadingDialog spareDialog;
	private LoadingDialog loadDialog = null;
	private Handler handler = new Handler();
	Context context;

	String accNo;

	String bankType;
	String acctName;
	String mobileNo;

	/**
	 * 打开添加确认页面，传入当前选中的账户信息
	 */
	static void startAddConfirm(QuickpassPayListActivity activity) {
		// This static helper takes the activity explicitly and reads the four account fields from
		// that instance, so they must be filled before it is called; it also adds a fixed branch
		// name and an empty bankNo.
		Intent intent = new Intent(activity, QuickpassPayAddComfrimActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bankin", "1");
		bundle.putString("accNo", activity.accNo);
		bundle.putString("bankType", activity.bankType);
		bundle.putString("acctName", activity.acctName);
		bundle.putString("mobileNo", activity.mobileNo);
		bundle.putString("bankNo", "");
		bundle.putString("bankName", "示例储蓄所");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for request code 1001 closes this list; any other result leaves it open.
		if (requestCode == 1001) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_list);

		Main.activityList.add(this);
		context = this;
		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.getView());
		titleBar.setTitle("账户列表");
		titleBar.setLeftButton(R.drawable.pay09, "");
		titleBar.setOnLeftClickListener(new TitleBarClickListener(this));
		titleBar.setRightText((String) null);

		SessionManager sessionManager = SessionManager.getInstance();
		if (!sessionManager.isLoggedIn()) {

			// Both runnables run on the main thread after onCreate returns, in posting order, so
			// the prompt starts before this activity finishes; no list is built in this branch.
			handler.post(new LoginPromptRunnable(this));
			handler.post(new FinishPageRunnable(this));

		} else {

			accountList = new ArrayList();
			acctJson = sessionManager.getAccountData();

			try {
				acctArray = acctJson.getJSONArray("AcctList");

				for (int i = 0; i < acctArray.length(); i++) {
					Map map = new HashMap();
					// An empty NickName falls back to the account number, so every row has a
					// label; a missing key makes getString throw JSONException.
					if (acctArray.getJSONObject(i).getString("NickName").equalsIgnoreCase("")) {

						map.put("pay_nickname", acctArray.getJSONObject(i).getString("AcctNo"));

					} else {

						map.put("pay_nickname", acctArray.getJSONObject(i).getString("NickName"));
					}

					map.put("pay_acctno", acctArray.getJSONObject(i).getString("AcctNo"));
					// Type "1" is labelled as a debit card, "2" as a passbook current account and
					// "U" as a credit card; any other code leaves pay_accttype absent from the
					// map.
					if (acctArray.getJSONObject(i).getString("AcctType").equalsIgnoreCase("1")) {
						map.put("pay_accttype", "借记卡");
					} else if (acctArray.getJSONObject(i).getString("AcctType").equalsIgnoreCase("2")) {
						map.put("pay_accttype", "活期一本通");
					} else if (acctArray.getJSONObject(i).getString("AcctType").equalsIgnoreCase("U")) {
						map.put("pay_accttype", "信用卡");
					}
					accountList.add(map);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			payListView = (ListView) findViewById(R.id.pay_listview);
			accountAdapter = new AccountAdapter(this, this, accountList);
			payListView.setAdapter(accountAdapter);

			payListView.setOnItemClickListener(new AccountItemClickListener(this));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// One loading dialog is created lazily and returned for every id; the user can cancel it.
		if (loadDialog == null) {
			loadDialog = LoadingDialog.create(context);
			loadDialog.setMessage("正在加载数据...");
			loadDialog.setIndeterminate(true);
			loadDialog.setCancelable(true);
		}

		return loadDialog;
	}

}
