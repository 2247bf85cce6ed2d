package com.talviren.zbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.activity.PayDetailActivity;
import cn.com.raldato.mobilebank.per.activity.QRCodePayActivity;
import cn.com.raldato.mobilebank.per.activity.LoginActivity;
import stubserver.StubServer;

/**
 * The old ZBar scan screens, opened directly: a QR code in a camera frame, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensJobsTest {

	@Before
	public void startServer() throws Exception {
		Jobs.serve();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// the host plays no media: the scan beep is a 200 ms clip
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** A preview frame (luminance first) of the camera's preview size showing the text's QR code. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
		byte[] data = new byte[size.width * size.height * 3 / 2];
		for (int i = 0; i < size.width * size.height; i++) {
			data[i] = m.get(i % size.width, i / size.width) ? 0 : (byte) 255;
		}
		return data;
	}

	/** The camera test screen decodes a code in the preview: it stops decoding and the preview, and vibrates. */
	@Test
	public void cameraTestDecodesFrame() throws Exception {
		CameraTestActivity a = Robolectric.buildActivity(CameraTestActivity.class).setup().get();
		Camera camera = a.camera;
		shadowOf(camera).invokePreviewCallback(frame(camera, "900001"));
		assertFalse(a.decoding);
		assertFalse(shadowOf(camera).isPreviewing());
		assertEquals(200, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	/** Left for a moment and come back to, the camera test screen has its camera again and decodes a code. */
	@Test
	public void cameraTestDecodesAfterComingBack() throws Exception {
		CameraTestActivity a = Robolectric.buildActivity(CameraTestActivity.class).setup().pause().stop().restart().start().resume().get();
		shadowOf(a.camera).invokePreviewCallback(frame(a.camera, "900001"));
		assertFalse(a.decoding);
	}

	/** A camera another app holds cannot be opened. */
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/** With the camera busy, the camera test and pay-by-QR screens say so instead of crashing. */
	@Test
	@Config(shadows = BusyCamera.class)
	public void scannersWithTheCameraBusy() throws Exception {
		Robolectric.buildActivity(CameraTestActivity.class).setup();
		assertEquals("打开相机失败，请重试！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Robolectric.buildActivity(PayQrCodeActivity.class).setup();
		assertEquals("打开相机失败，请重试！", ShadowToast.getTextOfLatestToast());
	}

	/** The pay-by-QR screen decodes a payee's code in the preview and finds the payee; signed out, it asks to log in and carries the payee on. */
	@Test
	public void payQrCodeDecodesFrame() throws Exception {
		PayQrCodeActivity a = Robolectric.buildActivity(PayQrCodeActivity.class).setup().get();
		shadowOf(a.camera).invokePreviewCallback(frame(a.camera, "900001"));
		Jobs.waitFor(() -> Jobs.dialogShows("您尚未登录示例手机银行，是否现在登录"));
		Jobs.clickInDialog("确定");
		Intent login = Jobs.nextStarted(LoginActivity.class);
		assertEquals("6225000000000001", login.getStringExtra("acct_no"));
		assertEquals("张三", login.getStringExtra("acct_name"));
		assertTrue(a.isFinishing());
	}

	/** Only paused (a translucent screen on top) and resumed, the pay-by-QR screen has its camera again and finds a payee. */
	@Test
	public void payQrCodeScansAfterAPause() throws Exception {
		PayQrCodeActivity a = Robolectric.buildActivity(PayQrCodeActivity.class).setup().pause().resume().get();
		shadowOf(a.camera).invokePreviewCallback(frame(a.camera, "900001"));
		Jobs.waitFor(() -> Jobs.dialogShows("您尚未登录示例手机银行，是否现在登录"));
	}

	/** A code picked from the album on the pay-by-QR screen is looked up off the main thread (Android refuses network there) and finds the payee. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void payQrCodeLooksUpPickedCodeOffTheMainThread() throws Exception {
		Thread lookup = Jobs.requestThread("id=900001", () -> {
			PayQrCodeActivity a = Robolectric.buildActivity(PayQrCodeActivity.class).setup().get();
			a.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Jobs.picture("900001")));
			Jobs.waitFor(() -> Jobs.dialogShows("您尚未登录示例手机银行，是否现在登录"));
			return null;
		});
		assertTrue(String.valueOf(lookup), lookup != null && lookup != Looper.getMainLooper().getThread());
	}

	/** The scan-to-pay pane reads a merchant's code from a picture picked in the album and opens the order. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scanToPayReadsCodeFromAlbum() throws Exception {
		Jobs.login();
		QRCodePayActivity a = Robolectric.buildActivity(QRCodePayActivity.class,
				new Intent().putExtra("flag", "SCAN")).setup().get();
		a.findViewById(R.id.spdb_redphoto).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Jobs.picture("https://qr.example/upqr/M0001")));
		Jobs.nextStarted(PayDetailActivity.class);
	}

	/** A picked file that is no picture is refused with a message instead of closing the scan hub. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickedFileThatIsNoPicture() throws Exception {
		ScanningActivity a = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		Uri uri = Uri.parse("content://media/external/file/1");
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("no picture".getBytes()));
		a.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals("二维码图片选取错误，请重新选取二维码图片！", ShadowToast.getTextOfLatestToast());
	}
}
