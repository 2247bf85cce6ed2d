/*
 * Contact screen that wires static buttons to listeners. These are a back button in the title bar,
 * a button to the appointment screen, seven phone-number buttons, a mobile web button and an
 * e-mail button. It registers itself in Main.activityList on creation. Everything else sets up
 * click handlers, each built with this activity.
 */
package cn.com.raldato.mobilebank.per.activity.contactus;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

/**
 * 
 * ContactUsActivity<br/>
 * 联系我们
 * 
 */
public class ContactUsActivity extends YTActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Main.activityList.add(this);

		setContentView(R.layout.contactus_contactus);

		// 设置上部标题栏
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView TitleBarView = new TitleBarView(this);
		topLayout.addView(TitleBarView.getView());
		TitleBarView.setTitle(getResources().getString(R.string.contact_to_us));


		// Unlike the appointment screen, the left button here is fixed rather than read from the
		// launching intent.
		TitleBarView.setLeftButton(R.drawable.titlebtn2word, "返回");
		/* 设置返回键单击监听器 */
		TitleBarView.setLeftButtonListener(new ContactUsBackListener(this));

		findViewById(R.id.bankingButton).setOnClickListener(
				new BankingButtonListener(this));

		// Each number has its own listener class. The buttons tel0 to tel6 must all exist in the
		// layout, or findViewById returns null and the call throws.
		findViewById(R.id.tel0Button).setOnClickListener(
				new Tel0ClickListener(this));
		findViewById(R.id.tel1Button).setOnClickListener(
				new Tel1ClickListener(this));
		findViewById(R.id.tel2Button).setOnClickListener(
				new Tel2ClickListener(this));
		findViewById(R.id.tel3Button).setOnClickListener(
				new Tel3ClickListener(this));
		findViewById(R.id.tel4Button).setOnClickListener(
				new Tel4ClickListener(this));
		findViewById(R.id.tel5Button).setOnClickListener(
				new Tel5ClickListener(this));
		findViewById(R.id.tel6Button).setOnClickListener(
				new Tel6ClickListener(this));

		findViewById(R.id.wapButton).setOnClickListener(
				new WapClickListener(this));

		findViewById(R.id.contactEmailButton).setOnClickListener(
				new EmailClickListener(this));

	}

}
