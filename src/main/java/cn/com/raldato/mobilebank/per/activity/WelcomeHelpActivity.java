/*
 * Help screen that closes on a tap anywhere on its helpercontent layout. Before calling
 * super.onCreate, it adds itself to Main.activities and opens the app preferences.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;

/**
 * 帮助主类
 */

public class WelcomeHelpActivity extends YTActivity {
	SharedPreferences preferences = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//将本activity放到list里，以便以后销毁
		Main.activities.add(this);
		
		preferences = getSharedPreferences(AppConfig.prefsName,
				Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.helpercontent);

		// A tap on the content area finishes the activity, returning to the screen below.
		layout.setOnClickListener(new HelpClickListener(this));
	}

	/** 点击帮助页面关闭 */
	static class HelpClickListener implements android.view.View.OnClickListener {
		private final WelcomeHelpActivity activity;

		HelpClickListener(WelcomeHelpActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.finish();
		}
	}
}
