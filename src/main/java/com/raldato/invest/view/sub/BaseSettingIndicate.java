/*
 * An abstract settings screen where each indicator parameter is edited through a paired number
 * field and seek bar, with the value stored through RmsAdapter under keys[i]. Subclasses fill the
 * parallel arrays keys, max, min and def before init runs, and supply the layout, the tip HTML and
 * header handling. A bar holds the value minus min, so its range is 0 to max-min. Typing goes
 * through afterTextChanged, then dealTextChang, then getProcess clamping, then saveSetting. Moving
 * a bar writes min+progress into the field, which feeds the same text path. The bar follows the
 * text only on focus loss, reset or first load.
 */
package com.raldato.invest.view.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raldato.invest.R;
import com.raldato.invest.rms.RmsAdapter;
import com.raldato.invest.util.colorChemer.SPDBKLineSchemer;
import com.raldato.invest.util.colorChemer.SPDBListSchemer;
import com.raldato.invest.widget.CustomHeader;

/**
 * 指标参数设置页的基类，每个参数由一个文本框和一个水平条组成。
 */
public abstract class BaseSettingIndicate extends SlideReturnManager implements SeekBar.OnSeekBarChangeListener,
CustomHeader.OnChildClickedListener, CustomHeader.TitleCreator {
	
	/**
	 * Shows the subclass tip from getTip, rendered as HTML.
	 */
	protected TextView sm;

	/**
	 * 各参数的设置文本框
	 */
	protected EditText[] ets;
	/**
	 * 各参数对应的水平条
	 */
	protected SeekBar[] sbs;

	/**
	 * 删除按键，用于DEL键的删除业务处理
	 * */
	protected boolean keydel = false;

	/**
	 * RmsAdapter keys, one per parameter; its length fixes how many field and bar pairs init
	 * wires, and indexes 0 to 3 map to et1..et4 and sb1..sb4.
	 */
	protected String[] keys;
	/**
	 * Read in onResume, so it must be set before onResume runs.
	 */
	protected CustomHeader title;
	private SPDBListSchemer listSchemer;
	private SPDBKLineSchemer kLineSchemer;
	private View rootView, indicateview, divider1, divider2;

	/**
	 * 设置每个文本框的最大值
	 */
	protected int[] max;

	/**
	 * 设置每个文本框的最小值
	 */
	protected int[] min;

	/**
	 * 每个文本框的默认值，文本框失去焦点时若内容为空则恢复为默认值。
	 */
	protected int[] def;

	/**
	 * 当前文本框改变处理
	 * 
	 * @param max
	 *            最大值
	 * @param seekBar
	 * @param key
	 * @param min
	 *            最小值
	 * @param editText
	 */
	protected void dealTextChang(CharSequence s, int max, int min, SeekBar seekBar, String key, EditText editText) {

		// Clamps the typed value to [min, max] and saves it, for example with max 250 typing "300"
		// saves 250 and getProcess rewrites the field to "250".
		int process = getProcess(s, editText, max, min);
		saveSetting(key, process);
		int progress = process - min;
	};

	protected abstract void initelse();

	@Override
	public void init() {
		kLineSchemer = new SPDBKLineSchemer(getBaseContext());
		setContentView(getView());
		rootView = findViewById(R.id.rootview);
		indicateview = findViewById(R.id.mylayout);
		divider1 = findViewById(R.id.divider1);
		divider2 = findViewById(R.id.divider2);
		((ViewGroup) indicateview).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the focused field really loses focus here, which runs its focus-loss
				// correction and hides the keyboard.
				for (EditText et : ets) {
					et.clearFocus();
				}
			}
		});

		listSchemer = new SPDBListSchemer(getBaseContext());
		kLineSchemer = new SPDBKLineSchemer(getBaseContext());
		rootView.setBackgroundColor(listSchemer.backColor);
		indicateview.setBackgroundColor(listSchemer.listBackColor);
		// max, min and def are indexed with the same i, so they must be at least as long as keys.
		ets = new EditText[keys.length];
		sbs = new SeekBar[keys.length];
		for (int i = 0; i < keys.length; i++) {
			switch (i) {
			case 0:
				ets[i] = (EditText) findViewById(R.id.et1);
				sbs[i] = (SeekBar) findViewById(R.id.sb1);
				break;
			case 1:
				ets[i] = (EditText) findViewById(R.id.et2);
				sbs[i] = (SeekBar) findViewById(R.id.sb2);
				break;
			case 2:
				ets[i] = (EditText) findViewById(R.id.et3);
				sbs[i] = (SeekBar) findViewById(R.id.sb3);
				break;
			case 3:
				ets[i] = (EditText) findViewById(R.id.et4);
				sbs[i] = (SeekBar) findViewById(R.id.sb4);
				break;
			default:
				break;
			}
			// With min 5 and max 120 the bar runs 0..115, and progress 0 stands for 5.
			sbs[i].setMax(max[i] - min[i]);
			sbs[i].setOnSeekBarChangeListener(this);
			// The index is read back in the focus listener by parsing the tag's string form.
			ets[i].setTag(i);
			ets[i].setInputType(InputType.TYPE_CLASS_NUMBER);
			ets[i].setTextColor(listSchemer.listTextColor);
			ets[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.edittextstock));
			final int j = i;
			ets[i].addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Every text change fires this, including setText calls from
					// onProgressChanged, getProcess, reset and focus correction, so each one is
					// saved. dealTextChang never moves the bar, so no bar/text loop forms.
					dealTextChang(s, max[j], min[j], sbs[j], keys[j], ets[j]);
					keydel = false;
				}
			});
			ets[i].setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Returning false lets the DEL key still reach the field and delete a
					// character.
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						keydel = true;
					}
					return false;
				}
			});
			ets[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// By now getProcess has capped the text at max, so only a low or empty value
					// needs fixing: with min 5, "3" becomes "5" with progress 0, and empty becomes
					// def.
					if (!hasFocus) {
						int position = Integer.parseInt(v.getTag().toString());
						Editable content = ((EditText) v).getText();
						if (content.length() > 0) {
							int num = Integer.parseInt(content.toString());
							if (num < min[position]) {
								((EditText) v).setText(min[position] + "");
								sbs[position].setProgress(0);
							} else {
								sbs[position].setProgress(num - min[position]);
							}
						} else {
							((EditText) v).setText(def[position] + "");
							sbs[position].setProgress(def[position] - min[position]);
						}
						// Both hide calls use this field's window token to dismiss the soft
						// keyboard after the correction.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromInputMethod(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});
			// The bar listener is already attached, so a setProgress here that changes the bar
			// also writes min+progress into the field and saves it.
			showDataOnView(ets[i], sbs[i], keys[i], min[i], def[i]);
		}
		CustomHeader header = (CustomHeader) findViewById(R.id.indicatorTitle);
		header.setOnHeaderButtonClickListener(this);
		header.create(this, this);

		sm = (TextView) findViewById(R.id.sm);
		Spanned msg = Html.fromHtml(getTip());
		sm.setText(msg);
		SPDBListSchemer schemer = new SPDBListSchemer(getBaseContext());
		int txtColor = schemer.listTextColor;// 获取文本字体颜色
		sm.setTextColor(txtColor);
		divider1.setBackgroundColor(schemer.tabIndicatorLineColor);
		// divider2 may be absent from a subclass layout; divider1 is used without a check.
		if (null != divider2) {
			divider2.setBackgroundColor(schemer.tabIndicatorLineColor);
		}
	};

	protected abstract String getTip();

	protected abstract int getView();

	protected void dealClick(View v) {
		// The header tags its buttons with Integer ids, compared against RIGHT_ID and LEFT_ID.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case CustomHeader.RIGHT_ID:// 重置按钮
			for (int i = 0; i < keys.length; i++) {
				// Each setText passes through the text watcher, so the reset defaults are saved
				// too.
				ets[i].setText(String.valueOf(def[i]));
				sbs[i].setProgress(def[i] - min[i]);
				ets[i].clearFocus();
			}
			break;
		case CustomHeader.LEFT_ID:// Title:<-
			finish();
			break;
		default:
			break;
		}

	}

	public int getProcess(CharSequence s, EditText editText, int max, int min) {
		int progress;
		// Keeps the cursor at the end, since setText elsewhere would otherwise move it.
		editText.setSelection(s.length());
		if (s == null || "".equals(s.toString())) {
			progress = min;
		} else {
			// A digit string beyond int range counts as above max.
			try {
				progress = Integer.valueOf(s.toString());
			} catch (NumberFormatException e) {
				// Maps to MAX_VALUE so the max check below caps it.
				progress = Integer.MAX_VALUE;
			}
		}
		if (progress > max) {
			// 撤销最后的字符(超出了最大值就无效)
			progress = max;
			// Rewriting the text re-enters afterTextChanged with the capped value, which then
			// passes unchanged.
			editText.setText(String.valueOf(max));
		}
		// A low value is not written back, so typing can continue, e.g. with min 5 the "1" on the
		// way to "12" stays while 5 is returned and saved.
		if (progress < min) {
			// 撤销最后的字符(超出了最小值就无效)
			progress = min;
		}
		return progress;
	}

	public void showDataOnView(EditText et, SeekBar sb, String key) {
	}

	/**
	 * 带滑块的初次赋值到editText中
	 * 
	 * @param def
	 */
	public void showDataOnView(EditText et, SeekBar sb, String key, int min, int def) {
		// A stored 0 counts as unset: the field is left alone and the bar goes to def-min. Any
		// other value is shown in black with the bar at k-min.
		int k = RmsAdapter.get().getInt(key);
		if (k != 0) {
			et.setText(String.valueOf(k));
			et.setTextColor(getResources().getColor(R.color.black));
			sb.setProgress(k - min);
		} else {
			sb.setProgress(def - min);
		}
	}

	public void saveSetting(String key, int value) {
		RmsAdapter rms = RmsAdapter.get();
		// Each call opens, writes and closes the store, so every keystroke reaches storage.
		rms.put(key, value);
		rms.close(); // 关闭
	}

	@Override
	public void onResume() {
		super.onResume();
		title.changeColorStyle();
		// EditText is a TextView, so this recursion also recolours the parameter fields.
		setColor((ViewGroup) indicateview);
	}

	/**
	 * 按完删除键后将这个输入控件内容清空。
	 * 
	 * @param tag
	 */
	public void keyDel(int tag) {
		// Emptying the field makes getProcess save min, matching progress 0.
		sbs[tag].setProgress(0);
		ets[tag].setText("");
	}

	/**
	 * 设置水平条的样式。
	 */
	public void setseekbarProgress(SeekBar seekBar) {
		seekBar.setProgressDrawable(kLineSchemer.change_seekbar_img);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int id = seekBar.getId();
		if (id == R.id.sb1) {
			// With min[0] 5 and progress 10 the field shows "15", which the text watcher then
			// saves.
			ets[0].setText(String.valueOf(min[0] + progress));
		} else if (id == R.id.sb2) {
			ets[1].setText(String.valueOf(min[1] + progress));
		} else if (id == R.id.sb3) {
			ets[2].setText(String.valueOf(min[2] + progress));
		} else if (id == R.id.sb4) {
			ets[3].setText(String.valueOf(min[3] + progress));
		}
	}

	@SuppressLint("NewApi")
	private void setColor(ViewGroup vp) {
		int childCount = vp.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = vp.getChildAt(i);
			if (childAt instanceof ViewGroup) {
				// Nested groups are walked depth-first so every descendant is reached.
				setColor((ViewGroup) childAt);
			} else if (childAt instanceof TextView) {
				((TextView) childAt).setTextColor(listSchemer.listTextColor);
			} else {
				int id = childAt.getId();
				if (id == R.id.divider) {
					ColorDrawable color = new ColorDrawable();
					color.setColor(listSchemer.listUnderLineColor);
					color.setBounds(0, 0, 100, 1);
					childAt.setBackgroundDrawable(color);
				} else if (id == R.id.divider1) {
					childAt.setBackgroundColor(kLineSchemer.qh_text);
				}
			}
		}
	}

	/***
	 * 设置seekBar的默认样式
	 * @param seekbar
	 */
	protected void setSeekStyle(SeekBar seekbar) {
		seekbar.setProgressDrawable(kLineSchemer.change_seekbar_img);
		seekbar.setThumb(kLineSchemer.change_seekbar_them);
		seekbar.setPadding(50, 0, 60, 0);
	}
}
