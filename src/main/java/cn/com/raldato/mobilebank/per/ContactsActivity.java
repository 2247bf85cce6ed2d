/*
 * Lets the user pick one phone contact for the web layer. onCreate reads every phone row from the
 * contacts provider into allContacts, sorted by name with a Chinese collator, and also records
 * names and raw numbers in allNames and allPhones in query order. Each edit of the search box
 * calls applyFilter, which rebuilds displayContacts from name or number prefixes and installs a
 * new adapter. While the list scrolls, a floating window shows the first character of the middle
 * visible name and hides 1.5 seconds after scrolling stops; tapping a row passes "name&number" to
 * SysClientJsImpl and closes the screen.
 */
package cn.com.raldato.mobilebank.per;

import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.model.ContactInfo;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;
import cn.com.raldato.mobilebank.per.webkitjsimpl.SysClientJsImpl;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactsActivity extends ListActivity implements OnScrollListener {

	/**
	 * loadContacts reads columns by position, so this order is fixed: 0 name, 1 number, 2 photo
	 * id, 3 contact id.
	 */
	private final static String[] PROJECTION = {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,// 联系人姓名
			ContactsContract.CommonDataKinds.Phone.NUMBER,// 联系人电话
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID,// 联系人头像ID
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID // 联系人的ID
	};

	/**
	 * Sorted by name once loading ends; it backs the first adapter and is the list a tap reads
	 * while the search box is empty.
	 */
	List allContacts = new ArrayList();
	/**
	 * Cleared and refilled on every applyFilter call rather than replaced.
	 */
	private List filteredContacts = new ArrayList();
	/**
	 * Points at either filteredContacts or allContacts, whichever applyFilter last chose to show.
	 */
	List displayContacts = new ArrayList();

	private Context context = null;
	/**
	 * Filled in cursor order and never sorted; allPhones keeps dashes as stored in the provider,
	 * and applyFilter strips them itself.
	 */
	private ArrayList allNames = new ArrayList();
	private ArrayList allPhones = new ArrayList();
	private ArrayList spareList = new ArrayList();

	private ListView listView = null;

	private ContactsAdapter adapter = null;

	private Handler handler;

	private LoadingDialog loadingDialog = null;

	/**
	 * Lives in its own window through windowManager, not in the activity layout, so it has to be
	 * removed in onDestroy.
	 */
	TextView charHintText;
	/**
	 * Latest value from onScrollStateChanged, read by HideHintTask when it fires.
	 */
	int scrollState;
	private HideHintTask hideHintTask;
	private WindowManager windowManager;
	private ArrayList extraList = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		handler = new Handler();
		hideHintTask = new HideHintTask(this);
		listView = this.getListView();
		// 读取通讯录的全部内容
		loadContacts();

		// 创建悬浮显示首字母提示的TextView
		System.out.println("jhsadkjfhasksadf");
		// Inflated without a parent because it is added straight to the window manager below.
		charHintText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.popup_char_hint, null);
		charHintText.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so the hint window never takes touches or key focus
		// from the list underneath.
		LayoutParams layoutParams = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(charHintText, layoutParams);

		
		// The first adapter shows the whole sorted list; applyFilter replaces it later.
		adapter = new ContactsAdapter(this, this, allContacts);
		setListAdapter(adapter);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.phonelist);

		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar_layout);

		TitleBarView titleView = new TitleBarView(this);
		titleBar.addView(titleView.getView());
		titleView.setLeftButton(R.drawable.contacts_back_leftbtn, "返回");
		titleView.setTitle("联系人列表");

		// Looked up after setContentView; applyFilter and the row click listener both read this
		// field.
		searchInput = (EditText) this.findViewById(R.id.search_text);

		titleView.setBackListener(new BackClickListener(this));
		ListView listview = (ListView) this.findViewById(android.R.id.list);
		listview.setOnItemClickListener(new ContactItemClickListener(this));
		listview.setOnScrollListener(this);
		// Each completed edit, including clearing the box, calls applyFilter.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the hint window added in onCreate; the window manager keeps it until removeView
		// is called.
		charHintText.setVisibility(View.INVISIBLE);
		windowManager.removeView(charHintText);
	}

	String keyword;
	EditText searchInput;
	private String displayName;
	private String phoneNumber;

	// 获取所有通讯录中的联系人信息
	private void loadContacts() {
		// Queries phone data rows, not contacts, so a contact with two numbers yields two entries.
		// No sort order is requested; sorting happens after the loop.
		Cursor people = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION,
				null, null, null);

		while (people.moveToNext()) {
			ContactInfo contact = new ContactInfo();
			String phone = people.getString(1);
			// Rows without a number are dropped from all three lists.
			if (TextUtils.isEmpty(phone)) {
				continue;
			}
			String name = people.getString(0);
			@SuppressWarnings("unused")
			Long contact_id = people.getLong(3);
			@SuppressWarnings("unused")
			Long photo_id = people.getLong(2);

			contact.setName(name);
			// The list entry drops dashes, e.g. "010-1234" becomes "0101234".
			contact.setPhone(phone.toString().replaceAll("-", ""));
			allContacts.add(contact);
			allNames.add(name);
			allPhones.add(phone);
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// Only allContacts is sorted; allNames and allPhones keep query order.
		ContactComparator comparator = new ContactComparator(this);
		Collections.sort(allContacts, comparator);
		people.close();
	}

	// 按姓名或号码前缀过滤联系人
	public final void applyFilter() {
		// For a non-empty keyword the loop walks indices 0 to allContacts.size() - 1 over allNames
		// and allPhones, and keeps a new ContactInfo for each entry whose trimmed name or
		// dash-free number starts with the keyword, a case-sensitive prefix test. With keyword
		// "010", a stored "010-1234" becomes "0101234" and matches. An empty keyword shows
		// allContacts. Either way a new adapter is installed.
		keyword = searchInput.getText().toString().trim();
		if (filteredContacts != null) {
			filteredContacts.clear();
		}
		System.out.println("--------------------》" + keyword);
		
		if (keyword.length() > 0) {
			for (int i = 0; i < allContacts.size(); i++) {
				displayName = allNames.get(i).toString().trim();
				phoneNumber = allPhones.get(i).toString().replaceAll("-", "")
						.trim();

				if (displayName.startsWith(keyword)
						|| phoneNumber.startsWith(keyword)) {

					ContactInfo contact = new ContactInfo();

					contact.setName(displayName);
					contact.setPhone(phoneNumber);
					filteredContacts.add(contact);
				}
			}
			// displayContacts now shares filteredContacts, so the next call's clear also empties
			// what is shown until the loop refills it.
			displayContacts = filteredContacts;
		} else {
			displayContacts = allContacts;
		}
		// A fresh adapter replaces the old one on each call instead of being notified of changes.
		adapter = new ContactsAdapter(this, this, displayContacts);
		setListAdapter(adapter);
	}

	// 显示可见区域中间联系人姓名的首字
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// With no visible rows there is no middle item to read, so the hint text is left
		// unchanged.
		if (visibleItemCount == 0) {
			return;
		}
		// Picks the middle visible row: firstVisibleItem 10 with 7 visible gives 10 + (7 >> 1) =
		// 13, and the hint shows the first character of that row's name.
		charHintText.setText(String.valueOf(((ContactInfo) view
				.getItemAtPosition(firstVisibleItem + (visibleItemCount >> 1))).getName()
				.charAt(0)));

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Saved so a pending HideHintTask can tell whether scrolling has started again.
		this.scrollState = scrollState;
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Cancels any earlier pending hide so only the latest 1500 ms timer runs.
			handler.removeCallbacks(hideHintTask);
			boolean handlerResult = handler.postDelayed(hideHintTask, 1500);
			Log.d("ANDROID_INFO", "postDelayed=" + handlerResult);
		} else {
			// Any non-idle state, touch scroll or fling, makes the hint visible.
			charHintText.setVisibility(View.VISIBLE);
		}

	}

	/** 停止滚动后隐藏首字提示 */
	static class HideHintTask implements Runnable {
		final ContactsActivity activity;

		HideHintTask(ContactsActivity activity) {
			this.activity = activity;
		}

		public void run() {
			// Scrolling may have resumed during the delay; the hint is hidden only if the list is
			// still idle.
			if (activity.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				activity.charHintText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/** 返回: 不选联系人关闭 */
	static class BackClickListener implements View.OnClickListener {
		final ContactsActivity activity;

		BackClickListener(ContactsActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.finish();
		}
	}

	/** 输入即过滤联系人 */
	static class SearchTextWatcher implements TextWatcher {
		final ContactsActivity activity;

		SearchTextWatcher(ContactsActivity activity) {
			this.activity = activity;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			activity.applyFilter();
		}
	}

	/** 按姓名(中文排序规则)排列联系人 */
	static class ContactComparator implements Comparator {
		final ContactsActivity activity;

		ContactComparator(ContactsActivity activity) {
			this.activity = activity;
		}

		public int compare(Object lhs, Object rhs) {
			// Compares names with a collator for Locale.CHINA, fetched on each call; signum
			// reduces the result to -1, 0 or 1.
			return Integer.signum(Collator.getInstance(Locale.CHINA).compare(((ContactInfo) lhs).getName(), ((ContactInfo) rhs).getName()));
		}
	}

	/** 选中联系人: 把"姓名&号码"交回网页 */
	static class ContactItemClickListener implements AdapterView.OnItemClickListener {
		final ContactsActivity activity;

		ContactItemClickListener(ContactsActivity activity) {
			this.activity = activity;
		}

		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			// index is a position in the list currently shown, so the source list follows the
			// search text: the filtered list when a keyword is present, otherwise allContacts.
			activity.keyword = activity.searchInput.getText().toString().trim();
			ContactInfo contact = (ContactInfo) (activity.keyword.length() > 0 ? activity.displayContacts : activity.allContacts).get(index);
			// Spaces are removed from the name and dashes from the number before joining with "&",
			// e.g. "Li Lei" and "010-1234" give "LiLei&0101234".
			SysClientJsImpl.getInstance().setPhoneNumber(contact.getName().replaceAll(" ", "") + "&" + contact.getPhone().replaceAll("-", ""));
			activity.finish();
		}
	}

	/** 联系人列表: 姓名与号码 */
	static class ContactsAdapter extends BaseAdapter {
		final ContactsActivity activity;
		private LayoutInflater inflater;
		private List contacts;

		ContactsAdapter(ContactsActivity activity, Context context, List contacts) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
			this.contacts = contacts;
		}

		public int getCount() {
			// A null list counts as empty.
			return contacts == null ? 0 : contacts.size();
		}

		public Object getItem(int position) {
			return contacts.get(position);
		}

		public long getItemId(int position) {
			// Ids are list positions, so they change whenever the filter changes.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one; only new rows are inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem, null);
			}
			ContactInfo contact = (ContactInfo) contacts.get(position);
			((TextView) convertView.findViewById(R.id.color_title)).setText(contact.getName());
			((TextView) convertView.findViewById(R.id.color_text)).setText(contact.getPhone());
			return convertView;
		}
	}
}
