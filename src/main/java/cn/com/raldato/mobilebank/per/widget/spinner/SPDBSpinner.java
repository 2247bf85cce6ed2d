package cn.com.raldato.mobilebank.per.widget.spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

/***
 * 下拉框: 点击时弹出以提示文字为标题的选项列表, 选中后同普通Spinner回调选中事件
 * 
 */
public class SPDBSpinner extends Spinner {

	private String text;
	private List<String> list;

	public SPDBSpinner(Context context) {
		super(context);
	}

	public SPDBSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SPDBSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/***
	 * @param text 选项列表的标题, 如"请选择证件类型"
	 */
	public void setText(String text) {
		this.text = text;
		setPrompt(text);
	}

	/***
	 * @param list 选项文字, 点击时读取, 之后对列表的修改也生效
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	public void setList(String[] list) {
		setList(Arrays.asList(list));
	}

	@Override
	public boolean performClick() {
		if (list == null) {
			return super.performClick();
		}
		new AlertDialog.Builder(getContext()).setTitle(text)
				.setItems(list.toArray(new String[list.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setSelection(which);
						dialog.dismiss();
					}
				}).show();
		return true;
	}
}
