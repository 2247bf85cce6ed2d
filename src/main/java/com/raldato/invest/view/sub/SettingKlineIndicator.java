/*
 * Shows the user's list of K-line indicators and routes each one to its own settings screen. The
 * list comes from the RmsAdapter key "indicatorArray", or from defulArray when nothing is stored,
 * and the array field feeds MyAdapter directly. Tapping a row starts the settings activity whose
 * name matches that row's text. The header's left button closes the screen and its right button
 * opens BedDSLV, while the footer opens AddIndicator. onRestart and onResume reload the array and
 * refresh the adapter, and onResume also re-applies the SPDBListSchemer colours that
 * later-inflated rows pick up.
 */
package com.raldato.invest.view.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldato.invest.R;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.colorChemer.SPDBListSchemer;
import com.raldato.invest.widget.CustomHeader;

import java.util.ArrayList;

public class SettingKlineIndicator extends SlideReturnManager implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {
	/**
	 * Full indicator set of 20 names, used when nothing is stored; its length is also the
	 * threshold that decides whether the add footer is shown.
	 */
	public static String[] defulArray = new String[] { "MA", "BOLL", "EMA",
			"VOL", "ARBR", "BIAS".trim(), "CCI", "CR", "DMA".trim(), "DMI",
			"KDJ", "MACD", "OBV", "PSY", "RSI", "W&R", "ZLJC", "ASI", "DPO",
			"VR" };
	private ListView list;
	private LayoutInflater mInflater;
	private MyAdapter adapter;
	/**
	 * Current indicator names; MyAdapter reads this field on every call, so replacing it and then
	 * calling notifyDataSetChanged is how the list refreshes.
	 */
	private String[] array;
	private ArrayList<ActivityInfo> mActivities = null;
	private View footer;
	private ImageView img_add;
	private TextView tv_add;
	// 底色
	private StateListDrawable listBackColor;
	// item字体颜色
	private int listTextColor;
	// item背景
	private int listitemback;
	private View launcher;
	private CustomHeader title;

	@Override
	public void init() {
		setContentView(R.layout.launcher);
		mInflater = LayoutInflater.from(this);
		list = (ListView) findViewById(R.id.indicatorlist);
		launcher = findViewById(R.id.launcher);

		// The footer must exist before updateIndiatorData runs, because that method sets the
		// footer's visibility.
		footer = LayoutInflater.from(this).inflate(R.layout.header_footer, null);
		footer.setBackgroundColor(Color.WHITE);
		img_add = (ImageView) footer.findViewById(R.id.img_add);
		tv_add = (TextView) footer.findViewById(R.id.text_add);
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(this);
		list.addFooterView(footer);
		// Loads the array before the adapter is created and attached, so getCount never sees a
		// null array.
		updateIndiatorData();
		adapter = new MyAdapter();

		CustomHeader header = (CustomHeader) findViewById(R.id.indicatorTitle);
		header.setOnHeaderButtonClickListener(this);
		header.create(SettingKlineIndicator.this, this);
		list.setSelector(R.drawable.market_list_item_selector);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	/**
	 * Reads the stored names and closes the store straight after the read; a null result falls
	 * back to defulArray. The footer is shown only while some indicator is missing, for example 5
	 * stored names against 20 defaults, and it stays hidden when all 20 are present.
	 */
	private void updateIndiatorData() {
		RmsAdapter rms = RmsAdapter.get();
		array = rms.getStringArray("indicatorArray");
		rms.close();
		if (array == null) {
			array = defulArray;
		}
		if (array.length < defulArray.length) {
			footer.setVisibility(View.VISIBLE);
		} else {
			footer.setVisibility(View.GONE);
		}
	}

	/**
	 * Plain list adapter over the array field, where position i maps to array[i] and the item id
	 * is simply the position.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a newly inflated row gets the background and text colour, taken from whatever
			// changeColorStyle last set, and a recycled row keeps the colours it was built with.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.indicator_item, null);
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView
						.findViewById(R.id.indicator_item_text);
				convertView.setBackgroundResource(listitemback);
				holder.text1.setTextColor(listTextColor);
				holder.icon1 = (ImageView) convertView
						.findViewById(R.id.indicator_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text1.setText(array[position]);
			return convertView;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Caches the row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView text1;
		ImageView icon1;
	}

	/**
	 * Each name is tested independently and a later match overwrites an earlier one, but because
	 * the names are distinct at most one test matches. Every name in defulArray has a target
	 * screen here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		if (adapter.getItem(position).toString().trim().equals("MA".trim())) {
			intent = new Intent(this, SettingKAverage.class);
		}
		if (adapter.getItem(position).toString().trim().equals("BOLL".trim())) {
			intent = new Intent(this, SettingBoll.class);
		}
		if (adapter.getItem(position).toString().trim().equals("BIAS".trim())) {
			intent = new Intent(this, SettingBias.class);
		}
		if (adapter.getItem(position).toString().trim().equals("CCI".trim())) {
			intent = new Intent(this, SettingCci.class);
		}
		if (adapter.getItem(position).toString().trim().equals("DMA".trim())) {
			intent = new Intent(this, SettingDma.class);
		}
		if (adapter.getItem(position).toString().trim().equals("KDJ".trim())) {
			intent = new Intent(this, SettingKdj.class);
		}
		if (adapter.getItem(position).toString().trim().equals("MACD".trim())) {
			intent = new Intent(this, SettingMacd.class);
		}
		if (adapter.getItem(position).toString().trim().equals("RSI".trim())) {
			intent = new Intent(this, SettingRsi.class);
		}
		if (adapter.getItem(position).toString().trim().equals("W&R".trim())) {
			intent = new Intent(this, SettingWr.class);
		}
		if (adapter.getItem(position).toString().trim().equals("ARBR".trim())) {
			intent = new Intent(this, SettingArbr.class);
		}
		if (adapter.getItem(position).toString().trim().equals("CR".trim())) {
			intent = new Intent(this, SettingCR.class);
		}
		if (adapter.getItem(position).toString().trim().equals("PSY".trim())) {
			intent = new Intent(this, SettingPSY.class);
		}

		if (adapter.getItem(position).toString().trim().equals("DMI".trim())) {
			intent = new Intent(this, SettingDMI.class);
		}
		if (adapter.getItem(position).toString().trim().equals("VOL".trim())) {
			intent = new Intent(this, SettingVOL.class);
		}

		if (adapter.getItem(position).toString().trim().equals("OBV".trim())) {
			intent = new Intent(this, SettingOBV.class);
		}

		if (adapter.getItem(position).toString().trim().equals("ZLJC".trim())) {
			intent = new Intent(this, SettingZLJC.class);
		}
		if (adapter.getItem(position).toString().trim().equals("ASI".trim())) {
			intent = new Intent(this, SettingASI.class);
		}
		if (adapter.getItem(position).toString().trim().equals("VR".trim())) {
			intent = new Intent(this, SettingVR.class);
		}
		if (adapter.getItem(position).toString().trim().equals("DPO".trim())) {
			intent = new Intent(this, SettingDPO.class);
		}

		if (adapter.getItem(position).toString().trim().equals("EMA".trim())) {
			intent = new Intent(this, SettingEMA.class);
		}
		// A name that matches none of the tests leaves intent null, and then nothing is started.
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * The clicked header child's tag holds its id, so the cast to Integer assumes CustomHeader
	 * tags its buttons that way. Any other id is ignored, and the click is always reported as
	 * handled.
	 */
	@Override
	public boolean OnChildClick(View child) {
		switch ((Integer) child.getTag()) {
		case CustomHeader.LEFT_ID:
			finish();
			break;
		case CustomHeader.RIGHT_ID:
			Intent intent = new Intent(SettingKlineIndicator.this,
					BedDSLV.class);
			startActivity(intent);
			break;
		}
		return true;
	}

	/**
	 * Sets the header's style, the title "My indicators" and the right-button label "Edit".
	 */
	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects objects) {
		objects.style = 16680;
		objects.mTitle = "我的指标";
		objects.mRightStr = "编辑";
	}

