/*
 * Shows one discount coupon's details, taken from Intent extras, and lets the user open the
 * merchant's location on a route map or call its phone number. initViews reads the extras and
 * finds the views, and initListeners fills those views, so it depends on initViews having run.
 * initData sends taps on the address and phone rows to onClick. Calling is gated behind the
 * CALL_PHONE runtime permission through EasyPermissions, with request code 3.
 */
package cn.com.raldato.mobilebank.per.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.dot.SPDBRouteMapView;
import cn.com.raldato.mobilebank.per.easypermissions.EasyPermissions;
import cn.com.raldato.mobilebank.per.easypermissions.PermissionRequestCode;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.ImageLoader2;
import cn.com.raldato.mobilebank.per.views.PhoneTextView;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

/**
 *  优惠券详情
  *
 */
public class DiscountDetailActivity extends BaseActivity implements
		View.OnClickListener, EasyPermissions.PermissionCallbacks {

	private WeakReference<Context> contextRef = null;
	private TitleBarView titleBar;

	private TextView discountTitleView;
	private TextView discountDescribeView;
	private TextView discountDateView;
	private TextView discountAddressView;
	private TextView discountPhoneView;
	private TextView discountIntroView;

	private ImageView discountLogoView;

	private LinearLayout phoneLayout;
	private LinearLayout addressLayout;

	private String disId = "";
	private String disName = "";
	private String disDescribe = "";
	private String disImage = "";
	private String disType = "";
	private String favorBeginDate = "";
	private String favorEndDate = "";
	private String detailIntroduce = "";
	private String range = "";
	private String disPhone = "";
	private String disAddress = "";
	private String villBankX = "";
	private String villBankY = "";
	private String saleRule = "";//规则说明
	private String validityNotice = "";

	private String downloadTip = "点击http://wap.bank.example/entry.html立即下载安装示例手机银行客户端进行查询！";

	@Override
	protected int getLayoutId() {
		return R.layout.discount_detail_layout;
	}

	@Override
	protected void initViews() {
		contextRef = new WeakReference<Context>(this);

		Bundle extras = getIntent().getExtras();
		// Without extras, every field keeps its empty default. With extras, any absent key yields
		// null from Bundle.getString, which is why initListeners checks each value for null.
		if (extras != null) {
			disId = extras.getString("DisId");
			disName = extras.getString("DisName");
			disDescribe = extras.getString("DisDescribe");
			disImage = extras.getString("DisImage");
			disType = extras.getString("DisType");
			favorBeginDate = extras.getString("DisFavorAbleBeginDate");
			favorEndDate = extras.getString("DisFavorAbleEndDate");
			detailIntroduce = extras.getString("DisDetailIntroduce");
			range = extras.getString("Range");
			disPhone = extras.getString("DisPhone");
			disAddress = extras.getString("DisAddress");
			villBankX = extras.getString("VillBankX");
			villBankY = extras.getString("VillBankY");
			saleRule = extras.getString("DisSaleRule");
			// If favorEndDate or another part is null, string concatenation renders it as the text
			// "null" inside this notice.
			validityNotice = favorEndDate + "前于" + disName
					+ disDescribe + downloadTip;
		}
		// 初始话头部
		LinearLayout titleBarRoot = (LinearLayout) findViewById(R.id.title_bar_layout);

		titleBar = new TitleBarView(contextRef);
		titleBarRoot.addView(titleBar.inflateTitle());

		titleBar.setRightButton(null, null);
		titleBar.setTitle(getResources().getString(
				R.string.discount_detail_title));
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");

		titleBar.setLeftButtonAction(new DiscountDetailBackListener(this));

		discountTitleView = (TextView) findViewById(R.id.discount_title);
		discountDescribeView = (TextView) findViewById(R.id.discount_decripe);
		discountDateView = (TextView) findViewById(R.id.discount_date);
		discountAddressView = (TextView) findViewById(R.id.discount_address);
		discountPhoneView = (TextView) findViewById(R.id.discount_phoneno);
		discountIntroView = (TextView) findViewById(R.id.discount_intro);

		discountLogoView = (ImageView) findViewById(R.id.discount_logo);

		addressLayout = (LinearLayout) findViewById(R.id.discount_detail_address);
		phoneLayout = (LinearLayout) findViewById(R.id.discount_detail_phone);

	}

	@Override
	protected void initData() {

		addressLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

	}

	@Override
	protected void initListeners() {

		if (disName != null && !disName.equals("DisName")) {
			discountTitleView.setText(disName);
		}
		// This call always runs and decides the title: disName, or empty text when it is null.
		discountTitleView.setText(disName == null ? "" : disName);
		if (TextUtils.isEmpty(saleRule)) {
			discountDescribeView.setText(disDescribe == null ? ""
					: disDescribe);
		} else {
			// Example: describe "20% off" with rule "weekdays" shows "20% off(weekdays)". When
			// disDescribe is null the text is empty even if a rule exists, because the ternary's
			// else branch holds the whole concatenation.
			discountDescribeView.setText(disDescribe == null ? "" : disDescribe
					+ "(" + this.saleRule + ")");
		}
		// A null side becomes empty, so a coupon with only an end date shows "到" followed directly
		// by that date.
		discountDateView.setText((favorBeginDate == null ? "" : favorBeginDate)
				+ "到" + (favorEndDate == null ? "" : favorEndDate));
		discountAddressView.setText(disAddress == null ? "" : disAddress);
		discountPhoneView.setText(disPhone == null ? "" : disPhone);
		discountIntroView.setText(detailIntroduce == null ? ""
				: detailIntroduce);

		// The logo URL is the configured COMMUNITY_DISCOUNT_IMG_URL prefix with disImage appended,
		// and discount_default is passed as the drawable argument.
		String imgUrl = UrlConfig.getUrl("COMMUNITY_DISCOUNT_IMG_URL")
				+ disImage;
		ImageLoader2.loadImage(imgUrl, discountLogoView, this,
				R.drawable.discount_default);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.discount_detail_address:
			// Opens the route map with the merchant coordinates parsed from villBankX and
			// villBankY as posX and posY, the coupon type, and a fixed title.
			Intent locationIntent = new Intent(activity, SPDBRouteMapView.class);
			Bundle bundle = new Bundle();
			bundle.putDouble("posX", Double.parseDouble(villBankX));
			bundle.putDouble("posY", Double.parseDouble(villBankY));
			bundle.putString("DisType", disType);
			bundle.putString("title", "商户位置");
			locationIntent.putExtras(bundle);
			startActivity(locationIntent);
			break;
		case R.id.discount_detail_phone:
			callPhoneWithPermission();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	/**
	 * Passes the denied permissions to checkDeniedPermissionsNeverAskAgain, along with the
	 * call-phone rationale text and the settings and cancel string resources.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
				getString(R.string.permissions_call_phone),
				R.string.permissions_setting,
				R.string.cancel, perms);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Super is called first, then the raw results go to EasyPermissions with this activity
		// passed as the callbacks object.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * The request code 3 in this annotation matches the code passed to requestPermissions below.
	 */
	@PermissionRequestCode(requestCode = 3)
	private void callPhoneWithPermission() {
		String[] permission = {"android.permission.CALL_PHONE"};
		if (EasyPermissions.hasPermissions(this, permission)) {
			// With the permission already held, this shows a PhoneTextView dialog built from a
			// one-element list holding disPhone.
			new PhoneTextView(activity, Arrays.asList(disPhone)).showDialog();
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.permissions_call_phone),
					3, permission);
		}
	}
}
