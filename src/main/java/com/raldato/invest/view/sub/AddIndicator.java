/*
 * Lists technical indicator names the user has not yet added; tapping a row or its icon appends
 * that name to the "indicatorArray" string array kept through RmsAdapter and drops it from the
 * list. init fills the full candidate list, then removes the names already stored. onStart repeats
 * that removal each time the screen returns, and onResume reapplies theme colors from
 * SPDBListSchemer, which getView uses for text color, row background and icon. The header's left
 * button closes the screen and the right one opens BedDSLV.
 */
package com.raldato.invest.view.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 添加指标页面
 */
public class AddIndicator extends SlideReturnManager implements View.OnClickListener,
															AdapterView.OnItemClickListener, CustomHeader.OnChildClickedListener,com.raldato.invest.widget.CustomHeader.TitleCreator  {

	private ListView list;

	private MyAdapter adapter;
	private View launcher;
	private CustomHeader title;
	
	private LayoutInflater mInflater;
	/**
	 * Holds the stored names, or when none are stored, "MA" followed by every candidate name.
	 */
	private String[]  array;
	
	
	/**
	 * Backs the adapter; initArrayList refills it, while updateIndiatorData and removeItem only
	 * shrink it.
	 */
	private ArrayList<String> al = new ArrayList<String>();
	
	private int indicator_icon;
	
	@SuppressLint("CutPasteId")
	@Override
	public void init() {
		setContentView(R.layout.launcher);
		mInflater = LayoutInflater.from(this);
		// Must run before updateIndiatorData so that stored names are removed from the full list.
		initArrayList();
		updateIndiatorData();
		adapter = new MyAdapter();
		
		CustomHeader inHead = (CustomHeader) findViewById(R.id.indicatorTitle);
		
		inHead.setOnHeaderButtonClickListener(this);
		inHead.create(this, this);
		
		// Found by the same ID as list; kept as a plain View for the background color set in
		// changeColorStyle.
		launcher = findViewById(R.id.indicatorlist);
		list = (ListView)findViewById(R.id.indicatorlist);
		
		list.setAdapter(adapter);
		
		list.setClickable(false);
		list.setFocusable(false);
		list.setOnItemClickListener(this);
	}

	//////////////////////////////////////////////////////////////////////
      /** 初始化指标 */
	private void initArrayList() {
		// Clearing first lets a repeat call start again from the full sixteen names.
		al.clear();
		al.add("ARBR");
		al.add("ASI");
		al.add("BIAS".trim());
		al.add("CCI");
		al.add("CR");
		al.add("DMA".trim());
		al.add("DMI");
		al.add("DPO");
		al.add("KDJ");
		al.add("MACD");
		al.add("OBV");
		al.add("PSY");
		al.add("RSI");
		al.add("VR");
		al.add("W&R");
		al.add("ZLJC");
	}
	
	
	
	
	/**
	 * 读取已添加的指标，并从待添加列表中移除
	 */
	private void updateIndiatorData(){
		
			array = RmsAdapter.get().getStringArray("indicatorArray");
			
			// With nothing stored, the sixteen names become seventeen entries with "MA" at index
			// 0, and al is left whole.
			if(array == null){
				
				array = al.toArray(new String[]{});
				String[] brr=new String[array.length+1];
				for(int i=0;i<array.length;i++){
					brr[i+1]=array[i];
				}
				brr[0]="MA";
				array=brr;
				
			}else{
				for(int i=0;i<array.length;i++){
					// Stored names missing from al, such as "MA", are skipped; the names in al are
					// distinct, so each is removed at most once.
					if(al.contains(array[i])){
						al.remove(array[i]);
					}
				}
			}
			
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		removeItem(position);
		// Resetting the adapter redraws the list after al has shrunk.
		list.setAdapter(adapter);
	}

	@Override
	public boolean OnChildClick(View v) {
		Integer action = (Integer) v.getTag();
		switch (action) {
		case CustomHeader.LEFT_ID:
			finish();
			break;
		case CustomHeader.RIGHT_ID:
			startActivity(new Intent(this,BedDSLV.class));
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects mTitleObjects) {
		mTitleObjects.style = 4392;
		mTitleObjects.mTitle = "添加指标";
	}

	@Override
	public void getTitle(CustomHeader header) {
		// changeColorStyle calls title.changeColorStyle(), so this must have run before onResume.
		title = header;
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return al.size();
		}

		@Override
		public Object getItem(int position) {
			return al.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; colors and icon come from the last
			// changeColorStyle.
			convertView = mInflater.inflate(R.layout.indicator_add_item, null);
			convertView.setBackgroundResource(listitemback);

			ViewHolder holder = new ViewHolder();
			holder.text1 = (TextView) convertView
					.findViewById(R.id.indicator_item_text);

			holder.icon1 = (ImageView) convertView
					.findViewById(R.id.indicator_icon);
			holder.icon1.setImageResource(indicator_icon);
			
			// The position travels in the tag, so onClick can pass it to removeItem.
			holder.icon1.setTag(position);
			holder.icon1.setOnClickListener(AddIndicator.this);
			convertView.setTag(holder);
			holder.text1.setTextColor(listTextColor);
			holder.text1.setText(al.get(position));
			return convertView;
		}

	}

	static class ViewHolder {
		TextView text1;
		ImageView icon1;
	}
	
	@Override
	public void onStart() {
		updateIndiatorData();
		// Refreshes the rows so names added on another screen disappear on return.
		adapter.notifyDataSetChanged();
		super.onStart();
	}
	
	@Override
	public void onResume() {
		changeColorStyle();
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		Integer i = (Integer) v.getTag();
		removeItem(i);
		list.setAdapter(adapter);
	}

	/**
	 * 将指标追加到已添加列表并从当前列表移除
	 * @param i 列表位置
	 */
	private void removeItem(int i) {
		// Copies the stored array into one that is a slot longer and puts the name last; for
		// example, ["MA","KDJ"] plus "RSI" gives ["MA","KDJ","RSI"]. A missing array counts as
		// empty, so the first add stores a single name. The name is read before al.remove(int)
		// drops it by index.
		String str = al.get(i);
		RmsAdapter aa = RmsAdapter.get();
		String[] arr = aa.getStringArray("indicatorArray");
		if(arr == null){
			arr = new String[0];
		}
		String[] brr=new String[arr.length+1];
		for(int j = 0;j<arr.length;j++){
			brr[j]=arr[j];
		}
		brr[arr.length]=str;
		aa.put("indicatorArray", brr);
		aa.close();
		al.remove(i);
		
	}

	private int listTextColor;
	private int listitemback;
	
	@SuppressLint("NewApi")
	private void changeColorStyle() {
		title.changeColorStyle();
		// A new schemer on each resume rereads IS_WHITE_STYLE, so a theme changed elsewhere shows
		// here.
		SPDBListSchemer listSchemer = new SPDBListSchemer(getBaseContext());
		launcher.setBackgroundColor(listSchemer.backColor);
		listTextColor = listSchemer.listTextColor;
		ColorDrawable sage = new ColorDrawable();
		sage.setColor(listSchemer.listUnderLineColor);
		// The divider is a 1-pixel line in the theme's underline color.
		sage.setBounds(0, 0, 100, 1);
		list.setDivider(sage);
		list.setDividerHeight(1);
		listitemback = listSchemer.listitemSelector;
		indicator_icon = listSchemer.addWarnImageID;
	}
}
