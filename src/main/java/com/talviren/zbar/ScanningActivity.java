/*
 * Scanning screen with pay, gather and buy tabs, each placing a fragment in one shared container.
 * The selected tab index is stored in the application object and decides which fragment
 * refreshTabs opens first. A PickImageEvent opens the gallery. The picked image is downsampled,
 * decoded as a QR code with ZXing, and the text is sent to a background query behind a loading
 * dialog. handleScanResult maps payee data to transfer fields. For a logged-out user it posts a
 * transfer task; otherwise it opens a web page with the transfer form.
 */
package com.talviren.zbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.quickpay.SpdbQuickGatheringFragment;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.utils.ToastUtil;
import cn.com.raldato.mobilebank.per.views.LoadingDialog;
import cn.com.raldato.mobilebank.per.xml.BaseHandler;
import cn.com.raldato.mobilebank.per.xml.PayAcctHandler;
import cn.com.raldato.mobilebank.per.xml.model.CategoryList;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.android.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanningActivity extends BaseActivity implements View.OnClickListener {

    private ImageView payIcon, gatherIcon,buyIcon;
    private TextView payText, gatherText,buyText;
    private LinearLayout payLayout, gatherLayout,buyLayout;

    /**
     * Refreshed from getSupportFragmentManager before each use in refreshTabs and switchFragment.
     */
    private FragmentManager fragmentManager = null;

    /**
     * switchFragment attaches this tag to each fragment it places; refreshTabs adds its fragment
     * without a tag.
     */
    private static String fragmentTag = "xiaoming";

    private EventBus eventBus;
    
    CategoryList queryResult;
    
    /**
     * Bank id and name taken from handleScanResult. That method may overwrite them before they go
     * into the transfer URL.
     */
    String deptId = "";
    String deptName = "";
   
    
    /**
     * One-character payee type derived from the payee kind in handleScanResult.
     */
    String payeeType;
    
    /**
     * Either "11" or "13", set in handleScanResult depending on the payee kind.
     */
    String payeeSysFlag;

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so posted
     * tasks run on that thread's looper.
     */
    private Handler handler = new Handler();

    List<Object> queryResults = null;

    /**
     * Replaced by a new dialog on every showLoadingDialog call. Tasks in this package read it when
     * they run, so they act on the latest dialog.
     */
    LoadingDialog loadingDialog;
    
    Context context;
	/**
	 * Built at construction like the handler above; handleScanResult posts its hide-loading task
	 * here.
	 */
	public Handler callbackHandler = new ScanningCallbackHandler(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbar_finder_layout;
    }

    /**
     * context must be set before anything uses it, and refreshTabs runs after bindViews because it
     * styles the views bound there.
     */
    @Override
    protected void initViews() {
    	context = this;
        bindViews();
        refreshTabs();
    }
    
    /**
     * Looks up the three tab icons, texts and layouts, and makes this activity the click listener
     * of each tab layout.
     */
    private void bindViews() {
    	
    	this.payIcon = (ImageView) findViewById(R.id.image_pay);
        this.payText = (TextView) findViewById(R.id.text_pay);
        this.gatherIcon = (ImageView) findViewById(R.id.image_gather);
        this.gatherText = (TextView) findViewById(R.id.text_gather);
        this.payLayout = (LinearLayout) findViewById(R.id.spdb_fukuan);
        this.gatherLayout = (LinearLayout) findViewById(R.id.spdb_shoukuans);

        this.payLayout.setOnClickListener(this);
        this.gatherLayout.setOnClickListener(this);
        this.buyIcon = (ImageView) findViewById(R.id.image_buy);
        this.buyText = (TextView) findViewById(R.id.text_buy);
        this.buyLayout = (LinearLayout) findViewById(R.id.spdb_maichanpin);
        this.buyLayout.setOnClickListener(this);
        
        this.buyLayout.setOnClickListener(this);
        
        
    }

    /**
     * Runs on the main thread through EventBus. Request code 0 marks the picker result that
     * onActivityResult decodes.
     */
    public void onEventMainThread(PickImageEvent event) {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, 0);
    }

    /**
     * Registers only when not already registered, because EventBus rejects registering the same
     * subscriber twice. onDestroy unregisters it.
     */
    @Override
    protected void initData() {
        this.eventBus = EventBus.getDefault();
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }

    }

    @Override
    protected void initListeners() {
    }

    /**
     * Builds a fresh dialog that holds the activity only weakly, then shows it through
     * runOnUiThread, so the method can be called from any thread.
     */
    public void showLoadingDialog() {
        loadingDialog = new LoadingDialog(new WeakReference<>(
                activity));
        loadingDialog.setTipText("正在加载数据,请稍候...");
        runOnUiThread(new ScanningLoadingTask(this));
    }

    /**
     * Pairs with the registration in initData, so no events reach a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }
    
    
    /**
     * The dialog goes up first, and the query runs on a new thread so the network call stays off
     * the UI thread.
     */
    private void queryQrCode(String barcode) {
        showLoadingDialog();
        new Thread(new QueryQrCodeTask(this, barcode)).start();
    }
    
    
    final String getPaySearchUrl() {
        String urlPattern = UrlConfig.getUrl("PAY_SEARCH_ACCT_URL");
        urlPattern = urlPattern.replace(
                "@deviceDigest", "");
        return urlPattern;
    }
    
    /**
     * Returns a new PayAcctHandler on each call, so each request gets its own handler instance.
     */
    public BaseHandler createRequest() {
		return new PayAcctHandler();
	}
    
    
    /**
     * Turns a decoded payee into transfer fields and routes the user. It stores the bank, maps the
     * payee kind to a type and a system flag, and posts a task to hide the loading dialog. Then it
     * either posts a transfer task for a logged-out user, or builds the transfer page URL and
     * opens it in a web view in place of this screen.
     */
    final void handleScanResult(String barcode,String payeeKind,String payeeacctName,String deptId,String deptName,String amount,String postScript,String payeeMobileNo) {
    	
    	this.deptId = deptId;
    	this.deptName = deptName;
    	
    	
    	// Example: kind "04" or "06" gives type "U", and "03" gives "0". A null or unknown kind
    	// falls through to "5".
    	if (TextUtils.equals(payeeKind, "05") || TextUtils.equals(payeeKind, "01")) {
			this.payeeType = "1";
		} else if (TextUtils.equals(payeeKind, "04") || TextUtils.equals(payeeKind, "06")) {
			this.payeeType = "U";
		} else if (TextUtils.equals(payeeKind, "02")) {
			this.payeeType = "2";
		} else if (TextUtils.equals(payeeKind, "03")) {
			this.payeeType = "0";
		} else {
			this.payeeType = "5";
		}
    	
    	// Defaults to "11"; only kinds "05" and "06" keep the scanned bank id and switch the flag
    	// to "13".
    	this.payeeSysFlag = "11";
    	
    	if(payeeKind.equals("05") || payeeKind.equals("06")){
			this.payeeSysFlag = "13";
			
			if("403100000004".equals(deptId)){
				this.deptName = "邮储银行";
			}
			
		}else{
			// For every other kind, the scanned bank id and name are replaced by fixed values
			// before the URL is built.
			this.deptId = "310290000013";
   		 	this.deptName = "示例银行";
		}
    	
    	
    	
    	callbackHandler.post(new HideLoadingTask(this));
    	
    	   	
       	
        // The logged-out task receives the deptId argument as passed in, not the field that may
        // have been overwritten above.
        if (!UserSession.getInstance().isLoggedIn()) {
            handler.post(new ShowTransferTask(this,barcode,payeeacctName,amount,postScript,payeeMobileNo,deptId));
        } else {
        	StringBuffer url = new StringBuffer();
        	url.append(AppConfig.SERVER_URL);
        	// The length check guards substring(0, 3), which fills BankPaymentLevel; for example,
        	// id "123456" sends "123".
        	if(this.deptId !=null && this.deptId.length() >= 3){
        		url.append("appNew/12/01_L_D.jsp"+"?fromadd=0&quickpay=1&PayeeAcctNo=" + Uri.encode(barcode) + "&PayeeName=" + Uri.encode(payeeacctName) + "&DeptName="
     					+  Uri.encode(this.deptName) +"&DeptId="+ Uri.encode(this.deptId) +  "&BankId=" +  Uri.encode(this.deptId) +"&BankName=" +  Uri.encode(this.deptName)
     					+ "&PayeeSysFlag=" + Uri.encode(this.payeeSysFlag) + "&PayeeType=" + Uri.encode(this.payeeType) + "&Amount=" + Uri.encode(amount) 
     					+ "&PayeeMobileNo=" + Uri.encode(payeeMobileNo) + "&PostScript=" + Uri.encode(postScript) + "&BankPaymentLevel=" + Uri.encode(this.deptId.substring(0, 3)) + "&fromPage=ScanningPage&OsType=android&APP_VERSION=" + AppConfig.APP_VERSION);
        	}else{
        		// Without a usable bank id, only the account number and payee name are sent, to a
        		// different page.
        		url.append("appNew/12/0401_L_D.jsp"+"?PayeeAcctNo=" + Uri.encode(barcode) + "&PayeeName=" + Uri.encode(payeeacctName));
        	}
        	
			// Finishing before starting the web view removes this screen from the back stack, so
			// Back does not return to the scanner.
			this.finish();
			Intent intent = new Intent(context, ComWebviewActivity.class);

    		Bundle myBundle = new Bundle();

    		myBundle.putString("url", url.toString());
    		myBundle.putString("title", "转账汇款");
    		intent.putExtras(myBundle);
    		startActivity(intent);
        }
    }
    

    /**
     * Reads the stored tab index. 0 highlights pay and loads the capture scanner. Any other value
     * highlights gather and loads the gathering fragment. The index is never matched to the buy
     * tab here.
     */
    private void refreshTabs() {
        int tabIndex = MBApplication.getInstance().getScanTab();
        Fragment fragment = null;
        if (tabIndex == 0) {
        	
        	this.payIcon.setBackgroundResource(R.drawable.spdb_fukuan);
            this.payText.setTextColor(getResources()
                    .getColor(R.color.scan_blue));

            this.gatherIcon.setBackgroundResource(R.drawable.spdb_shoukuan2);
            this.gatherText.setTextColor(getResources().getColor(
                    R.color.scan_grey));

            fragment = new CaptureFragment();
        } else {
            this.gatherIcon.setBackgroundResource(R.drawable.spdb_shoukuan);
            this.gatherText.setTextColor(getResources().getColor(
                    R.color.scan_blue));

            this.payIcon.setBackgroundResource(R.drawable.spdb_fukuan2);
            this.payText.setTextColor(getResources()
                    .getColor(R.color.scan_grey));
            
            this.buyIcon.setBackgroundResource(R.drawable.spdb_buypro);
            this.buyText.setTextColor(getResources().getColor(R.color.scan_grey));

            fragment = new SpdbQuickGatheringFragment();
        }

        // Any back-stack entry is popped immediately, before the replace, so the new fragment is
        // not added on top of an old transaction.
        fragmentManager = getSupportFragmentManager();

        // 如果已经压入了backstack,则先弹出
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();

        transaction.replace(R.id.quickpay_container, fragment);
        transaction.commit();
    }

    /**
     * Each tab click highlights that tab, greys the other two, stores the tab index in the
     * application, and swaps in a new fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.spdb_maichanpin:
        	gatherIcon.setBackgroundResource(R.drawable.spdb_shoukuan2);
            gatherText.setTextColor(getResources().getColor(R.color.scan_grey));
            payIcon.setBackgroundResource(R.drawable.spdb_fukuan2);
            payText.setTextColor(getResources()
                    .getColor(R.color.scan_grey));
        	 buyIcon.setBackgroundResource(R.drawable.spdb_buypro2);
             buyText.setTextColor(getResources()
                     .getColor(R.color.scan_blue));
        	 // The buy tab stores 0, the same index as pay, so a later refreshTabs opens the pay
        	 // scanner rather than the buy page.
        	 MBApplication.getInstance().setScanTab(0);
             switchFragment(new BuyProductFragment());
        	
            break;
        case R.id.spdb_fukuan:
            payIcon.setBackgroundResource(R.drawable.spdb_fukuan);
            payText.setTextColor(getResources()
                    .getColor(R.color.scan_blue));

            gatherIcon.setBackgroundResource(R.drawable.spdb_shoukuan2);
            gatherText.setTextColor(getResources().getColor(
                    R.color.scan_grey));
            buyIcon.setBackgroundResource(R.drawable.spdb_buypro);
            buyText.setTextColor(getResources()
                    .getColor(R.color.scan_grey));
            MBApplication.getInstance().setScanTab(0);
            switchFragment(new CaptureFragment());
            break;

        case R.id.spdb_shoukuans:

            gatherIcon.setBackgroundResource(R.drawable.spdb_shoukuan);
            gatherText.setTextColor(getResources().getColor(R.color.scan_blue));

            payIcon.setBackgroundResource(R.drawable.spdb_fukuan2);
            payText.setTextColor(getResources().getColor(
                    R.color.scan_grey));
            buyIcon.setBackgroundResource(R.drawable.spdb_buypro);
            buyText.setTextColor(getResources()
                    .getColor(R.color.scan_grey));

            MBApplication.getInstance().setScanTab(1);
            switchFragment(new SpdbQuickGatheringFragment());
            break;

        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result with request code 0 and RESULT_OK is decoded here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            int SAMPLESIZE = 4; // 采样率，4表示宽高各缩小为原来的1/4
            // Example: a 4000 x 3000 photo decodes as 1000 x 750, a sixteenth of the pixels, which
            // keeps memory low while leaving the code readable.
            options.inSampleSize = SAMPLESIZE;
            // Try-with-resources closes the input stream even when decoding throws.
            try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                Bitmap photoBmp = BitmapFactory.decodeStream(in, null, options);
                // A null bitmap means the picked content could not be decoded as an image.
                if (photoBmp == null) {
                    ToastUtil.showSingleToast(activity, "二维码图片选取错误，请重新选取二维码图片！");
                    return;
                }

                // 本地选择图片进行解码
                decodeQrFromBitmap(photoBmp);

                // The decoder is finished with the bitmap by this point, so its pixel memory is
                // freed right away.
                if (photoBmp.isRecycled() == false) {
                    photoBmp.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (resultCode == 1001) {
            // A result code of 1001 from any request closes this screen too.
            this.finish();
        }
    }

    /**
     * Decodes a single QR code from the bitmap and, if its text is non-empty, starts the server
     * query. A not-found failure shows a retry toast. Checksum and format errors are only logged.
     */
    private void decodeQrFromBitmap(Bitmap photoBmp) {
        try {
            Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
            // Makes ZXing read the code's bytes as UTF-8 text.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

            RGBLuminanceSource source = new RGBLuminanceSource(photoBmp);

            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            // QRCodeReader reads only QR codes; other barcode formats in the image end in
            // NotFoundException.
            com.google.zxing.Result result = reader.decode(binaryBitmap, hints);
            String content = result.getText();
            if (!content.equals("")) {
                queryQrCode(content);
            } else {
                ToastUtil.showSingleToast(activity, "二维码图片选取错误，请重新选取二维码图片！");
            }
        } catch (NotFoundException e) {
            ToastUtil.showSingleToast(activity, "二维码图片选取错误，请重新选取二维码图片！");
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the container's content with the given fragment under fragmentTag, and uses a new
     * CaptureFragment when null is passed. It first pops the back stack: popBackStack is
     * asynchronous, so if entries still remain afterwards, popBackStackImmediate clears the top
     * one before the new transaction begins.
     */
    public void switchFragment(Fragment fragment) {

        // 获取fragmemtManager
        fragmentManager = this.getSupportFragmentManager();
        // 如果已经压入了backstack,则先弹出
        fragmentManager.popBackStack();

        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }

        // 获得FragmentTransaction,并开始fragment的更换
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();

        if (fragment == null) {
            fragment = new CaptureFragment();
        }

        transaction.replace(R.id.quickpay_container, fragment,
                fragmentTag);

        transaction.commit();
    }
}
