/*
 * Positive-button handler for the profit description dialog; its body is empty, so the button just
 * closes the dialog.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.DialogInterface;

class ProfitDescriptionClickListener implements DialogInterface.OnClickListener {

	private final ProfitDescriptionTask task;
	
	ProfitDescriptionClickListener(ProfitDescriptionTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
