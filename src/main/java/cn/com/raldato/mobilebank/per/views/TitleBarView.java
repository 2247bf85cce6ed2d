package cn.com.raldato.mobilebank.per.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;

import java.lang.ref.WeakReference;

/***
 * 页面标题栏: 左按钮、标题(副标题)、右按钮和右按钮上的红点
 * 
 */
public class TitleBarView {

	/***
	 * 左按钮点击事件
	 */
	public interface LeftButtonClickListener extends View.OnClickListener {
	}

	/***
	 * 页面上报的未读红点, 所有标题栏共用
	 */
	private static boolean unreadRedDot;

	private View titleView;
	private Button leftButton;
	private TextView titleText;
	private TextView subtitleText;
	private Button rightButton;
	private View redDot;
	private View underline;

	/***
	 * @param context the ui context, read once here and not kept
	 */
	public TitleBarView(WeakReference<? extends Context> context) {
		titleView = LayoutInflater.from(context.get()).inflate(R.layout.title_bar_layout, null);
		titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		leftButton = (Button) titleView.findViewById(R.id.title_left_btn);
		titleText = (TextView) titleView.findViewById(R.id.title_text);
		subtitleText = (TextView) titleView.findViewById(R.id.title_subtitle);
		rightButton = (Button) titleView.findViewById(R.id.title_right_btn);
		redDot = titleView.findViewById(R.id.title_red_dot);
		underline = titleView.findViewById(R.id.title_underline);
	}

	public TitleBarView(Context context) {
		this(new WeakReference<Context>(context));
	}

	/***
	 * @return the title bar view, to be added to the page's title_bar_layout
	 */
	public View inflateTitle() {
		return titleView;
	}

	public View inflateUnderlinedTitle() {
		underline.setVisibility(View.VISIBLE);
		return titleView;
	}

	public View getView() {
		return titleView;
	}

	public View getLayout() {
		return titleView;
	}

	public TextView getTitleView() {
		return titleText;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	/***
	 * @param resId background image of the title, 0 for none
	 */
	public void setTitle(int resId, String title) {
		titleText.setBackgroundResource(resId);
		setTitle(title);
	}

	public void setTitle(String title, int color) {
		setTitle(title);
		setTitleTextColor(color);
	}

	public void setTitleTextColor(int color) {
		titleText.setTextColor(color);
	}

	public void setTitleTextAction(View.OnClickListener listener) {
		titleText.setOnClickListener(listener);
	}

	/***
	 * 副标题, 为空时隐藏
	 */
	public void setSubtitle(String subtitle) {
		subtitleText.setText(subtitle);
		subtitleText.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setTitleBg(int resId) {
		titleView.setBackgroundResource(resId);
	}

	public void setBackgroundResource(int resId) {
		setTitleBg(resId);
	}

	/***
	 * 标题刷新: 重新显示标题栏
	 */
	public void refreshTitle() {
		titleView.setVisibility(View.VISIBLE);
		titleView.invalidate();
	}

	// ---------- left button ----------

	public Button getLeftButton() {
		return leftButton;
	}

	/***
	 * 图片按钮
	 * @param resId background image of the button
	 * @param text text on the button
	 */
	public void setLeftButton(int resId, String text) {
		showButton(leftButton, resId, text);
	}

	/***
	 * 文字按钮, 两个参数都为空时隐藏
	 */
	public void setLeftButton(String icon, String text) {
		showTextButton(leftButton, icon, text);
	}

	public void setLeftButton(String text) {
		setLeftButton(null, text);
	}

	public void addLeftButton(int resId, String text) {
		setLeftButton(resId, text);
	}

	public void setLeftText(String text) {
		setLeftButton(null, text);
	}

	public void setLeftButtonText(String text) {
		setLeftButton(null, text);
	}

	public void setLeftButtonColor(int color) {
		leftButton.setTextColor(color);
	}

	public void setLeftButtonAction(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		setLeftButtonAction(listener);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		setLeftButtonAction(listener);
	}

	public void setOnLeftClickListener(View.OnClickListener listener) {
		setLeftButtonAction(listener);
	}

	public void setLeftListener(View.OnClickListener listener) {
		setLeftButtonAction(listener);
	}

	public void setBackListener(View.OnClickListener listener) {
		setLeftButtonAction(listener);
	}

	public void performLeftClick() {
		leftButton.performClick();
	}

	public boolean isLeftButtonVisible() {
		return leftButton.getVisibility() == View.VISIBLE;
	}

	public boolean isLeftVisible() {
		return isLeftButtonVisible();
	}

	public boolean isLeftButtonShown() {
		return isLeftButtonVisible();
	}

	// ---------- right button ----------

	public Button getRightButton() {
		return rightButton;
	}

	public void setRightButton(int resId, String text) {
		showButton(rightButton, resId, text);
	}

	public void setRightButton(String icon, String text) {
		showTextButton(rightButton, icon, text);
	}

	public void setRightButton(String text) {
		setRightButton(null, text);
	}

	public void addRightButton(int resId, String text) {
		setRightButton(resId, text);
	}

	public void setRightIcon(int resId, String text) {
		setRightButton(resId, text);
	}

	public void setRightText(String text) {
		setRightButton(null, text);
	}

	public void setRightButtonText(String text) {
		setRightButton(null, text);
	}

	public void setRightAction(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		setRightAction(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		setRightAction(listener);
	}

	public void setRightListener(View.OnClickListener listener) {
		setRightAction(listener);
	}

	// ---------- red dot ----------

	public void setRedDotVisible() {
		unreadRedDot = true;
		updateRedDot();
	}

	public void setRedDotGone() {
		unreadRedDot = false;
		updateRedDot();
	}

	public boolean hasUnreadRedDot() {
		return unreadRedDot;
	}

	/***
	 * 按页面上报的未读状态显示或隐藏红点
	 */
	public void updateRedDot() {
		redDot.setVisibility(unreadRedDot && rightButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
	}

	private void showButton(Button button, int resId, String text) {
		button.setVisibility(View.VISIBLE);
		button.setBackgroundResource(resId);
		button.setText(text);
	}

	private void showTextButton(Button button, String icon, String text) {
		if (icon == null && text == null) {
			button.setVisibility(View.GONE);
		} else {
			showButton(button, 0, text);
		}
	}
}
