/*
 * A list fragment shows the user's ordered indicator names in a DragSortListView, where rows can
 * be dragged to reorder or removed. It saves the order under "indicatorArray" in RmsAdapter on
 * pause. onCreateView builds the drag controller; onActivityCreated attaches the drop and remove
 * listeners, optional headers and the add footer. onResume reloads the names from storage, or from
 * a built-in list of 20, and builds a fresh MyAdapter. The footer, which opens AddIndicator, is
 * made visible while fewer than 18 names are listed.
 */
package com.raldato.invest.view.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldato.invest.R;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.Logger;
import com.raldato.invest.util.colorChemer.SPDBListSchemer;
import com.raldato.invest.widget.draglistview.DragSortController;
import com.raldato.invest.widget.draglistview.DragSortListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DSLVFragment extends ListFragment implements
		View.OnClickListener{

	private DragSortController mController;
	private DragSortListView mDslv;
	/**
	 * Static, so it is shared by every instance; onDestroyView clears it only when it still
	 * belongs to this fragment.
	 */
	static View footer;
	private ImageView img_add;
	private TextView tv_add;
	private int listBackColor;
	private int listTextColor;
	/**
	 * Drag-handle image resource, filled in by the MyAdapter constructor.
	 */
	private int click_remove;
	protected String[] array;
	private ArrayList<String> list;
	MyAdapter adapter;

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				// Moves by remove then insert, e.g. [A,B,C] with drop(0,2) gives [B,C] then
				// [B,C,A].
				String item = adapter.getItem(from);
				adapter.remove(item);
				adapter.insert(item, to);
			}
		}
	};

	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
		@Override
		public void remove(int which) {
			adapter.remove(adapter.getItem(which));
			// The add footer is shown once fewer than 18 items remain.
			if (adapter.getCount() < 18) {
				footer.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * These public mode fields are meant to be set by the host before the view is created, since
	 * buildController and onCreateView read them.
	 */
	public int dragStartMode = 0;

	public boolean removeEnabled = false;

	protected int getLayout() {
		return R.layout.dslv_fragment_main;
	}

	protected int getItemLayout() {

		// removeMode 0 selects the click-remove row layout; any other value selects the
		// left-handle layout.
		return removeMode == 0 ? R.layout.list_item_click_remove:  R.layout.list_item_handle_left  ;
	}
	public int removeMode = 1;
	public boolean sortEnabled = true;
	public boolean dragEnabled = true;

	public static DSLVFragment newInstance(int headers, int footers) {
		DSLVFragment f = new DSLVFragment();

		Bundle args = new Bundle();
		args.putInt("headers", headers);
		args.putInt("footers", footers);
		f.setArguments(args);

		return f;

	}

	public DragSortController getController() {
		return mController;
	}

	@SuppressLint("NewApi")
	public void setListAdapter() {
		// Only refreshes array and list; the adapter itself is built in onResume.
		updateArrayData();
		System.err.println("setListAdapter");
		for (String a : array) {
			Logger.log(a);
		}
		list = new ArrayList<String>(Arrays.asList(array));
	}

	/**
	 * 从rms中更新预览数组列表
	 */
	private void updateArrayData() {
		array = RmsAdapter.get().getStringArray("indicatorArray");

		if (null == array) {
			// The fallback holds 20 names, which is at least 18, so the footer stays hidden for
			// it.
			array = new String[] { "MA", "BOLL", "EMA", "VOL", "ARBR", "BIAS".trim(), "CCI", "CR", "DMA".trim(), "DMI", "KDJ", "MACD", "OBV", "PSY", "RSI", "W&R", "ZLJC", "ASI", "DPO", "VR" };

		}
		// footer is dereferenced here, so addFooter must have run first.
		if (array.length < 18) {
			footer.setVisibility(View.VISIBLE);
		} else {
			footer.setVisibility(View.GONE);
		}
	}

	public DragSortController buildController(DragSortListView dslv) {
		DragSortController controller = new DragSortController(dslv);
		// These ids must match the views in the row layouts; MyAdapter renames click_remove on
		// fixed rows.
		controller.setDragHandleId(R.id.drag_handle);
		controller.setClickRemoveId(R.id.click_remove);
		controller.setRemoveEnabled(removeEnabled);
		controller.setSortEnabled(sortEnabled);
		controller.setDragInitMode(dragStartMode);
		controller.setRemoveMode(removeMode);

		return controller;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(getLayout(), container, false);
		// The layout root must be a DragSortListView; the controller acts as both its float-view
		// manager and its touch listener.
		mDslv = (DragSortListView) v;
		mController = buildController(mDslv);
		mDslv.setFloatViewManager(mController);
		mDslv.setOnTouchListener(mController);
		mDslv.setDragEnabled(dragEnabled);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getSharedPreferences("listSort", 0);
		mDslv = (DragSortListView) getListView();
		mDslv.setDropListener(onDrop);
		mDslv.setRemoveListener(onRemove);
		Bundle args = getArguments();
		int headers = 0;
		int footers = 0;
		if (args != null) {
			headers = args.getInt("headers", 0);
			footers = args.getInt("footers", 0);
		}
		for (int i = 0; i < headers; i++) {
			addHeader(getActivity(), mDslv);
		}
		// Added before any adapter is set, as ListView requires on older Android versions, and
		// before setListAdapter, which sets the footer's visibility.
		addFooter(getActivity(), mDslv);
		setListAdapter();

	}

	/**
	 * 增加对header的设置。
	 * 
	 * @param activity
	 * @param dslv
	 */
	public static void addHeader(Activity activity, DragSortListView dslv) {
		LayoutInflater inflater = activity.getLayoutInflater();
		int headerCount = dslv.getHeaderViewsCount();
		TextView header = (TextView) inflater.inflate(R.layout.header_footer,
				null);
		// Labels follow the current header count, so the third call shows "Header #3"; headers are
		// added as non-selectable.
		header.setText("Header #" + Integer.toString(headerCount + 1));
		dslv.addHeaderView(header, null, false);

	}

	@Override
	public void onPause() {
		RmsAdapter rms = RmsAdapter.get();
		// adapter is created in onResume, so it exists by the time onPause runs.
		int count = adapter.getCount();
		if (count < 18) {
			footer.setVisibility(View.VISIBLE);
		}
		// Copies the rows in their displayed order so reorders and removals persist and onResume
		// reads them back from the same key.
		String[] arraySort = new String[count];
		System.err.println("onStop");
		for (int i = 0; i < count; i++) {
			arraySort[i] = adapter.getItem(i);
		}
		rms.put("indicatorArray", arraySort);
		rms.close(); // 关闭
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public void onStop() {
		super.onStop();
		
	}

	@Override
	public void onDestroyView() {
		// Clear the static footer only if it still belongs to this fragment's view.
		if (footer != null && img_add != null && footer.findViewById(R.id.img_add) == img_add) {
			footer = null;
		}
		super.onDestroyView();
	}

	/**
	 * 增加对footer的设置。
	 */

	public void addFooter(Activity activity, DragSortListView dslv) {
		footer = LayoutInflater.from(getActivity()).inflate(R.layout.header_footer, null);
		img_add = (ImageView) footer.findViewById(R.id.img_add);
		tv_add = (TextView) footer.findViewById(R.id.text_add);
		footer.setBackgroundColor(0xFFFFFFFF);
		// Starts hidden; updateArrayData decides whether it shows.
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(this);
		dslv.addFooterView(footer, null, false);
	}

	@Override
	public void onClick(View v) {
		// When the user returns, onResume reloads indicatorArray from storage.
		startActivity(new Intent(getActivity(), AddIndicator.class));
	}

	@Override
	public void onResume() {
		// 重置数组。
		updateArrayData();
		// Arrays.asList is fixed-size, so it is copied into an ArrayList that the adapter's remove
		// and insert can change.
		list = new ArrayList<String>(Arrays.asList(array));
		adapter = new MyAdapter(getActivity(), getItemLayout(), R.id.text, list);
		setListAdapter(adapter);
		super.onResume();
		// Fills listBackColor and listTextColor, which MyAdapter.getView reads for each row.
		changeColorStyle();
	}

	public class MyAdapter extends ArrayAdapter<String> {
		private int stock_edit_del;

		public MyAdapter(Context context, int layout, int textViewResourceId,
				List<String> list) {
			super(context, layout, textViewResourceId, list);
			SPDBListSchemer sl = new SPDBListSchemer(getActivity());
			click_remove= sl.click_remove;
			stock_edit_del = sl.stock_edit_del;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so the remove button may carry either its own id or 123456 from
			// an earlier fixed row, and both branches look up both ids. For example, a row reused
			// from "MACD" for "CCI" finds no click_remove, finds 123456, then shows it and
			// restores the id.
			View view = super.getView(position, convertView, parent);
			view.setBackgroundColor(listBackColor);
			ImageView imgMove = (ImageView) view.findViewById(R.id.drag_handle);
			imgMove.setImageResource(click_remove);
			TextView txt = (TextView) view.findViewById(R.id.text);
			txt.setTextColor(listTextColor);
			String item = getItem(position);
			// An empty or null item leaves the remove button as the recycled row had it.
			if (item == null || "".equals(item)) {
				return view;
			}
			String trim = item.trim();
			// These seven names, trimmed and compared without case, get no visible remove button.
			if ("KDJ".equalsIgnoreCase(trim) || "MACD".equalsIgnoreCase(trim)
					|| "RSI".equalsIgnoreCase(trim)
					|| "MA".equalsIgnoreCase(trim)
					|| "BOLL".equalsIgnoreCase(trim)
					|| "EMA".equalsIgnoreCase(trim)
					|| "VOL".equalsIgnoreCase(trim)) {
				// 隐藏删除图标，并临时修改其id
				ImageView viewById = (ImageView) view.findViewById(R.id.click_remove);
				if (null != viewById) {
					viewById.setVisibility(View.GONE);
					viewById.setId(123456);
					viewById.setImageResource(stock_edit_del);
				}else {
					viewById = (ImageView) view.findViewById(123456);
					viewById.setVisibility(View.GONE);
					viewById.setImageResource(stock_edit_del);
				}
				
			} else {
				ImageView viewById = (ImageView) view.findViewById(R.id.click_remove);
				if (viewById!=null) {
					viewById.setVisibility(View.VISIBLE);
					viewById.setImageResource(stock_edit_del);
				}else {
					viewById = (ImageView) view.findViewById(123456);
					viewById.setVisibility(View.VISIBLE);
					viewById.setId(R.id.click_remove);
					viewById.setImageResource(stock_edit_del);
				}
			}
			return view;
		}
	}

	static class ViewHolder {
		TextView text;
		TextView text2;
	}
	@SuppressLint("NewApi")
	private void changeColorStyle(){
		// Needs img_add, tv_add and footer from addFooter, so it must run after onActivityCreated.
		SPDBListSchemer sl = new SPDBListSchemer(getActivity());
		mDslv.setBackgroundColor(sl.backColor);
		listBackColor = sl.listBackColor;
		listTextColor = sl.listTextColor;
		//分割线颜色
		ColorDrawable color = new ColorDrawable();
		color.setColor(sl.listUnderLineColor);
		color.setBounds(0, 0, 100, 1);
		getListView().setDivider(color);
		getListView().setDividerHeight(2);

		img_add.setImageResource(sl.addWarnImageID);
		tv_add.setTextColor(sl.textColor);
		footer.setBackgroundColor(sl.backColor);
	}
}
