/*
 * Lists the device's phone contacts and lets the user narrow them by typing. onCreate builds the
 * title bar and then asks for READ_CONTACTS. When that permission is already held, setupViews
 * loads every contact row that has a number, sorts the people by Chinese collation, attaches a
 * PersonAdapter, and hooks up item clicks, scrolling and the search box. While the list scrolls, a
 * floating overlay shows the first character of the middle visible name, and it hides 1500 ms
 * after scrolling stops. names and phones keep cursor order beside allPersons, which alone is
 * sorted, and filterContacts reads them by index.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.Manifest;
import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.ActivityStack;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions.PermissionCallbacks;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.per.entitiy.Person;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own scroll listener for the hint overlay and as the callback receiver that
 * EasyPermissions is given.
 */
public class ContactsActivity extends ListActivity implements OnScrollListener, PermissionCallbacks {
	private TextView hintView;
	/**
	 * Last state passed to onScrollStateChanged; HideHintTask reads it when it fires.
	 */
	private int scrollState;
	private WindowManager windowManager;
	private Handler handler;
	/**
	 * One shared Runnable, so a pending hide can be cancelled with removeCallbacks before it is
	 * posted again.
	 */
	private HideHintTask hideHintTask;
	EditText searchBox;
	private WeakReference<Context> contextRef;
	/**
	 * Column order fixes the cursor indexes used in loadContacts: 0 is the name, 1 the number, 2
	 * the photo id and 3 the contact id.
	 */
	private static final String[] PROJECTION_FIELDS = { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID,
			Phone.CONTACT_ID };

	String keyword;
	private String trimmedName;
	private String trimmedPhone;
	/**
	 * Every loaded contact, sorted by name once loading finishes; this unfiltered list is shown
	 * when the search box is empty.
	 */
	List<Person> allPersons = new ArrayList<Person>();
	/**
	 * Reused by every search and cleared at the start of filterContacts, so while displayPersons
	 * points at it the old matches vanish before the new adapter is set.
	 */
	List<Person> matchedPersons = new ArrayList<Person>();
	List<Person> displayPersons = new ArrayList<Person>();

