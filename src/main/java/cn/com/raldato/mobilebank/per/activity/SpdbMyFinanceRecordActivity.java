/*
 * Shows the user's call records in two tabs, each backed by a fragment placed into main_container.
 * The selected tab is kept in MBApplication.instance state as 0 or 1. showSelectedTab restores
 * that tab when the views are built, and onClick saves the new state before swapping fragments.
 * Fragments are replaced without being added to the back stack, so back closes the screen instead
 * of stepping through tabs.
 */
package cn.com.raldato.mobilebank.per.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.fragment.SpdbFinancailDidiFragment;
import cn.com.raldato.mobilebank.per.fragment.SpdbFinancailDidiUnroadFragment;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

/**
 * 我的理财记录
 *
 */
public class SpdbMyFinanceRecordActivity extends BaseActivity implements OnClickListener{
	private Context activityContext;
	/**
	 * TitleBarView gets the activity through this WeakReference rather than through a strong
	 * reference.
	 */
	private WeakReference<Context> contextRef;
	private RadioButton didiRadioButton;
	private RadioButton openDidiRadioButton;
	@Override
	protected void initViews() {
		activityContext = this;
		contextRef = new WeakReference<Context>(this);
		TitleBarView titleBarView = new TitleBarView(contextRef);
		LinearLayout titleLayout = (LinearLayout)findViewById(R.id.title_bar_layout);
		didiRadioButton = (RadioButton)findViewById(R.id.spdb_fincail_selectort_tab_didi);
		openDidiRadioButton = (RadioButton)findViewById(R.id.spdb_fincail_selectort_tab_open_didi);
		View titleView = titleBarView.inflateTitle();
		titleLayout.addView(titleView);
		titleBarView.setTitle("我的呼叫记录");
		titleBarView.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBarView.setLeftButtonAction(new FinanceRecordCloseListener(this));
		// This must run after the radio buttons are bound above, because it checks one of them; a
		// state other than 0 or 1 leaves both tabs unchecked and the container empty.
		showSelectedTab();
	}

	@Override
	protected void initData() {
		didiRadioButton.setOnClickListener(this);
		openDidiRadioButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
		
	}
	
	
	/**   
	 * <P>显示选中标签</P>
	 */
	public void showSelectedTab(){
		switch (MBApplication.instance.getState()) {
		case 0:
			didiRadioButton.setChecked(true);
			showFragment(new SpdbFinancailDidiFragment());
			break;
		case 1:
			openDidiRadioButton.setChecked(true);
			showFragment(new SpdbFinancailDidiUnroadFragment());
			break;
		default:
			break;
		}
	}
	/**   
	 * <P>显示fragment</P>
	 */
	public void showFragment(Fragment fragment){
		FragmentManager supportFragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		// replace removes whatever fragment is in the container; commit is asynchronous, and the
		// transaction is not added to the back stack.
		transaction.replace(R.id.main_container, fragment);
		transaction.commit();
	}
	@Override
	public void onBackPressed() {
		// With only showFragment's transactions the back stack count stays at 0, so back normally
		// finishes the activity.
		if(getSupportFragmentManager().getBackStackEntryCount() > 1)
			super.onBackPressed();
		else
			finish();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.my_didi_record_content;
	}
	@Override
	public void onClick(View v) {
		// Both buttons are set explicitly and the state is saved before the fragment is shown, so
		// a rebuilt screen reopens the same tab; each click creates a new fragment even when that
		// tab is already showing.
		switch(v.getId()){
		case R.id.spdb_fincail_selectort_tab_didi:
			didiRadioButton.setChecked(true);
			openDidiRadioButton.setChecked(false);
			MBApplication.instance.setState(0);
			showFragment(new SpdbFinancailDidiFragment());
			break;
		case R.id.spdb_fincail_selectort_tab_open_didi:
			didiRadioButton.setChecked(false);
			openDidiRadioButton.setChecked(true);
			MBApplication.instance.setState(1);
			showFragment(new SpdbFinancailDidiUnroadFragment());
			break;
		default:
			break;
		}
	}

}
