package cn.com.raldato.mobilebank.per.widget.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.com.raldato.mobilebank.per.entitiy.bank.CountyInfo;
import cn.com.raldato.mobilebank.per.entitiy.bank.ProvinceInfo;

import java.util.ArrayList;

/**
 * 底部省份/城市选择器：两列滚轮，确定后回调选中的省份和城市位置
 */
public class ProvincePicker extends Dialog implements NumberPicker.OnValueChangeListener, View.OnClickListener {

	public interface ProvinceOptionsSelectListener {
		void onOptionsSelect(int provinceIndex, int cityIndex, int option3);
	}

	private final NumberPicker provinceWheel;
	private final NumberPicker cityWheel;
	private ArrayList<ProvinceInfo> provinces;
	private ArrayList<ArrayList<CountyInfo>> cities;
	private ProvinceOptionsSelectListener listener;

	public ProvincePicker(Activity activity) {
		super(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(this);
		root.addView(ok);
		LinearLayout wheels = new LinearLayout(activity);
		provinceWheel = new NumberPicker(activity);
		cityWheel = new NumberPicker(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1);
		wheels.addView(provinceWheel, lp);
		wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, -2, 1));
		root.addView(wheels);
		setContentView(root);
		getWindow().setGravity(Gravity.BOTTOM);
		provinceWheel.setOnValueChangedListener(this);
	}

	public void setPicker(ArrayList<ProvinceInfo> provinces, ArrayList<ArrayList<CountyInfo>> cities, boolean linkage) {
		this.provinces = provinces;
		this.cities = cities;
		String[] names = new String[provinces.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = provinces.get(i).getPickerViewText();
		}
		provinceWheel.setDisplayedValues(null);
		provinceWheel.setMinValue(0);
		provinceWheel.setMaxValue(names.length - 1);
		provinceWheel.setDisplayedValues(names);
		fillCities(0);
	}

	private void fillCities(int provinceIndex) {
		ArrayList<CountyInfo> list = cities.get(provinceIndex);
		String[] names = new String[Math.max(list.size(), 1)];
		names[0] = "";
		for (int i = 0; i < list.size(); i++) {
			names[i] = list.get(i).getCityName();
		}
		cityWheel.setDisplayedValues(null);
		cityWheel.setMinValue(0);
		cityWheel.setMaxValue(names.length - 1);
		cityWheel.setDisplayedValues(names);
		cityWheel.setValue(0);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		provinceWheel.setWrapSelectorWheel(cyclic1);
		cityWheel.setWrapSelectorWheel(cyclic2);
	}

	public void setSelectedOptions(int provinceIndex, int cityIndex) {
		provinceWheel.setValue(provinceIndex);
		fillCities(provinceIndex);
		cityWheel.setValue(cityIndex);
	}

	public void setOptionsSelectListener(ProvinceOptionsSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		fillCities(newVal);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null && !cities.get(provinceWheel.getValue()).isEmpty()) {
			listener.onOptionsSelect(provinceWheel.getValue(), cityWheel.getValue(), 0);
		}
	}
}