	/**
	 * Raw names and numbers in cursor order, the same length as allPersons; filterContacts matches
	 * against these, not against the sorted Person list.
	 */
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> phones = new ArrayList<String>();
	private ArrayList<Bitmap> photoBitmaps = new ArrayList<Bitmap>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityStack.getInstance().push(this);
		contextRef = new WeakReference<Context>(this);
		handler = new Handler();
		hideHintTask = new HideHintTask();
		listView = getListView();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonelist);
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView titleView = new TitleBarView(contextRef);
		titleBar.addView(titleView.inflateTitle());
		titleView.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleView.setTitle("联系人列表");
		searchBox = (EditText) findViewById(R.id.search_text);
		titleView.setLeftButtonAction(new ContactsCloseListener(this));
		// The list, overlay and listeners are set up from here only when the permission is already
		// held; otherwise only the request is made.
		requestContactsPermission();

	}
	/**
	 * Loads contacts first so that the adapter created below already has the sorted list. The hint
	 * view lives in its own window flagged not touchable and not focusable, so it floats over the
	 * list without taking taps or key input.
	 */
	private void setupViews() {
		loadContacts();
		hintView = (TextView) LayoutInflater.from(this).inflate(R.layout.popup_char_hint, null);
		hintView.setVisibility(View.INVISIBLE);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(hintView, layoutParams);

		adapter = new PersonAdapter(this, allPersons);

		setListAdapter(adapter);
		ListView listView = (ListView) this.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new ContactsItemClickListener(this));
		listView.setOnScrollListener(this);
		searchBox.addTextChangedListener(new ContactsSearchWatcher(this));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Takes the row in the middle of the visible range. For example, firstVisibleItem 10 with
		// 8 rows visible gives index 10 + (8 >> 1) = 14. Nothing is shown while no row is visible.
		if (visibleItemCount == 0) {
			return;
		}
		String t = ((Person) view.getItemAtPosition((visibleItemCount >> 1) + firstVisibleItem)).getDisPlayName().charAt(0) + "";
		hintView.setText(String.valueOf(t));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;

		// Going idle schedules a hide 1500 ms later and drops any hide already pending, so only
		// the newest one runs; any other state shows the hint at once.
		if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			handler.removeCallbacks(hideHintTask);
			handler.postDelayed(hideHintTask, 1500);
		} else {
			hintView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the hint only if the list is still idle when it runs, so a scroll restarted within the
	 * delay keeps the hint visible.
	 */
	private class HideHintTask implements Runnable {
		@Override
		public void run() {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				hintView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Rebuilds the list for the current search text. Matching is a case-sensitive prefix test on
	 * the trimmed name or on the number with dashes removed. For example, keyword 138 matches
	 * 138-1234-5678 because that number becomes 13812345678. Matches follow cursor order, not
	 * sorted order, and carry only a name and a number. A keyword that is empty after trimming
	 * shows allPersons again, and a new adapter is set every time.
	 */
	public void filterContacts() {

		keyword = searchBox.getText().toString().trim();
		if (matchedPersons != null) {
			matchedPersons.clear();
		}
		if (keyword.length() > 0) {

			for (int i = 0; i < allPersons.size(); i++) {
				trimmedName = names.get(i).toString().trim();
				// Dashes are stripped before comparing so that typed digits match formatted
				// numbers.
				trimmedPhone = phones.get(i).toString().replaceAll("-", "").trim();
				// 如果输入的字符与名字和手机号码开头一样，就过滤
				if (trimmedName.startsWith(keyword) || trimmedPhone.startsWith(keyword)) {
					Person person = new Person();
					person.setDisPlayName(trimmedName);
					person.setPhoneNumber(trimmedPhone);
					matchedPersons.add(person);
				}

			}
			// Points displayPersons at the shared matchedPersons list rather than at a copy.
			displayPersons = matchedPersons;
		} else {
			displayPersons = allPersons;
		}
		adapter = new PersonAdapter(this, displayPersons);
		setListAdapter(adapter);
	}

	/**
	 * Reads one row per phone number from the contacts provider, so a contact with two numbers
	 * gives two entries. Rows with a null or empty number are skipped before anything is added,
	 * which keeps allPersons, names and phones the same length. The Person gets the number without
	 * dashes, while phones keeps the number as stored.
	 */
	private void loadContacts() {
		Cursor cursor = contextRef.get().getContentResolver()
				.query(Phone.CONTENT_URI, PROJECTION_FIELDS, null, null, null);
		Person person = null;
		while (cursor.moveToNext()) {
			person = new Person();
			String phoneNumber = cursor.getString(1);
			if (TextUtils.isEmpty(phoneNumber))
				continue;
			String name = cursor.getString(0);
			Long person_id = cursor.getLong(3);
			Long photo_id = cursor.getLong(2);
			person.setDisPlayName(name);
			person.setPhoneNumber(phoneNumber.toString().replaceAll("-", ""));

			allPersons.add(person);
			names.add(name);
			phones.add(phoneNumber);
		}

		PersonComparator comparator = new PersonComparator();

		// Sorting happens after the cursor is fully read, and only on allPersons.
		Collections.sort(allPersons, comparator);
		cursor.close();
	}

	/**
	 * Orders people by display name with the Chinese-locale Collator and maps its result to -1, 0
	 * or 1.
	 */
	public class PersonComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {

			Person one = (Person) lhs;
			Person two = (Person) rhs;

			return comparePersons(one, two);
		}

		public int comparePersons(Person one, Person another) {
			int result = 0;
			Collator c = Collator.getInstance(Locale.CHINA);

			if (c.compare(one.getDisPlayName(), another.getDisPlayName()) < 0)
				result = -1;
			else if (c.compare(one.getDisPlayName(), another.getDisPlayName()) > 0)
				result = 1;
			else if (c.compare(one.getDisPlayName(), another.getDisPlayName()) == 0)
				result = 0;

			return result;
		}
	}
	/**
	 * Cached on each recycled row through setTag, so getView does not need to look the text views
	 * up again.
	 */
	public final class ViewHolder {

		public TextView titleView;
		public TextView contentView;
	}

	/**
	 * Binds a list of Person to rows that show the name above the number; the list is held by
	 * reference, not copied.
	 */
	class PersonAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<Person> persons;

		public PersonAdapter(Context context, List<Person> persons) {
			this.inflater = LayoutInflater.from(context);
			this.persons = persons;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return persons == null ? 0 : persons.size();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Tells the ListView not to assume that every row is enabled.
			return false;
		}

		@Override
		public Object getItem(int position) {
			return persons != null ? persons.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, so ids change when the list is filtered.
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null contentView means there is no recycled row, so one is inflated and given a
			// holder; otherwise the holder already tagged on the row is reused.
			if (contentView == null) {
				contentView = inflater.inflate(R.layout.listitem, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) contentView.findViewById(R.id.color_title);
				holder.contentView = (TextView) contentView.findViewById(R.id.color_text);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			holder.titleView.setText(persons.get(position).getDisPlayName());
			holder.contentView.setText(persons.get(position).getPhoneNumber());
			return contentView;
		}
	}
	ListView listView = null;
	/**
	 * Replaced by filterContacts on every search.
	 */
	PersonAdapter adapter = null;
	ArrayList photoList = new ArrayList();

	/**
	 * The overlay was added straight to the WindowManager, so it has to be removed here.
	 * windowManager is still null if setupViews never ran, and in that case the removal is
	 * skipped.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (hintView != null) {
			hintView.setVisibility(View.INVISIBLE);
		}
		if (windowManager != null && hintView != null) {
			windowManager.removeView(hintView);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Gives EasyPermissions the rationale text and the settings and cancel button labels for
		// the case where the user chose never to be asked again.
		EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.permissions_read_contacts),
				R.string.permissions_setting, R.string.cancel, perms);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		/*
		 * 用于接受需要进行权限控制的result信息Result中包含授权结果列表和参数，将其传入EasyPermissions处理控制
		 */
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * The 2 here matches the request code passed to requestPermissions below.
	 */
	@PermissionRequestCode(requestCode = 2)

	private void requestContactsPermission() {
		String[] perms = { Manifest.permission.READ_CONTACTS };
		if (EasyPermissions.hasPermissions(this, perms)) {
			setupViews();
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.permissions_read_contacts),
					2, perms);
		}
	}

}
