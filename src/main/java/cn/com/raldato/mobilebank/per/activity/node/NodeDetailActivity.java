/*
 * Shows the detail page of one outlet, using "BranchNo" and "bankType" from the intent extras. A
 * bankType of "1" selects the branch layout; any other value selects the ATM layout. onCreate
 * shows loading dialog 0, builds the title bar and starts LoadNodeThread. The filled branchData is
 * read by showBankDetail for a branch, or showAtmDetail for an ATM's terminal list. The name,
 * address and coordinates those methods store feed shareNode. With a "NodeAppointment" extra, back
 * navigation returns to the appointment tab and this screen closes when that activity returns.
 */
package cn.com.raldato.mobilebank.per.activity.node;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.activity.merchant.CouponsShare;
import cn.com.raldato.mobilebank.per.data.model.AtmTerminal;
import cn.com.raldato.mobilebank.per.data.model.BranchInfo;
import cn.com.raldato.mobilebank.per.data.model.ListResult;
import cn.com.raldato.mobilebank.per.views.TitleBarView;
import cn.com.raldato.mobilebank.per.webkitjsimpl.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NodeDetailActivity extends YTActivity{
	
	Bundle extras;
	/**
	 * Branch no
	 */
	String branchNo = "";
	
	/**
	 * bank type
	 */
	String bankType = "";
	
	/**
	 * branch name
	 */
	String branchName = "";
	
	/**
	 * branch address
	 */
	String branchAddress = "";
	
	/**
	 * x position
	 */
	String posX = "";
	
	/**
	 * y position
	 */
	String posY = "";
	
	/**
	 * phone number
	 */
	String phoneText = "";
	
	String businessTime = "";
	
	String branchStatus = "";
	
	public Context context;
	public ListResult branchData;
	
	/**
	 * Progress dialog
	 */
	public LoadingDialog progressDialog = null;
	
	/**
	 * Filled by the phone regex in showBankDetail, and only appended to.
	 */
	List phoneNumbers = new ArrayList();
	
	boolean isLoaded = false;

	boolean isRefreshing = false;
	
	NodeClickListener clickListener;
	Handler handler = new DetailHandler(this);
	ImageView businessImage;
	ImageView transportImage;
	/**
	 * Each field is 0 or 180 and records the angle its image was last rotated to, which decides
	 * the next rotation's direction.
	 */
	int businessRotation = 0;
	int transportRotation = 0;
	Button orderButton;
	
	/**
	 * anchor view
	 */
	private ImageView anchorView;
	
	/**
	 * view for displaying the text 
	 */
	TextView textView;
	
	/**
	 * enter animation
	 */
	private Animation enterAnimation;
	
	/**
	 * exit animation
	 */
	private Animation exitAnimation;

	/**
	 * Flips the view by 180 degrees, alternating direction on each call.
	 */
	void rotateBusinessImage(View view) {
		// The pivot is the view's centre in its own coordinates; for example, a 48-pixel-wide view
		// gives pivotX 24.0.
		float pivotX = view.getWidth() / 2.0F;
		float pivotY = view.getHeight() / 2.0F;
		RotateAnimation animation;
		if (businessRotation == 0) {
			animation = new RotateAnimation(0.0F, 180.0F, pivotX, pivotY);
			businessRotation = 180;
		} else {
			animation = new RotateAnimation(180.0F, 0.0F, pivotX, pivotY);
			businessRotation = 0;
		}
		animation.setDuration(1000L);
		// fillAfter keeps the image at its end angle after the one-second animation; without it
		// the view would snap back to its start.
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/**
	 * fill the bank branch detail views
	 */
	void showBankDetail() {
		// Both detail methods need non-null extras and an already filled branchData, since
		// branchData is dereferenced without a check.
		if (extras != null) {
			businessImage = (ImageView) findViewById(R.id.businessImage);
			transportImage = (ImageView) findViewById(R.id.transportImg);
			businessImage.setOnClickListener(new BusinessImageClickListener(this));
			transportImage.setOnClickListener(new TransportImageClickListener(this));
			((LinearLayout) findViewById(R.id.businessLayout)).setOnClickListener(clickListener);
			((LinearLayout) findViewById(R.id.transportLayout)).setOnClickListener(clickListener);
			orderButton = (Button) findViewById(R.id.orderButton);
			textView = (TextView) findViewById(R.id.textView);
			BranchInfo info = branchData.getBranchInfo();
			((TextView) findViewById(R.id.BANK_NAME)).setText(info.getName());
			branchName = info.getName();
			TextView addressView = (TextView) findViewById(R.id.BANK_ADDRESS);
			branchAddress = info.getAddress();
			// The shown address is the address, four spaces, then the suffix. Only the bare
			// address is stored for sharing.
			addressView.setText(branchAddress + "    " + info.getAddressSuffix());
			phoneText = info.getPhone();
			((TextView) findViewById(R.id.node_phone)).setText(phoneText);
			((LinearLayout) findViewById(R.id.phoneLayout)).setOnClickListener(new PhoneClickListener(this));
			// collect numbers of at least seven digits, optionally prefixed by dash-separated parts
			Matcher matcher = Pattern.compile("(\\d+\\-)*\\d{7,100}").matcher(phoneText);
			// Example: for "021-1234567 / 7654321" the loop adds "021-1234567" and "7654321". A
			// lone "123456" adds nothing, having fewer than seven digits.
			while (matcher.find()) {
				phoneNumbers.add(matcher.group());
			}
			((TextView) findViewById(R.id.BUSINESS_DATE)).setText(info.getBusinessDate());
			businessTime = info.getBusinessTime();
			((TextView) findViewById(R.id.open_counter)).setText(info.getOpenCounter());
			((TextView) findViewById(R.id.queue_number)).setText(info.getQueueNumber());
			branchStatus = info.getBranchStatus();
			posX = info.getPosX();
			posY = info.getPosY();
			String appointmentFlag = info.getAppointmentFlag();
			// With flag "1" the button gets the shared click listener. Any other flag only changes
			// the label and attaches no listener here.
			if (orderButton != null) {
				if ("1".equals(appointmentFlag)) {
					orderButton.setText("预约排号");
					orderButton.setOnClickListener(clickListener);
				} else {
					orderButton.setText("当前暂不能预约");
				}
			}
		}
	}

	/**
	 * Flips the view by 180 degrees, alternating direction on each call.
	 */
	void rotateTransportImage(View view) {
		float pivotX = view.getWidth() / 2.0F;
		float pivotY = view.getHeight() / 2.0F;
		RotateAnimation animation;
		if (transportRotation == 0) {
			animation = new RotateAnimation(0.0F, 180.0F, pivotX, pivotY);
			transportRotation = 180;
		} else {
			animation = new RotateAnimation(180.0F, 0.0F, pivotX, pivotY);
			transportRotation = 0;
		}
		animation.setDuration(1000L);
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/**
	 * fill the atm detail views
	 */
	void showAtmDetail() {
		if (extras != null) {
			// The ATM page takes its name and address from the intent extras rather than
			// branchData; only the terminal list comes from the loaded data.
			List terminals = branchData.getTerminals();
			((TextView) findViewById(R.id.BANK_NAME)).setText(extras.getString("BranchName"));
			branchName = extras.getString("BranchName");
			((TextView) findViewById(R.id.BANK_ADDRESS)).setText(extras.getString("BranchAddress"));
			branchAddress = extras.getString("BranchAddress");
			List<Map<String, String>> items = new ArrayList<>();
			// A null or empty terminal list leaves the list view without any adapter.
			if (terminals != null && terminals.size() > 0) {
				for (AtmTerminal terminal : (List<AtmTerminal>) terminals) {
					Map<String, String> item = new HashMap<>();
					item.put("TermType", terminal.getTermType());
					item.put("ATMStopFlagName", terminal.getStopFlagName());
					items.add(item);
				}
				ListView listView = (ListView) findViewById(R.id.node_listview);
				// SimpleAdapter matches keys to view ids by position: TermType to atmName and
				// ATMStopFlagName to atmStatus.
				listView.setAdapter(new SimpleAdapter(context, items, R.layout.node_atm_list_item,
						new String[] { "TermType", "ATMStopFlagName" }, new int[] { R.id.atmName, R.id.atmStatus }));
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
		}
	}

	/**
	 * add anchoring view to display text
	 * @param anchor anchor view
	 * @param text text
	 */
	public final void showAnchoredText(ImageView anchor, String text) {
		// anchorView must be stored before the layout listener is registered, because
		// alignTextBelowAnchor reads it. A global layout listener runs after layout passes, once
		// on-screen positions are measurable.
		anchorView = anchor;
		textView.setText(text);
		textView.getViewTreeObserver().addOnGlobalLayoutListener(new AnchorLayoutListener(this));
	}
	
	/**
	 * align text below anchor
	 */
	public final void alignTextBelowAnchor(){
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);  // anchor location on the screen
		// The anchor's on-screen y coordinate becomes the text view's top margin.
		int anchorY = location[1];
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		float scale = getResources().getDisplayMetrics().density;  // screen density
		// Converts 10 dp to pixels, with the 0.5 rounding to the nearest pixel. For example,
		// density 2.0 gives 20.5, truncated to 20 px, and density 1.5 gives 15.5, which becomes 15
		// px.
		int marginPixel = (int) (10 * scale + 0.5f); // 10 dp
		layoutParams.setMargins(marginPixel, anchorY, marginPixel, 0); // margin
		textView.setLayoutParams(layoutParams);
	}
	
	/**
	 * share the branch
	 */
	public final void shareNode(){
		Intent intent = new Intent(NodeDetailActivity.this,
				CouponsShare.class);
		Bundle bundle = new Bundle();
		// branchName, branchAddress, posX and posY are set by the show methods. Until then they
		// keep their empty-string defaults.
		bundle.putString("message", "示例金融" + branchName + "，就在"
				+ branchAddress + "，欢迎大家前去办理业务！");
		bundle.putString("image", "");
		bundle.putString("posX", posX);
		bundle.putString("posY", posY);
		bundle.putString("title", "网点信息分享");
		bundle.putString("from", "NodeDetailActivity");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 1001 is the request code onKeyDown uses when returning to the appointment tab; when that
		// activity returns, this page closes as well.
		if (requestCode == 1001) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		enterAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_enter);
		exitAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_exit);

		extras = getIntent().getExtras();
		if (extras != null) {
			branchNo = extras.getString("BranchNo");
			bankType = extras.getString("bankType");
		}

		// Set contend view
		int layoutId;
		// Without extras bankType stays "", which selects the ATM layout.
		if (!bankType.equals("1")) {// atm
			layoutId = R.layout.node_atm_detail;
		} else {// bank branch
			layoutId = R.layout.node_bank_detail;
		}
		setContentView(layoutId);
		// Dialog id 0 goes to onCreateDialog's default case and keeps the detail-loading message.
		this.showDialog(0);

		Main.activityStack.add(this);

		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView title = new TitleBarView(
				this);
		titleBar.addView(title.getView());
		title.setLeftButton(R.drawable.titleleftbtn4word,
				"网点列表");
		title.setLeftClickListener(new BackClickListener(this));
		// Only the key's presence matters. It replaces the left button's label and listener set
		// just above.
		if (extras != null && extras.containsKey("NodeAppointment")) { // 如果为网点预约的网点详情，更改title
			title.setLeftButton(R.drawable.titleleftbtn4word, "返回");
			title.setLeftClickListener(new AppointmentClickListener(this));
		}
		title.setRightButton(R.drawable.titlebtn2word,
				"分享");
		title.setRightClickListener(new ShareClickListener(this));

		title.setTitle(this.getResources().getString(
				R.string.node_detail));

		// Load node data
		LoadNodeThread loadNodeThread = new LoadNodeThread(this);
		loadNodeThread.start();
		
		clickListener = new NodeClickListener(this,this);
		
		LinearLayout clickLayout = (LinearLayout) findViewById(R.id.bank_address_layout);
		clickLayout.setOnClickListener(clickListener);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// One LoadingDialog is created lazily and returned for every id. The Activity also caches
		// each id's dialog after the first onCreateDialog call.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(context);
			progressDialog.setMessage("正在请求网点明细信息，请稍等...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		}
		// Id 1 switches to the queue-update message; any other id leaves the message last set.
		switch (id) {
		case 1:
			progressDialog.setMessage("正在更新排队信息，请稍等...");
			break;
		default:
			break;
		}

		return progressDialog;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back from an appointment-origin page starts the tabbed node screen on its
			// my_appointment tab for result 1001. This page is not finished here; onActivityResult
			// finishes it. Returning true consumes the back key in both branches.
			if (extras != null && extras.containsKey("NodeAppointment")) {	// 如果为网点预约的网点详情，返回我的预约
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("tag", "my_appointment");
				intent.putExtras(bundle);
				intent.setAction("cn.com.raldato.mobilebank.per.action.node");
				startActivityForResult(intent, 1001);
			} else {
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
