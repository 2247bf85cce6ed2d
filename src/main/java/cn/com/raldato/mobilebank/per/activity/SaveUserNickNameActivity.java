/*
 * Screen for entering a user nickname: the close and save buttons get their listeners, and the
 * input field takes focus and asks for the soft keyboard as soon as the views are set up.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;

/**
 * 保存用户昵称
 */
public class SaveUserNickNameActivity extends BaseActivity {

	Activity activity2;
	private Button leftButton; // 关闭按钮
	private Button rightButton; // 保存按钮

	private EditText nickNameInput;

	@Override
	protected int getLayoutId() {
		return R.layout.save_nickname_layout;
	}

	@Override
	protected void initViews() {
		activity2 = this;
		leftButton = (Button) findViewById(R.id.title_left_button);
		rightButton = (Button) findViewById(R.id.title_right_button);
		nickNameInput = (EditText) findViewById(R.id.input_nick_name);

		leftButton.setOnClickListener(new SaveNickNameCloseListener(this));
		rightButton.setOnClickListener(new SaveNickNameSaveListener(this));

		// The field is made focusable in touch mode and focused before showSoftInput, which shows
		// the keyboard only for the focused view.
		nickNameInput.setFocusable(true);
		nickNameInput.setFocusableInTouchMode(true);
		nickNameInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) nickNameInput
				.getContext().getSystemService(activity2.INPUT_METHOD_SERVICE);
		imm.showSoftInput(nickNameInput, 0);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

}
