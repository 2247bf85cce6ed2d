package cn.com.raldato.mobilebank.per.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.raldato.mobilebank.per.Jobs.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.raldato.mobilebank.per.Jobs;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.config.AppConfig;
import cn.com.raldato.mobilebank.per.entitiy.Msg;
import cn.com.raldato.mobilebank.per.plugin.SysClientJsImpl;
import cn.com.raldato.mobilebank.per.session.UserSession;
import stubserver.ChatApi;
import stubserver.StubServer;

/** Online customer service against the stand-in chat server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceJobsTest {

	private OnlineCustomerServiceActivity chat;

	@Before
	public void startServer() throws Exception {
		AppConfig.onlineAddress = Jobs.serve() + "eservice/mobBank.do";
		ChatApi.freeAgents = 1;
		ChatApi.queuePolls = 0;
		ChatApi.ratings.clear();
		UserSession.getInstance().setLoggedIn(true);
		// the page's bridge call onlineCustomerService() opens the chat screen
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		new SysClientJsImpl(page).onlineCustomerService();
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(OnlineCustomerServiceActivity.class.getName(), open.getComponent().getClassName());
		chat = Robolectric.buildActivity(OnlineCustomerServiceActivity.class, open).setup().get();
		waitFor(() -> chat.userId != null);
	}

	@After
	public void stopServer() {
		UserSession.getInstance().reset();
		StubServer.stop();
	}

	/** Whether a row of the chat list shows the text (content, answer or question). */
	private boolean shows(String text) {
		ListAdapter adapter = ((ListView) chat.findViewById(R.id.online_chat_list)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Msg m = (Msg) adapter.getItem(i);
			if ((m.getContent() + m.getResponseMessage() + m.getStandardQustion()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	private void say(String text) {
		((EditText) chat.findViewById(R.id.online_input)).setText(text);
		chat.findViewById(R.id.online_send_btn).performClick();
	}

	private void connect() throws Exception {
		chat.findViewById(R.id.online_to_agent).performClick();
		waitFor(() -> shows("正在为您服务"));
	}

	@Test
	public void startChatAndQueue() throws Exception {
		ChatApi.freeAgents = 0;
		ChatApi.queuePolls = 1;
		chat.findViewById(R.id.online_to_agent).performClick();
		waitFor(() -> shows(chat.getString(R.string.wait_on_queue)));
		waitFor(() -> chat.isAgentConnected && shows("坐席A001正在为您服务"));
	}

	@Test
	public void robotThenAgentMessages() throws Exception {
		say("如何转账");
		waitFor(() -> shows("转账汇款"));
		connect();
		waitFor(() -> shows("客服A001已加入会话"));
		say("你好");
		waitFor(() -> shows("已收到您的问题：你好"));
	}

	@Test
	public void imageSentAndScreenshotReceived() throws Exception {
		connect();
		File file = new File(chat.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		chat.findViewById(R.id.online_send_pic).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		waitFor(() -> shows(file.getPath()) && shows("S"));
		ListAdapter adapter = ((ListView) chat.findViewById(R.id.online_chat_list)).getAdapter();
		waitFor(() -> "msg_type_img_screenshot".equals(((Msg) adapter.getItem(adapter.getCount() - 1)).getType()));
	}

	@Test
	public void endChatAndRate() throws Exception {
		connect();
		String chatId = chat.chatId;
		new BackClickListener(chat).onClick(null);
		assertTrue(chat.popupDialog.isShowing());
		chat.popupDialog.getContentView().findViewById(R.id.online_dis_satisfied).performClick();
		((EditText) chat.popupDialog.getContentView().findViewById(R.id.online_input_content)).setText("等待太久");
		chat.popupDialog.getContentView().findViewById(R.id.online_confirm).performClick();
		waitFor(() -> chat.isFinishing());
		assertEquals("1:等待太久", ChatApi.ratings.get(chatId));
	}

	@Test
	public void queueTimesOutAfterFiveMinutes() throws Exception {
		ChatApi.freeAgents = 0;
		ChatApi.queuePolls = -1;
		chat.findViewById(R.id.online_to_agent).performClick();
		waitFor(() -> chat.busyTimer != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(2));
		waitFor(() -> shows("已退出排队"));
		assertTrue(!chat.isAgentConnected);
	}
}
