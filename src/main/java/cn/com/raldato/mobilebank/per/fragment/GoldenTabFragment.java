/*
 * Shows the user's balance figures from the fragment arguments with a progress image, and links to
 * related pages. It extends Fragment directly and does its own setup in onActivityCreated: read
 * Balance, CanUseBalance and NextYearBalance, add the title bar, look up views and fill them.
 * Views are looked up through the host activity rather than a stored root view, so the inflated
 * layout must already be in the activity's hierarchy. Clicks either open a web page in the
 * activity's index_container through openWebFragment or start another activity.
 */
package cn.com.raldato.mobilebank.per.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.GoldenActivity;
import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;

/**
 * 我的金豆页面
 *
 */
public class GoldenTabFragment extends Fragment implements View.OnClickListener{
    /** 标题栏布局 */
    private TitleBarView titleBarView = null;
    /**弱引用context*/
	private WeakReference<Context> contextRef;
	/** 打开网页的标题和地址 */
	String title = "";
	/**
	 * onClick overwrites title and url before each openWebFragment call.
	 */
	String url = "";
	
	private TextView masterIdText;
	private TextView totalAmountText;
	private TextView canUseBalanceText;
	private TextView nextYearBalanceText;
	
	private Button selectButton;
	private Button changeButton;
	private Button donationButton;
	
	private TextView noticeText;
	
	private FragmentManager fragmentManager;
	
	private ImageView progressImage = null;
	
	/**
	 * Kept as the strings from the arguments; initData parses them with Float.parseFloat.
	 */
	private String balance; 
	private String canUseBalance;
	private String nextYearBalance;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.golden_fragment_layout, container, false);
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Without arguments the three values stay null and only a toast reports it; initData still
		// runs afterwards.
		if (getArguments() != null) {
			balance = getArguments().getString("Balance");
			canUseBalance =  getArguments().getString("CanUseBalance");
			nextYearBalance =  getArguments().getString("NextYearBalance");
		}else{
			Toast.makeText(getActivity(), "数据返回错误!", Toast.LENGTH_LONG).show();
		}
		
		// Assigned here, but openWebFragment replaces it with the activity's support manager
		// before any use.
		fragmentManager = getFragmentManager();
		contextRef = new WeakReference<Context>(getActivity());
		
		// Order matters: contextRef must exist before initTitleBar, and initViews must set the
		// view fields before initData writes to them.
		initTitleBar();

		initViews();
		
		initData();
	}
	
	/**
	 * 添加顶部标题栏
	 */
	private void initTitleBar(){
        // The title bar container is found in the activity, not in this fragment's own layout.
        LinearLayout titleBarLayout = (LinearLayout) getActivity().findViewById(R.id.title_bar_layout);
		titleBarView = new TitleBarView(contextRef);
		titleBarLayout.addView(titleBarView.inflateTitle());
		titleBarView.setLeftButton(R.drawable.spdb_title_back_img,"");
		titleBarView.setLeftButtonAction(new CloseClickListener(this));
		titleBarView.setTitle("我的金豆");
	}
	
	
	private void initViews(){
		progressImage=(ImageView) getActivity().findViewById(R.id.spdb_golden_progress);
		
		canUseBalanceText = (TextView) getActivity().findViewById(R.id.canuse_banlance);
		nextYearBalanceText = (TextView) getActivity().findViewById(R.id.nextyear_banlance);
		
		masterIdText = (TextView) getActivity().findViewById(R.id.master_id);
		totalAmountText = (TextView) getActivity().findViewById(R.id.total_amount);
		
		selectButton = (Button) getActivity().findViewById(R.id.golden_select_btn);
		changeButton = (Button) getActivity().findViewById(R.id.golden_change_btn);
		donationButton = (Button) getActivity().findViewById(R.id.golden_donation_btn);
		
		noticeText = (TextView)getActivity().findViewById(R.id.golden_notice_01);
		
		selectButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		donationButton.setOnClickListener(this);
		
		noticeText.setOnClickListener(this);
	}
	
	private void initData(){
		// Puts the session's getEmail value after the customer-number label.
		masterIdText.setText("客户号:"+UserSession.getInstance().getEmail().toString());
		
		canUseBalanceText.setText(canUseBalance);
		nextYearBalanceText.setText(nextYearBalance);
		totalAmountText.setText("总额:"+balance);
		
		float progress;
		// A zero total is handled first so the division below never divides by zero; otherwise
		// progress is the usable share, e.g. 25 usable of 100 gives 0.25.
		if(Float.parseFloat(balance) == 0 ){
			progress =0;
		}else{
			progress = Float.parseFloat(canUseBalance)/Float.parseFloat(balance);
		}
		// Twelve images: 0 uses the first, each tenth up to 0.9 (upper bound inclusive) uses the
		// next, values between 0.9 and 1 use the eleventh and exactly 1 the twelfth; 0.25 falls in
		// (0.2, 0.3] and gets image 04. A ratio below 0 or above 1 matches no branch and the
		// background is left as it was.
		if(progress == 0){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_01));
		} else if(progress>0 && progress<=0.1){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_02));
		} else if(progress>0.1 && progress<=0.2){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_03));
		} else if(progress>0.2 && progress<=0.3){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_04));
		} else if(progress>0.3 && progress<=0.4){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_05));
		} else if(progress>0.4 && progress<=0.5){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_06));
		} else if(progress>0.5 && progress<=0.6){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_07));
		} else if(progress>0.6 && progress<=0.7){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_08));
		} else if(progress>0.7 && progress<=0.8){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_09));
		} else if(progress>0.8 && progress<=0.9){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_10));
		} else if(progress>0.9 && progress<1){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_11));
		} else if(progress==1){
			progressImage.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.spdb_golden_pross_12));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.golden_select_btn:
			title = "我的金豆";
			url=UrlConfig.getSecureUrl("NORMAL_SYS_LINK_GOLDEN_URL");
			openWebFragment(title,url);
			break;
			
		case R.id.golden_change_btn:
			Intent intent = new Intent(getActivity(), GoldenActivity.class);
			Bundle bundle = new Bundle();
			// fromLogined is put as the string "true", not a boolean, so it has to be read with
			// getString.
			bundle.putString("fromLogined", "true");
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			break;
		case R.id.golden_donation_btn:
			title = "金豆转赠";
			// The usable balance is appended as a query parameter, e.g. 50 gives the configured
			// URL followed by ?balance=50.
			url = UrlConfig.getSecureUrl("NORMAL_DONATION_GOLDEN_URL")+"?balance="+canUseBalance;
			openWebFragment(title,url);
			break;
		case R.id.golden_notice_01:
			startActivity(new Intent(getActivity(),IDCardLoadActivity.class));
			break;
		default:
			break;
		}
	}
	
	public void openWebFragment(String title,String url) {
		// Uses the activity's support manager because index_container belongs to the activity;
		// replace takes out whatever fragments are in it now.
		fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		WebFragment dfragment = new WebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		//是否首页的标记字段
		bundle.putString("indexweb", "true");
		dfragment.setArguments(bundle);
		fragmentTransaction.replace(R.id.index_container, dfragment,
				"webfragment");
		// Putting the transaction on the back stack lets Back undo the replace and return to this
		// page.
		fragmentTransaction.addToBackStack("webfragment");
		fragmentTransaction.commit();
	}
	
}
