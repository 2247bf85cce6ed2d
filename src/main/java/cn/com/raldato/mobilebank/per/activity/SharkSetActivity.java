/*
 * Settings screen for the shake gesture. One list shows an action row for each title in
 * shark_array; a second list holds a single disable row, and the selected row carries a check
 * image. The choice is stored as "sharkAction" in the sharkAction preferences file: values below
 * 99 are action indices, 99 means disabled, and 1 is the default. setAction and setNoSharkAction
 * rebuild rows in place and write the preference, and the click listeners call them in pairs so
 * the check moves between the two lists. onStop copies the stored choice into SharkStateHolder,
 * and the back key returns to BBarActivity.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.AdapterView;
import android.view.View;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.views.SharkStateHolder;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharkSetActivity extends YTActivity {

	private ListView fasterListView, noSharkListView;

	private SimpleAdapter noSharkAdapter;

	private String[] itemTitles;

	private List fasterItems = new ArrayList();

	private List noSharkItems = new ArrayList();

	/**
	 * Indexed by title position, so it needs at least as many entries as shark_array; it holds 8
	 * icons.
	 */
	private int[] itemIcons = { R.drawable.shark01, R.drawable.shark02,
			R.drawable.shark03, R.drawable.shark04, R.drawable.shark05,
			R.drawable.shark06, R.drawable.shark07, R.drawable.shark010 };

	private SharkAdapter fasterAdapter = null;
	
	public static SharedPreferences sharkPreferences = null;
	
	/**
	 * Static; set from the preference in onCreate and read again in onStop.
	 */
	public static int currentAction = 0;
	
	Context context;
	
	/**
	 * 设定甩动动作
	 * 
	 * @param action
	 *            动作编号
	 */
	public final void setAction(int action) {
		String status = SessionManager.getInstance().getStatus();
		
		//状态为1时，第4、6、7项不可选
		if("1".equals(status))
		{
			// While the session status is "1", actions 4, 6 and 7 are refused without any change:
			// no row is redrawn and nothing is stored.
			if(action == 4 || action == 6 || action == 7 )
			{  
				return; 
			}	
		}
		
		// Every row is rebuilt and only the row matching action gets the check. An action of -1
		// matches no row, which clears all checks without writing the preference.
		for (int i = 0; i < itemTitles.length; ++i) {
			Map map = new HashMap();
			map.put("icon", itemIcons[i]);
			map.put("title", itemTitles[i]);

			if (action == i) {
				map.put("itemimage", R.drawable.shark09);
			} else {
				map.put("itemimage", null);
			}
				// Uses set, not add, so fasterItems must already hold one map per title, as filled
				// in onCreate.
				fasterItems.set(i, map);

			fasterAdapter.notifyDataSetChanged();
			if (action == i) {
				sharkPreferences.edit().putInt("sharkAction", action).commit();
			}
		}
	}

	/**
	 * 设定禁用甩动
	 * 
	 * @param index
	 *            项编号，一般为0
	 */
	public final void setNoSharkAction(int index) {
		// Index 0 checks the disable row and stores 99; any other index only clears its check and
		// stores nothing.
		Map map = new HashMap();
		map.put("icon", R.drawable.shark08);
		map.put("title", "禁用");

		if (index == 0) {
			map.put("itemimage", R.drawable.shark09);
		} else {
			map.put("itemimage", null);
		}

		noSharkItems.set(0, map);
		noSharkAdapter.notifyDataSetChanged();
		if (index == 0) {
			sharkPreferences.edit().putInt("sharkAction", 99).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.sharksetting);
		
		//将本activity放到list里，以便以后销毁
		Main.activities.add(this);
		
		sharkPreferences = getSharedPreferences("sharkAction", Context.MODE_PRIVATE);
		// With nothing stored yet, action 1 is selected.
		currentAction = sharkPreferences.getInt("sharkAction", 1);
		//titlebar
		LinearLayout titleBar = (LinearLayout)this.findViewById(R.id.title_bar_layout);
		 TitleBarView tobj = new TitleBarView(this);		    
		 titleBar.addView(tobj.getView()); 
			tobj.setLeftButton("返回");
			tobj.setBackListener(new SharkBackListener(this));
			tobj.setSubtitle(null);
			tobj.setTitle(getResources().getString(R.string.shark_settings));
		
		//甩动动作部分
		itemTitles = getResources().getStringArray(R.array.shark_array);
		for (int i = 0; i < itemTitles.length; i++) {
			Map map = new HashMap();
			map.put("icon", itemIcons[i]);
			map.put("title", itemTitles[i]);
			map.put("itemimage", null);
			fasterItems.add(map);
		}
		fasterAdapter = new SharkAdapter(this, this, fasterItems);
		fasterListView = (ListView) this.findViewById(R.id.faster_listview);
		fasterListView.setAdapter(fasterAdapter);
		fasterListView.setOnItemClickListener(new FasterItemClickListener(this));
		Resources res = getResources();
		 Bitmap bmp= BitmapFactory.decodeResource(res, R.drawable.line);
		 BitmapDrawable bd = new BitmapDrawable(bmp);
		fasterListView.setDivider(bd);

		//禁用部分
		Map map = new HashMap();
		map.put("icon", R.drawable.shark08);
		map.put("title", "禁用");
		map.put("itemimage", null);
		
		noSharkItems.add(map);
		noSharkListView = (ListView) this.findViewById(R.id.noshark_listview);
		noSharkAdapter = new SimpleAdapter(this, noSharkItems,
					R.layout.shark_list_item, new String[] { "icon", "title",
							"itemimage" }, new int[] { R.id.icon_shark,
							R.id.shark_textview, R.id.ItemImage });
		
		noSharkListView.setAdapter(noSharkAdapter);
		noSharkListView
				.setOnItemClickListener(new NoSharkItemClickListener(this));
		
		// In status "1", a stored 4, 6 or 7 is shown as action 1 instead. The following
		// setAction(1) also writes 1 back to the preference.
		if("1".equals(SessionManager.getInstance().getStatus())){
			if(currentAction==4||currentAction==6||currentAction==7){
				currentAction=1;
			}
		}
		// Values from 0 upward select an action row; 99 or more shows the disable row as checked.
		if (currentAction < 99) {
			setAction(currentAction);
		} else {
			setNoSharkAction(0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always opens BBarActivity and finishes this screen, rather than returning to
		// whatever screen was below it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, BBarActivity.class);
			context.startActivity(intent);
			SharkSetActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStop() {
		super.onStop();

			// The value is read from the preference again so SharkStateHolder reflects the latest
			// tap: state 0 while an action is chosen, 1 when disabled.
			currentAction = sharkPreferences.getInt("sharkAction", 1);
			if (currentAction < 99) {
				//shark状态。
				SharkStateHolder.state = 0;
				
			} else {
				SharkStateHolder.state = 1;
			}
			SharkStateHolder.apply();

	}

	static class SharkAdapter extends SimpleAdapter {
		SharkAdapter(Context context, SharkSetActivity activity, List items) {
			super(context, items, R.layout.shark_list_item, new String[] { "icon", "title", "itemimage" },
					new int[] { R.id.icon_shark, R.id.shark_textview, R.id.ItemImage });
		}
	}

	/** 选中一个甩动动作, 取消禁用 */
	static class FasterItemClickListener implements AdapterView.OnItemClickListener {
		final SharkSetActivity activity;

		FasterItemClickListener(SharkSetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.setAction(position);
			// The disable row is cleared only if setAction really stored this position. For
			// example, in status "1" a tap on row 4 is refused, the preference keeps its old value
			// and the disable row stays as it is.
			if (sharkPreferences.getInt("sharkAction", 1) == position) {
				activity.setNoSharkAction(1);
			}
		}
	}

	/** 禁用甩动, 取消所有动作的选中 */
	static class NoSharkItemClickListener extends FasterItemClickListener {
		NoSharkItemClickListener(SharkSetActivity activity) {
			super(activity);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The order matters: setNoSharkAction(0) stores 99 first, then setAction(-1) clears
			// every action check without overwriting it.
			activity.setNoSharkAction(0);
			activity.setAction(-1);
		}
	}

	static class SharkBackListener implements View.OnClickListener {
		final SharkSetActivity activity;

		SharkBackListener(SharkSetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Passes a null event; the back branch of onKeyDown only looks at the key code.
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
}
