/*
 * A full-screen feedback popup for an online chat. Three radio buttons set a satisfaction score, a
 * text field holds the comment, and confirm posts both to the server. The constructor inflates and
 * measures the layout and then wires every button to onClick; toggle shows or hides the popup.
 * submitOpinion reads the chat id from MBApplication and sends it with the comment and score as a
 * form-encoded POST. endChat reuses that chat id to send an endChat command, so it depends on
 * submitOpinion having run first.
 */
package cn.com.raldato.mobilebank.per.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;

import com.brinevik.http.RequestParams;

import java.util.Date;

public class OnlinePopupWindow extends PopupWindow implements View.OnClickListener{

	Context context; 
	Activity activity; 
	private View popupView;
	private RadioButton verySatisfiedButton;
	private RadioButton preferablySatisfiedButton;
	private RadioButton disSatisfiedButton;
	private EditText contentEdit;
	private Button cancelButton;
	private Button confirmButton;
	
	private String sessionToken;
	private String chatId;
	private String description;
	private int score = 4;  //4:很满意  3:较为满意  1:不满意 默认值：4 

	/**
	 * The context must be an Activity, because it is cast to one here and that Activity is handed
	 * to the HTTP client and the requester.
	 */
	public OnlinePopupWindow(Context context) {
		super(context);  
		this.context = context; 
		this.activity = (Activity) context; 
		this.setFocusable(true); 
		this.setTouchable(true); 
		// Touches outside the popup are not treated as a dismiss, and with MATCH_PARENT in both
		// directions the popup covers the whole window.
		this.setOutsideTouchable(false); 
		this.setWidth(LayoutParams.MATCH_PARENT); 
		this.setHeight(LayoutParams.MATCH_PARENT); 
		this.setBackgroundDrawable(new BitmapDrawable()); 
		LayoutInflater inflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		popupView = inflater.inflate(R.layout.online_pop_window, null); 
		setContentView(popupView);
		//计算内容界面宽高 
		popupView.measure(0, 0);
		//动画
		this.setAnimationStyle(R.style.per_change_popwin_anim_style); 
		initViews();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}  
	
	/**
	 * Shows the popup under the anchor with no offset when it is hidden, and dismisses it
	 * otherwise.
	 */
	public void toggle(View anchor) { 
		if (!isShowing()) {
			this.showAsDropDown(anchor, 0, 0);
		} else { 
			this.dismiss();
		} 
	}
	
	private void initViews(){
		verySatisfiedButton = (RadioButton) popupView.findViewById(R.id.online_very_satisfied);
		preferablySatisfiedButton = (RadioButton) popupView.findViewById(R.id.online_preferably_satisfied);
		disSatisfiedButton = (RadioButton) popupView.findViewById(R.id.online_dis_satisfied);
		contentEdit = (EditText) popupView.findViewById(R.id.online_input_content);
		cancelButton = (Button) popupView.findViewById(R.id.online_cancel);
		confirmButton = (Button) popupView.findViewById(R.id.online_confirm);
		verySatisfiedButton.setOnClickListener(this);
		preferablySatisfiedButton.setOnClickListener(this);
		disSatisfiedButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each rating button checks itself, takes the pressed background and white text while the
		// other two revert to the selector and grey text, and sets score to 4, 3 or 1. A score of
		// 2 is never sent.
		switch (v.getId()) {
		case R.id.online_very_satisfied:
			verySatisfiedButton.setChecked(true);
			verySatisfiedButton.setBackgroundResource(R.drawable.online_estimate_f_pressed);
			preferablySatisfiedButton.setBackgroundResource(R.drawable.online_very_satisfied_selector);
			disSatisfiedButton.setBackgroundResource(R.drawable.online_very_satisfied_selector);
			verySatisfiedButton.setTextColor(Color.WHITE);
			preferablySatisfiedButton.setTextColor(Color.parseColor("#666666"));
			disSatisfiedButton.setTextColor(Color.parseColor("#666666"));
			score = 4;
			break;
		case R.id.online_preferably_satisfied:
			preferablySatisfiedButton.setChecked(true);
			verySatisfiedButton.setBackgroundResource(R.drawable.online_very_satisfied_selector);
			preferablySatisfiedButton.setBackgroundResource(R.drawable.online_estimate_f_pressed);
			disSatisfiedButton.setBackgroundResource(R.drawable.online_very_satisfied_selector);
			verySatisfiedButton.setTextColor(Color.parseColor("#666666"));
			preferablySatisfiedButton.setTextColor(Color.WHITE);
			disSatisfiedButton.setTextColor(Color.parseColor("#666666"));
			score = 3;
			break;
		case R.id.online_dis_satisfied:
			disSatisfiedButton.setChecked(true);
			verySatisfiedButton.setBackgroundResource(R.drawable.online_very_satisfied_selector);
			preferablySatisfiedButton.setBackgroundResource(R.drawable.online_very_satisfied_selector);
			disSatisfiedButton.setBackgroundResource(R.drawable.online_estimate_f_pressed);
			verySatisfiedButton.setTextColor(Color.parseColor("#666666"));
			preferablySatisfiedButton.setTextColor(Color.parseColor("#666666"));
			disSatisfiedButton.setTextColor(Color.WHITE);
			score = 1;
			break;
		case R.id.online_cancel: 
			this.dismiss();
			break;
		// Confirm only starts the request and leaves the popup open; nothing here dismisses it.
		case R.id.online_confirm: 
			submitOpinion();
			break;

		default:
			break;
		}
	}
	
	/***
	 * 提交意见接口
	 * 提交参数
	 * cId :会话标识
	 * desp:意见内容
	 * opinion:满意度
	 */
	private void submitOpinion(){
		
		// The pending URL stored in MBApplication is used as the chat id cId, and it is kept in
		// chatId for endChat.
		chatId = MBApplication.getInstance().getPendingUrl();
		description = contentEdit.getText().toString();
		RequestParams params = new RequestParams();
		params.put("cmd", "addOPinion");
		params.put("cId", chatId);
		params.put("desp", description);
		params.put("opinion", String.valueOf(score));
		// _t carries the current time in milliseconds with each request.
		params.put("_t", new Date().getTime());
		// The params string is posted to the base URL as a form body, and SubmitCallback receives
		// this popup and the String response type.
		HttpRequester.post(HttpClientProvider.getClient(activity, false), activity, UrlConfig.getBaseUrl(), params.toString(), "application/x-www-form-urlencoded", new SubmitCallback(this, String.class));
	}
	
    /**
     * Sends an endChat command with auto and c fixed to 1, the name from getUserName as v, and the
     * chatId last set by submitOpinion. Before any submit, chatId is still null.
     */
    final void endChat()
    {
        sessionToken = MBApplication.getInstance().getUserName();
        RequestParams requestParams = new RequestParams();
        requestParams.put("cmd", "endChat");
        requestParams.put("auto", "1");
        requestParams.put("v", sessionToken);
        requestParams.put("c", "1");
        requestParams.put("cId", chatId);
        requestParams.put("_t", new Date().getTime());
        HttpRequester.post(HttpClientProvider.getClient(activity, false), activity, UrlConfig.getBaseUrl(), requestParams.toString(), "application/x-www-form-urlencoded", new FinishOnlineCallback(this, java.lang.String.class));
    }
}
