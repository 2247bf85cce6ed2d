/*
 * Builds and shows an AlertDialog with the given message, a profit-description title and an OK
 * button bound to ProfitDescriptionClickListener.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.app.AlertDialog;

/**
 * 每万份收益说明弹出框提示内容
 */
class ProfitDescriptionTask implements Runnable {
	
	private final JubpChartBarActivity activity;
	private final String message;
	
	
	ProfitDescriptionTask(JubpChartBarActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		// The builder is stored on the activity and replaced on every run.
		activity.dialogBuilder = new AlertDialog.Builder(activity.context);
		activity.dialogBuilder.setMessage(message);
		activity.dialogBuilder.setTitle("每万份收益说明");
		activity.dialogBuilder.setPositiveButton("确定",
				new ProfitDescriptionClickListener(this));
		activity.dialogBuilder.show();
		activity.dialogBuilder.setCancelable(false);
	}

}
