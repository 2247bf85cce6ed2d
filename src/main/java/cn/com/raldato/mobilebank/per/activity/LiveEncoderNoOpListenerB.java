/*
 * Dialog button handler whose body is empty, so it carries out no action of its own when pressed.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class LiveEncoderNoOpListenerB implements  DialogInterface.OnClickListener {
	
	private final LiveEncoderActivity activity;
	
	LiveEncoderNoOpListenerB(LiveEncoderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// 仅关闭对话框
	}
	
}
