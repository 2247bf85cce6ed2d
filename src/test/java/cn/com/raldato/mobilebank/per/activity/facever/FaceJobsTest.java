package cn.com.raldato.mobilebank.per.activity.facever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garnevex.face.vservice.VServiceClient;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.ComWebviewActivity;
import cn.com.raldato.mobilebank.per.activity.IDCardLoadActivity;
import cn.com.raldato.mobilebank.per.activity.IdCardOnePicActivity;
import cn.com.raldato.mobilebank.per.activity.IdCardPhotoActivity;
import cn.com.raldato.mobilebank.per.activity.LiveEncoderActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import cn.com.raldato.mobilebank.per.activity.facelogin.FaceLoginLivenessActivity;
import cn.com.raldato.mobilebank.per.activity.facelogin.FaceLoginVerLivenessActivity;
import cn.com.raldato.mobilebank.per.anychat.FileUploadActivity;
import cn.com.raldato.mobilebank.per.anychat.VideoActivity;
import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.entitiy.login.LoginBean;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.util.DesCipher;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.utils.PreferenceHelper;
import stubserver.ChatApi;
import stubserver.StubServer;

/** Face checks, video review, ID-card photos, account opening and AnyChat upload. */
@RunWith(RobolectricTestRunner.class)
public class FaceJobsTest {

	private static final byte[] FACE = "FACE-13800000001".getBytes();
	private Activity page;
	private WebView web;

	@Before
	public void startServer() throws Exception {
		VServiceClient.serviceUrl = Jobs.serve() + "eservice/phone.do";
		ChatApi.uploads.clear();
		// the user lets the face screens use the camera
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		page = Robolectric.buildActivity(Activity.class).setup().get();
		web = new WebView(page);
		new SysClientJsImpl(page, web, null, null, false);
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Password login of the shared client, the step behind the app-signature check; the reply is kept as LoginCallback keeps it. */
	private void logIn() throws Exception {
		final boolean[] done = { false };
		HttpRequester.post(HttpClientProvider.getClient(page), page, UrlConfig.getSecureUrl("LOGIN_URL"),
				"{\"TransId\":\"ClientLogin\",\"MobileNo\":\"13800000001\",\"Password\":\"abc123456\"}",
				new ResponseCallback<LoginBean>(LoginBean.class) {
					@Override
					public void onSuccess(LoginBean bean) {
						LoginBean.getInstances().setLoginbean(bean);
						done[0] = true;
					}
				});
		waitFor(() -> done[0]);
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	@Test
	public void faceLoginCaptureReturnsFrames() {
		Intent intent = new Intent().putExtra("loginform", true);
		Activity a = Robolectric.buildActivity(FaceLoginLivenessActivity.class, intent).setup().get();
		VerificationController.current().succeed(FACE);
		idleFor(1500);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("FACE-13800000001", new String(shadowOf(a).getResultIntent().getByteArrayExtra("livenessDetectionFrames")));
	}

	@Test
	public void faceLoginSwitchedOn() throws Exception {
		logIn();
		SysClientJsImpl.getInstance().faceLoginVerfi("faceCb");
		Activity a = Robolectric.buildActivity(FaceLoginVerLivenessActivity.class).setup().get();
		VerificationController.current().succeed(FACE);
		idleFor(1500); // the check goes to the server one second after liveness
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("faceCb"));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("success"));
		assertTrue(PreferenceHelper.getBoolean("FaceLoginOpen", false));
	}

