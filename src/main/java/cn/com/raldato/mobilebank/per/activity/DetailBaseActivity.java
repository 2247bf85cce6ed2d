package cn.com.raldato.mobilebank.per.activity;

import android.os.Bundle;

import cn.com.raldato.mobilebank.per.R;

public abstract class DetailBaseActivity extends YTActivity {
	private Object pendingData = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Main.activities.add(this);
		this.setContentView(R.layout.productinfo_infodetail);
	}
}
