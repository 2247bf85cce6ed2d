/*
 * Shows a dialog built from one fixed layout, with several arrangements picked by a type number.
 * Callers first store the title, message, button labels and listeners, and a custom child view if
 * they need one. Then setContentViews inflates the layout and looks up its views, and
 * setVisible(type) shows the parts for that type and fills them from the stored values. A click on
 * any wired button calls the matching stored listener, if there is one, and then dismisses the
 * dialog.
 */
package com.raldato.invest.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldato.invest.R;

/**
 * 多种样式dialog
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	/**
	 * Title, message and button labels start as empty strings, so any not set before setVisible
	 * shows blank.
	 */
	private CharSequence mTitle = "";
	private CharSequence mContent = "";
	private String cancleName = "";
	private String confirmName = "";

	/**
	 * setPositiveButton and setNegativeButton set these listeners. onClick checks them for null
	 * before calling.
	 */
	private DialogInterface.OnClickListener confirmListener;
	private DialogInterface.OnClickListener cancleListener;

	/**
	 * These view fields stay null until initResourse runs from setContentViews.
	 */
	private ViewGroup dialog;
	private ViewGroup viewgroup;
	private View child;
	private TextView title;
	private View title_line;
	private TextView content;
	private View content_line;
	private LinearLayout double_btn;

	private TextView double_cancle;
	private TextView double_confirm;
	Button single_cancle;
	private TextView update_content;
	private TextView wrap_content;
	private ScrollView scrollview;

	private TextView scroll_content;
	private ScrollView update_group;
	/**
	 * setVisible applies this background resource to all three buttons when it is nonzero. Zero
	 * keeps the layout's backgrounds.
	 */
	private int listBackColor;

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	public CustomDialog(Context context) {
		super(context);
		mContext = context;
	}

	protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	/**
	 * Call this before setVisible, because setVisible uses the view fields it fills.
	 */
	public void setContentViews() {
		super.setContentView(R.layout.customdialog);
		initResourse();
		changeColorStyle();
	}

	private void changeColorStyle() {
		ViewGroup vg = dialog;
	}

	/**
	 * Each id must exist in R.layout.customdialog, or the matching field is null when setVisible
	 * later uses it.
	 */
	public void initResourse() {
		dialog = (ViewGroup) findViewById(R.id.dialog);
		title = (TextView) findViewById(R.id.title);
		title_line = findViewById(R.id.title_line);

		content = (TextView) findViewById(R.id.content);
		wrap_content = (TextView) findViewById(R.id.wrap_content);
		content_line = findViewById(R.id.content_line);

		double_btn = (LinearLayout) findViewById(R.id.double_btn);
		double_cancle = (TextView) findViewById(R.id.double_cancle);
		double_confirm = (TextView) findViewById(R.id.double_confirm);

		single_cancle = (Button) findViewById(R.id.single_cancle);

		scroll_content = (TextView) findViewById(R.id.scroll_content);
		update_group = (ScrollView) findViewById(R.id.update_group);
		update_content=(TextView)findViewById(R.id.update_content);
		viewgroup = (ViewGroup) findViewById(R.id.viewgroup);
	}

	/**
	 * 设置各view的显隐和赋值setVisible
	 * 
	 * @param i
	 *            对应类型标号
	 */
	public void setVisible(int i) {
		// Each case makes visible only its own parts, and the other parts keep the layout's
		// visibility. Types 0, 1 and 7 use the two-button row, and types 3 to 6 use the single
		// button. A value with no case, such as 2, shows nothing and reaches only the background
		// step below.
		switch (i) {
		case 0:// 确定取消
			// 内容
			wrap_content.setVisibility(View.VISIBLE);
			content_line.setVisibility(View.VISIBLE);
			// 双按钮
			double_btn.setVisibility(View.VISIBLE);

			wrap_content.setText(mContent);
			double_cancle.setText(cancleName);
			double_confirm.setText(confirmName);
			double_cancle.setOnClickListener(this);
			double_confirm.setOnClickListener(this);
			break;

		case 1:// titl标题确定取消
				// 标题
			title.setVisibility(View.VISIBLE);
			title_line.setVisibility(View.VISIBLE);
			// 内容
			wrap_content.setVisibility(View.VISIBLE);
			content_line.setVisibility(View.VISIBLE);
			// 双按钮
			double_btn.setVisibility(View.VISIBLE);

			title.setText(mTitle);
			wrap_content.setText(mContent);
			double_cancle.setText(cancleName);
			double_confirm.setText(confirmName);
			double_cancle.setOnClickListener(this);
			double_confirm.setOnClickListener(this);
			break;

		// The single button shows cancleName and reports through cancleListener, so set it with
		// setNegativeButton, not setPositiveButton.
		case 3:// 确定
				// 内容
			wrap_content.setVisibility(View.VISIBLE);
			content_line.setVisibility(View.VISIBLE);
			// 单按钮
			single_cancle.setVisibility(View.VISIBLE);

			wrap_content.setText(mContent);
			single_cancle.setText(cancleName);
			single_cancle.setOnClickListener(this);
			break;

		case 4:// title标题确定
			// 标题
			title.setVisibility(View.VISIBLE);
			title_line.setVisibility(View.VISIBLE);
			// 内容
			wrap_content.setVisibility(View.VISIBLE);
			content_line.setVisibility(View.VISIBLE);
			// 单按钮
			single_cancle.setVisibility(View.VISIBLE);

			title.setText(mTitle);
			wrap_content.setText(mContent);
			single_cancle.setText(cancleName);
			single_cancle.setOnClickListener(this);
			break;

		// This matches type 4 except that the message goes into scroll_content instead of
		// wrap_content.
		case 5:// scrollview标题确定
				// 标题
			title.setVisibility(View.VISIBLE);
			title_line.setVisibility(View.VISIBLE);
			// 内容
			scroll_content.setVisibility(View.VISIBLE);
			content_line.setVisibility(View.VISIBLE);
			// 单按钮
			single_cancle.setVisibility(View.VISIBLE);

			title.setText(mTitle);
			scroll_content.setText(mContent);
			single_cancle.setText(cancleName);
			single_cancle.setOnClickListener(this);
			break;

		case 6:// 自定义布局标题确定
			// 标题
			title.setVisibility(View.VISIBLE);
			title_line.setVisibility(View.VISIBLE);
			// 内容
			viewgroup.setVisibility(View.VISIBLE);
			// This attaches the view given to setContView, so it must be set first. Running type 6
			// a second time would add the same child again while it already has a parent, which
			// Android rejects.
			viewgroup.addView(child);
			content_line.setVisibility(View.VISIBLE);
			// 单按钮
			single_cancle.setVisibility(View.VISIBLE);

			title.setText(mTitle);
			single_cancle.setText(cancleName);
			single_cancle.setOnClickListener(this);
			break;

		case 7://升级,有滚动内容和确定取消按钮
			// 内容
			update_content.setVisibility(View.VISIBLE);
			content_line.setVisibility(View.VISIBLE);
			// 双按钮
			double_btn.setVisibility(View.VISIBLE);

			update_content.setText(mContent);
			// Type 7 shows update_group as well as update_content.
			update_group.setVisibility(View.VISIBLE);
			double_cancle.setText(cancleName);
			double_confirm.setText(confirmName);
			double_cancle.setOnClickListener(this);
			double_confirm.setOnClickListener(this);
			break;
			
		}
		// Runs for every type when a background is set, so all three buttons must exist in the layout even when hidden.
		if (listBackColor != 0) {
			double_confirm.setBackgroundResource(listBackColor);
			double_cancle.setBackgroundResource(listBackColor);
			single_cancle.setBackgroundResource(listBackColor);
		}
	}

	/**
	 * This only stores the title for setVisible. It does not call super, so Dialog's own window
	 * title is never set.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}

	/**
	 * {自定义布局}setContView
	 * 
	 * @param child
	 *            自定义子布局view
	 */
	public void setContView(View child) {
		this.child = child;
	}

	@Override
	public void setTitle(int resId) {
		// The string resource is resolved through the context, then stored by the CharSequence
		// overload.
		setTitle(mContext.getText(resId));

	}

	/**
	 * setVisible shows this stored text in whichever content view the chosen type uses.
	 */
	public void setMessage(CharSequence message) {
		mContent = message;

	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		confirmName = text;
		confirmListener = listener;

	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		cancleName = text;
		cancleListener = listener;
	}

	/**
	 * 判断点击的按钮，通知对应的监听器，然后关闭dialog onClick
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// Both cancel buttons go to cancleListener. The which argument is the clicked view's id,
		// not a DialogInterface button constant. For example, tapping double_confirm calls
		// confirmListener.onClick(this, R.id.double_confirm).
		switch (view.getId()) {

		case R.id.double_cancle:
			if (cancleListener != null) {
				cancleListener.onClick(this, R.id.double_cancle);
			}
			break;

		case R.id.single_cancle:
			if (cancleListener != null) {
				cancleListener.onClick(this, R.id.single_cancle);
			}
			break;

		case R.id.double_confirm:
			if (confirmListener != null) {
				confirmListener.onClick(this, R.id.double_confirm);
			}
			break;

		}
		// dismiss runs for every click, even when no listener is set, so each button closes the
		// dialog after its listener returns.
		dismiss();
	}

	/**
	 * This maps Dialog's button constants to the two setters. Any other value, such as
	 * BUTTON_NEUTRAL, is ignored.
	 */
	public void setButton(int whichButton, String text, DialogInterface.OnClickListener listener) {
		switch (whichButton) {
		case BUTTON_POSITIVE:
			setPositiveButton(text, listener);
			break;
		case BUTTON_NEGATIVE:
			setNegativeButton(text, listener);
			break;
		}

	}
}