	@Test
	public void faceLoginRefusedUntilTheUserSwitchesItOn() throws Exception {
		PreferenceHelper.putString("faceLoginNo", DesCipher.getInstance().encryptString("13800000001"));
		PreferenceHelper.putBoolean("FaceLoginOpen", true);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the step behind the app-signature check, with the liveness frames
		Method face = LoginActivity.class.getDeclaredMethod("loginWithFace", byte[].class);
		face.setAccessible(true);
		face.invoke(a, FACE);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("尚未开通刷脸登录"));
		assertFalse(UserSession.getInstance().isLoggedIn());
		StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("faceLogin", true);
		face.invoke(a, FACE);
		waitFor(() -> UserSession.getInstance().isLoggedIn());
	}

	@Test
	public void transactionFaceCheckReportsToPage() throws Exception {
		logIn();
		Intent intent = new Intent().putExtra("TransId", "FaceScene").putExtra("Scene", "1").putExtra("Remark", "大额");
		Robolectric.buildActivity(ComFaceVerLivenessActivity.class, intent).setup();
		VerificationController.current().succeed(FACE);
		idleFor(1500); // the check goes to the server one second after liveness
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("goToHTMLFunction"));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("success"));
	}

	@Test
	public void transferFaceCheckFailsForAnotherFace() throws Exception {
		logIn();
		Robolectric.buildActivity(TransFaceVerLivenessActivity.class).setup();
		VerificationController.current().succeed("someone else".getBytes());
		idleFor(1500); // the check goes to the server one second after liveness
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("transFaceVerResult"));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("fail"));
	}

	@Test
	public void livenessFailureClosesWithoutResult() {
		Activity a = Robolectric.buildActivity(FaceLoginLivenessActivity.class, new Intent().putExtra("loginform", true)).setup().get();
		VerificationController.current().fail(3);
		idleFor(1500);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}

	/** A face check that failed on an earlier day opens again today. */
	@Test
	public void faceCheckOpensAgainTheDayAfterAFailure() {
		PreferenceHelper.putString("faceVeri", FaceVerLivenessActivity.dateFormat.format(new java.util.Date(System.currentTimeMillis() - 24L * 3600 * 1000)));
		PreferenceHelper.putString("current", "3");
		SysClientJsImpl.getInstance().faceVerfication();
		assertEquals(FaceVerStartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The video review screen, once the server's answer is in. */
	private static FaceVerLivenessActivity review(String result) throws Exception {
		ChatApi.reviewResult = result;
		FaceVerLivenessActivity a = Robolectric.buildActivity(FaceVerLivenessActivity.class).setup().get();
		new Thread(a::startLogin).start();
		waitFor(() -> a.reviewResult.contains(result));
		return a;
	}

	@Test
	public void videoReviewAcceptedOpensVideoAndReports() throws Exception {
		FaceVerLivenessActivity a = review("success");
		assertEquals(LiveEncoderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void videoReviewRejectedCountsFailure() throws Exception {
		FaceVerLivenessActivity a = review("failure");
		a.onDestroy();
		assertEquals("1", PreferenceHelper.getStringOrDefault("failtime", "0"));
	}

	@Test
	public void liveEncoderPublishesToChat() throws Exception {
		logIn();
		Intent intent = new Intent().putExtra("chatId", "77");
		Robolectric.buildActivity(LiveEncoderActivity.class, intent).setup();
		assertTrue(FaceVerLivenessActivity.sessionClosed);
	}

	@Test
	public void idCardOnePicUploads() throws Exception {
		IdCardOnePicActivity a = Robolectric.buildActivity(IdCardOnePicActivity.class).setup().get();
		pick(a, R.id.idcard_andper_pic, R.id.selpic_popbtn);
		a.findViewById(R.id.pic_submit_btn).performClick();
		waitFor(() -> ChatApi.uploads.containsKey("4"));
	}

	@Test
	public void idCardPhotosUploadTheSidesStillMissing() throws Exception {
		Intent intent = new Intent().putExtra("uppic_status", "1").putExtra("backpic_status", "1").putExtra("andperpic_status", "0");
		IdCardPhotoActivity a = Robolectric.buildActivity(IdCardPhotoActivity.class, intent).setup().get();
		pick(a, R.id.idcard_pic_up, R.id.selpic_popbtn);
		pick(a, R.id.idcard_pic_back, R.id.selpic_popbtn);
		a.findViewById(R.id.pic_submit_btn).performClick();
		waitFor(() -> ChatApi.uploads.containsKey("1") && ChatApi.uploads.containsKey("2"));
		assertFalse(ChatApi.uploads.containsKey("3"));
	}

	@Test
	public void accountOpeningRecognisesIdCard() throws Exception {
		IDCardLoadActivity a = Robolectric.buildActivity(IDCardLoadActivity.class,
				new Intent().putExtra("title", "开通直销银行")).setup().get();
		pick(a, R.id.idcard_front, R.id.selpic_popbtn);
		pick(a, R.id.idcard_back, R.id.selpic_popbtn);
		((CheckBox) a.findViewById(R.id.idcard_agree_check)).setChecked(true);
		a.findViewById(R.id.idcard_agree_btn).performClick();
		waitFor(() -> {
			Intent next = shadowOf(a).peekNextStartedActivity();
			return next != null && next.getComponent() != null
					&& next.getComponent().getClassName().equals(ComWebviewActivity.class.getName());
		});
		assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("IdNo="));
	}

	@Test
	public void anyChatUploadThenVideo() throws Exception {
		FileUploadActivity a = Robolectric.buildActivity(FileUploadActivity.class,
				new Intent().putExtra("serialNo", "S1")).setup().get();
		for (int id : new int[] { R.id.image1, R.id.image2 }) {
			a.findViewById(id).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, image());
		}
		a.findViewById(R.id.mainUIbottomBuildMsg).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		VideoActivity v = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
		v.findViewById(R.id.btn_cameraControl).performClick();
		assertNotNull(((ImageView) v.findViewById(R.id.btn_cameraControl)).getDrawable());
	}

	/** Back photo picked before the front one: each still goes up under its own slot's flag. */
	@Test
	public void anyChatUploadKeepsEachPhotoUnderItsSlot() throws Exception {
		FileUploadActivity a = Robolectric.buildActivity(FileUploadActivity.class,
				new Intent().putExtra("serialNo", "S1")).setup().get();
		for (int id : new int[] { R.id.image2, R.id.image1 }) {
			a.findViewById(id).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
					id == R.id.image1 ? image(40, 30) : image(400, 300));
		}
		a.findViewById(R.id.mainUIbottomBuildMsg).performClick();
		waitFor(() -> ChatApi.uploads.containsKey("1") && ChatApi.uploads.containsKey("2"));
		assertTrue(ChatApi.uploads.get("1") < ChatApi.uploads.get("2"));
	}

	/** Taps a photo slot, then the album button of the picker popup, and hands back a picture. */
	private static void pick(Activity a, int slot, int button) {
		a.findViewById(slot).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, image());
	}

	private static Intent image() {
		return image(40, 30);
	}

	private static Intent image(int width, int height) {
		android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + System.nanoTime());
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
				() -> new java.io.ByteArrayInputStream(jpeg(width, height)));
		return new Intent().setData(uri);
	}

	private static byte[] jpeg(int width, int height) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
