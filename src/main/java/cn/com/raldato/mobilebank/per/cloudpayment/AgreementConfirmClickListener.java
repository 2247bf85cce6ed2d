/*
 * Makes the card application wait on the agreement checkbox. A click shows a long toast asking the
 * user to accept the agreement while the box is unchecked, and otherwise calls applyForCard on the
 * owning fragment.
 */
package cn.com.raldato.mobilebank.per.cloudpayment;

import android.view.View;
import android.widget.Toast;

class AgreementConfirmClickListener implements View.OnClickListener {
	final SureToApplayCloudCardFragment fragment;

	AgreementConfirmClickListener(SureToApplayCloudCardFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
	//首先判断是否已经将用户协议选中
	if(!fragment.protocolCheckBox.isChecked()){
		Toast.makeText(fragment.activity, "请同意并接受《用户协议》", Toast.LENGTH_LONG)
				.show();
		return;
	}else{
		fragment.applyForCard();
	}
	}
}
