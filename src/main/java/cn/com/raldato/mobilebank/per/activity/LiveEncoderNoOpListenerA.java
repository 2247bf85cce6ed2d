/*
 * Dialog button handler whose body is empty, so it carries out no action of its own when pressed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class LiveEncoderNoOpListenerA implements  DialogInterface.OnClickListener {
	
	private final LiveEncoderActivity activity;
	
	LiveEncoderNoOpListenerA(LiveEncoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// 仅关闭对话框
	}
	
}