	@Override
	public void getTitle(CustomHeader header) {
		title = header;
	}

	/**
	 * Reloads the data so changes made on another screen (for example in BedDSLV) show up when
	 * this screen comes back.
	 */
	@Override
	protected void onRestart() {
		updateIndiatorData();
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	/**
	 * Refreshes the data and then re-applies the colour scheme, which also updates title, since
	 * the header passes itself to getTitle.
	 */
	@Override
	public void onResume() {
		updateIndiatorData();
		adapter.notifyDataSetChanged();
		super.onResume();
		changeColorStyle();
	}

	/**
	 * Builds every colour from a freshly created SPDBListSchemer so that a scheme change takes
	 * effect on each resume.
	 */
	@SuppressLint("NewApi")
	private void changeColorStyle() {
		title.changeColorStyle();
		SPDBListSchemer listSchemer = new SPDBListSchemer(getBaseContext());
		launcher.setBackgroundColor(listSchemer.backColor);
		// Pressed state is added first because StateListDrawable uses the first matching state,
		// and the empty state set matches everything.
		listBackColor = new StateListDrawable();

		ColorDrawable d = new ColorDrawable(listSchemer.listBackColor);
		ColorDrawable d_p = new ColorDrawable(listSchemer.listBackColorPress);
		listBackColor.addState(new int[] { android.R.attr.state_pressed }, d_p);
		listBackColor.addState(new int[] {}, d);
		// Stored in fields rather than applied here, so only rows inflated after this call use the
		// new values.
		listitemback = listSchemer.listitemSelector;
		listTextColor = listSchemer.listTextColor;

		// 添加分割线
		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setColor(listSchemer.listUnderLineColor);
		// A 1-pixel-high colour drawable used as the divider, while setDividerHeight(2) sets the
		// space it actually takes.
		colorDrawable.setBounds(0, 0, 100, 1);
		list.setDivider(colorDrawable);
		list.setDividerHeight(2);

		footer.setBackgroundColor(listSchemer.backColor);
		img_add.setImageResource(listSchemer.addWarnImageID);
		tv_add.setTextColor(listSchemer.textColor);

	}

	/**
	 * Only the footer is registered with this listener, so any click here means adding an
	 * indicator.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(SettingKlineIndicator.this,
				AddIndicator.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * Reloads the names after AddIndicator returns, whatever the result code. The list is redrawn
	 * by the notify in onRestart and onResume, which Android calls after this method.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		updateIndiatorData();
	}
}
