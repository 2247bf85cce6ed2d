/*
 * Reads a payment QR code from a picked image and forwards the payee it names to a transfer
 * screen. onCreate wires three tappable areas to listener classes that receive this activity.
 * onActivityResult decodes a returned image with ZXing and splits the text into id, amount and
 * postscript. A worker thread then queries the payee account by id and either opens a web transfer
 * page or posts PayTransferRunnable to the main thread. Every outcome is reported as one Message
 * to resultHandler, while the worker thread writes accountList and queryResult and onCreateDialog
 * creates the shared progressDialog on first use.
 */
package cn.com.raldato.mobilebank.per.activity.quickpass.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.Main;
import cn.com.raldato.mobilebank.per.activity.YTActivity;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.data.AcctQueryParser;
import cn.com.raldato.mobilebank.per.data.ServiceRequest;
import cn.com.raldato.mobilebank.per.data.model.AcctInfo;
import cn.com.raldato.mobilebank.per.data.model.AcctQueryResponse;
import cn.com.raldato.mobilebank.per.session.SessionManager;
import cn.com.raldato.mobilebank.per.util.DrawableUtil;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickpassPayActivity extends YTActivity {
	private TitleBarView titleBar;

	private LinearLayout paipaiLayout;
	private LinearLayout tingtingLayout;
	Context context;
	private LinearLayout readPhotoLayout;
	/**
	 * Gets each successful query response appended; only the most recently added element is read
	 * back, so entries from earlier scans stay in the list.
	 */
	private List accountList = null;
	private AcctQueryResponse queryResult;
	/**
	 * Created once by onCreateDialog and returned for every dialog id; the outer error path
	 * dismisses it if it is showing.
	 */
	public ProgressDialog progressDialog = null;

//读取付款二维码图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The decode branch checks only RESULT_OK, not requestCode; requestCode 1001 is handled
		// separately at the end and finishes the activity even after a lookup thread has started.
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			Uri uri = data.getData();	
			ContentResolver cr = this.getContentResolver();
			Bitmap bitmap = null;

			try{ 
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// A sample size of 4 decodes every fourth pixel in each direction, so a 4000x3000
				// photo becomes a 1000x750 bitmap, one sixteenth of the memory.
				options.inSampleSize = 4; 
				InputStream in = cr.openInputStream(uri);
				try {
					bitmap = BitmapFactory.decodeStream(in,null,options);
				} finally {
					// Closing in finally releases the stream even when decodeStream throws.
					in.close();
				}
				try {   
					String result=null;
					String Amount="" ;  
					String PostScript=""; 
					
					Map hints = new HashMap();
					// Makes ZXing read the QR payload as UTF-8, so non-ASCII text in the
					// postscript decodes correctly.
					hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

					com.google.zxing.client.android.m source = new com.google.zxing.client.android.m(bitmap);
					BinaryBitmap binBitmap = new BinaryBitmap(new HybridBinarizer(source));
					// A failed decode throws NotFoundException, ChecksumException or
					// FormatException, each caught below with the same toast; it does not return
					// null.
					Result decoded=new QRCodeReader().decode(binBitmap, hints);
					result=decoded.getText();
					if(!result.equals("")){
						
						// Shows the shared progressDialog, which onCreateDialog builds on first
						// use.
						showDialog(0);
						// Only text longer than 9 characters is split, and the pipe is escaped
						// because split takes a regex: "ABCDEFGHIJ|100.00|lunch" gives id
						// "ABCDEFGHIJ", Amount "100.00" and PostScript "lunch", while a text of 9
						// characters or fewer is used whole as the id with empty amount and
						// postscript.
						if(result.length()>9){
							String[] s=result.split("\\|");
							result=s[0];
							if(s.length>1)
								Amount=s[1];
							if(s.length>2)
								PostScript=s[2];	
						}

						// The lookup blocks on the network, so it runs off the UI thread; its results
						// go through resultHandler and handler as before.
						final String id = result, amount = Amount, postScript = PostScript;
						new Thread(() -> {
						String errorMsg;
						// The what code of this message tells resultHandler the outcome: 1 when a
						// payee was forwarded, 2 for the server's "无相关数据" reply, 3 for any other
						// failure, a null response or an exception.
						Message message = new Message();
						try {

							// Fills the deviceDigest placeholder with an empty string and the @id
							// placeholder with the URL-encoded scanned id.
							String url = UrlConfig.getUrl(
									"PAY_SEARCH_ACCT_URL").replace("@deviceDigest", "");	
							url = url.replace("@id",encodeParam(id)); // http请求地址

							ServiceRequest hr = new ServiceRequest(url,
									new AcctQueryParser());
							if (accountList == null)
								accountList = new ArrayList();
							queryResult = (AcctQueryResponse) hr
									.execute();

							if (queryResult != null) {

								if (queryResult.isSuccess()) {
									accountList.add(queryResult);

									if (null != accountList && accountList.size() > 0) {
										// Reads back the response just added and takes the first
										// account of its list; an empty account list throws, which
										// the catch turns into code 3.
										AcctQueryResponse response = (AcctQueryResponse) accountList
												.get(accountList.size() - 1);
										AcctInfo acctInfo = (AcctInfo) response
												.getAcctList().get(0);
										String deptid = acctInfo.getDeptId();
										String usertype = acctInfo.getAcctType();
										String username = acctInfo.getAcctName();
										String acctno = acctInfo.getAcctNo();
										String deptname = acctInfo.getDeptName();
										String mobile = acctInfo.getMobileNo();
										// Goes through the main-thread handler because dialogs may
										// only be shown from the UI thread.
										handler.post(() -> showDialog(0));
										 boolean isBindingChcek =
											  SessionManager.getInstance().isLoggedIn();
										  // A logged-in session goes straight to the web transfer
										  // page; otherwise PayTransferRunnable gets the same
										  // payee fields on the main thread.
										  if(isBindingChcek){
											  StringBuffer sb=new StringBuffer();
											  sb.append(AppConfig.serverUrl);
												  // Type codes "05" and "06" select the 0401 page with
												  // an acct_type parameter; any other code selects the
												  // 02 page with PayeeType. Every value passes through
												  // encodeParam.
												  if(usertype.equals("05")||usertype.equals("06")){
													  sb.append("app/12/0401_L_D.jsp?fromadd=0&quickpay=1&PayeeAcctNo="+encodeParam(acctno)+"&PayeeName="+encodeParam(username)+"&DeptName="+encodeParam(deptname)+"&" +
															  "DeptId="+encodeParam(deptid)+"&acct_type="+encodeParam(usertype)+"&Amount="+encodeParam(amount)+"&PostScript="+encodeParam(postScript)+"&mobile_no="+encodeParam(mobile)+"");
												  }else{
													  sb.append("app/12/02_L_D.jsp?fromadd=0&quickpay=1&PayeeAcctNo="+encodeParam(acctno)+"&PayeeName="+encodeParam(username)+"&DeptName="+encodeParam(deptname)+"&" +
															  "DeptId="+encodeParam(deptid)+"&PayeeType="+encodeParam(usertype)+"&Amount="+encodeParam(amount)+"&mobile_no="+encodeParam(mobile)+"&PostScript="+encodeParam(postScript)+"");
											  }
											  Intent intent = new Intent(
													  "cn.com.raldato.mobilebank.per.action.commonwebview");
													  Bundle bundle = new Bundle();
													  bundle.putString("webUrl",sb.toString());
													  bundle.putString("title", "转账汇款");
													  intent.putExtras(bundle);
													  startActivity(intent);
													  message.what = 1;
											  }else{
											  handler.post(new PayTransferRunnable(
													  QuickpassPayActivity.this,
													  acctno,
													  username,
													  deptname,
													  deptid,
													  usertype,
													  amount,
													  postScript,
													  mobile));
											  message.what = 1;
										  }
									}

								} else {
									// A null server message makes trim throw here, which ends in
									// code 3 through the catch.
									errorMsg = queryResult.getMessage().trim();
									if ("无相关数据".equals(errorMsg))
										message.what = 2;
									else {
										message.what = 3;
									}
								}

								// The server message travels under the key "message" for both
								// successful and failed replies.
								Bundle b = new Bundle();
								b.putString("message", queryResult
										.getMessage());
								message.setData(b);
							} else {
								message.what = 3;
							}
						} catch (Exception e) {
							e.printStackTrace();
							message.what = 3;
						}
						// Every path inside the thread reaches this send, so resultHandler gets
						// exactly one message per lookup.
						resultHandler.sendMessage(message);
						}).start();
					}else{
					 // Duration 0 equals Toast.LENGTH_SHORT.
					 Toast toast =Toast.makeText(context,"二维码图片选取错误，请重新选取二维码图片！",0);
					 toast.show();
					}
				} catch (NotFoundException e) {
					Toast toast =Toast.makeText(context,"二维码图片选取错误，请重新选取二维码图片！",0);
					 toast.show();
					e.printStackTrace();

				} catch (ChecksumException e) {
					Toast.makeText(context,"二维码图片选取错误，请重新选取二维码图片！",0).show();
					e.printStackTrace();
				} catch (FormatException e) {
					Toast.makeText(context,"二维码图片选取错误，请重新选取二维码图片！",0).show();
					e.printStackTrace();
				}
				
				// Recycles the bitmap once decoding is over; the worker thread holds only the
				// decoded strings, so it does not need the bitmap.
				if(!bitmap.isRecycled()){
					bitmap.recycle();
					bitmap=null;
					System.gc();	
				}
			}catch(Exception e){
				e.printStackTrace();
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				Toast.makeText(context,"二维码图片选取错误，请重新选取二维码图片！",0).show();
				if(bitmap!=null&&!bitmap.isRecycled()){
					bitmap.recycle();
				}
			}
		}
		if(requestCode==1001){
			this.finish();
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before DrawableUtil and the toasts use context.
		context = this;
		setContentView(R.layout.quickpass_pay_main);
		Main.activityList.add(this);
		LinearLayout title = (LinearLayout) findViewById(R.id.title_bar_layout);
		titleBar = new TitleBarView(this);
		View titleBarView = titleBar.getView();
		title.addView(titleBarView);
		titleBar.setTitle("付款");
		titleBar.setRightText(null);
		
		Bundle mobcli = this.getIntent().getExtras();
		// Only a launch carrying a "mobcli" extra gets the pay09 image as left button, with
		// PayTitleBackListener on it.
		if(mobcli !=null){
			if(mobcli.containsKey("mobcli")){
				titleBar.setLeftButton(R.drawable.pay09,
						"");
				titleBar.setLeftButtonListener(new PayTitleBackListener(
						this));
			}
		}

		paipaiLayout = (LinearLayout) findViewById(R.id.pay_paipai);
		paipaiLayout.setBackgroundDrawable(DrawableUtil.loadDrawable(context,R.drawable.pay07));
		tingtingLayout = (LinearLayout) findViewById(R.id.pay_tingting);
		tingtingLayout.setBackgroundDrawable(DrawableUtil.loadDrawable(context,R.drawable.pay08));
		readPhotoLayout = (LinearLayout)findViewById(R.id.pay_readphoto);
		readPhotoLayout.setBackgroundDrawable(DrawableUtil.loadDrawable(context,R.drawable.pay_readphoto));
		paipaiLayout.setOnClickListener(new PaipaiClickListener(this));
		tingtingLayout.setOnClickListener(new TingtingClickListener(this));
		readPhotoLayout.setOnClickListener(new ReadPhotoClickListener(this));
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		// One cancelable indeterminate dialog serves every id.
		if (progressDialog == null) {	
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载数据...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back opens the main action and consumes the key without finishing this activity; an
			// exception falls through to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent mainIntent = new Intent(
						"cn.com.raldato.mobilebank.per.action.main");

				startActivity(mainIntent);
				return true;

			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Both handlers are built with the activity, so they bind to the thread that constructs it;
	 * the worker thread posts UI work through them.
	 */
	private Handler resultHandler = new PayResultHandler(this);
	private Handler handler = new Handler();

	private static String encodeParam(String value) throws UnsupportedEncodingException {
		// String.valueOf turns null into "null" before encoding, and spaces become '+'.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

}
