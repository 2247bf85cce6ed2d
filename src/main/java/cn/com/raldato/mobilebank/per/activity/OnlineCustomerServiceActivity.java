package cn.com.raldato.mobilebank.per.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.raldato.mobilebank.config.UrlConfig;
import cn.com.raldato.mobilebank.per.BaseActivity;
import cn.com.raldato.mobilebank.per.R;
import cn.com.raldato.mobilebank.per.adapter.ChatMessageAdapter;
import cn.com.raldato.mobilebank.per.app.MBApplication;
import cn.com.raldato.mobilebank.per.entitiy.Msg;
import cn.com.raldato.mobilebank.per.entitiy.online.LocalMsg;
import cn.com.raldato.mobilebank.per.http.HttpRequester;
import cn.com.raldato.mobilebank.per.http.ResponseCallback;
import cn.com.raldato.mobilebank.per.session.UserSession;
import cn.com.raldato.mobilebank.per.utils.EmojiHelper;
import cn.com.raldato.mobilebank.per.utils.HttpClientProvider;
import cn.com.raldato.mobilebank.per.views.CustomDialog2;
import cn.com.raldato.mobilebank.per.views.OnlinePopupWindow;
import cn.com.raldato.mobilebank.per.views.TitleBarView;

import com.brinevik.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONObject;
import cn.com.raldato.mobilebank.per.utils.FileUtils;

/**
 * 在线客服：机器人问答，转人工排队，与坐席收发文字、图片、截图，结束后满意度评价
 */
public class OnlineCustomerServiceActivity extends BaseActivity
		implements ChatMessageAdapter.ChatActionListener, ChatMessageAdapter.TextClickListener {

	boolean isShowingDialog = false;
	boolean isAgentConnected = false;
	boolean isQueueing = false;
	boolean isChatEnded = false;
	String chatId;
	String customerId;
	String userId;
	int waitCount = 0;
	OnlinePopupWindow popupDialog;
	View titleBarLayout;
	View addButton;
	View faceContainer;
	View popupMenuLayout;
	Handler uiHandler = new Handler();
	Runnable pollRunnable = new HeartbeatRunnable(this);
	Timer pollTimer;
	Handler messageHandler = new ChatHandler(this);
	CountDownTimer busyTimer;
	List<LocalMsg> localMessages = new ArrayList<LocalMsg>();

	private final List<Msg> messages = new ArrayList<Msg>();
	private ChatMessageAdapter adapter;
	private EditText inputEdit;
	private FinishOnlineReceiver finishReceiver;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_online_customer_service;
	}

	@Override
	protected void initViews() {
		titleBarLayout = findViewById(R.id.title_bar_layout);
		TitleBarView titleBar = new TitleBarView(this);
		((LinearLayout) titleBarLayout).addView(titleBar.inflateTitle());
		titleBar.setLeftButton(R.drawable.spdb_title_back_img, "");
		titleBar.setLeftButtonAction(new BackClickListener(this));
		titleBar.setTitle("在线客服");
		inputEdit = (EditText) findViewById(R.id.online_input);
		addButton = findViewById(R.id.online_add_btn);
		faceContainer = findViewById(R.id.online_face_container);
		popupMenuLayout = findViewById(R.id.online_popup_menu);
		EmojiHelper.setupGrid((GridView) faceContainer, inputEdit);
		ListView listView = (ListView) findViewById(R.id.online_chat_list);
		adapter = new ChatMessageAdapter(this, messages, this, this);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new CustomerServiceTouchListener(this));
		popupDialog = new OnlinePopupWindow(this);
	}

	@Override
	protected void initData() {
		finishReceiver = new FinishOnlineReceiver(this);
		registerReceiver(finishReceiver, new IntentFilter("FINISH_ONLINE"), RECEIVER_NOT_EXPORTED);
		showWelcome("您好！欢迎使用在线客服，请输入您的问题。");
		loginChatServer();
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.online_send_btn).setOnClickListener(v -> sendText());
		findViewById(R.id.online_face_btn).setOnClickListener(v -> toggle(faceContainer));
		addButton.setOnClickListener(v -> toggle(popupMenuLayout));
		findViewById(R.id.online_to_agent).setOnClickListener(v -> onConnectClick());
		findViewById(R.id.online_send_pic).setOnClickListener(v -> {
			popupMenuLayout.setVisibility(View.GONE);
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 1);
		});
	}

	private void toggle(View view) {
		view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** 只收起键盘，页面不关闭 */
	@Override
	public void hideKeyboardAndFinish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void post(ResponseCallback<String> callback, String... keyValues) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		params.put("_t", new Date().getTime());
		HttpRequester.post(HttpClientProvider.getClient(this, false), this, UrlConfig.getBaseUrl(), params.toString(),
				"application/x-www-form-urlencoded", callback);
	}

	private void addMessage(Msg msg) {
		messages.add(msg);
		adapter.notifyDataSetChanged();
	}

	private String now() {
		return DateFormat.format("HH:mm", new Date()).toString();
	}

	void loginChatServer() {
		post(new LoginCallback3(this, String.class), "cmd", "login", "v", UserSession.getInstance().getMasterId(), "n",
				UserSession.getInstance().getPersonName());
	}

	void showWelcome(String text) {
		addMessage(new Msg("msg_type_text_welcome", 0, text, now()));
	}

	void showImageMessage(String imageId, String advFlowId, String kind) {
		Msg msg = new Msg("1".equals(kind) ? "msg_type_img_screenshot" : "msg_type_img", 0, imageId, now());
		msg.setImageFrom(kind);
		msg.setAdvFlowId(advFlowId);
		addMessage(msg);
	}

	void showRobotAnswer(JSONArray relatedQuestions, String standardQuestion, String responseMessage, String from) {
		Msg msg = new Msg("1".equals(from) ? "msg_type_text" : "msg_type_text_unchecked", 0, responseMessage, now());
		msg.setStandardQustion(standardQuestion);
		msg.setResponseMessage(responseMessage);
		List<String> list = new ArrayList<String>();
		for (int i = 0; relatedQuestions != null && i < relatedQuestions.length(); i++) {
			list.add(relatedQuestions.optString(i));
		}
		msg.setList_msg(list);
		addMessage(msg);
	}

	void showReceiverList(List<LocalMsg> list) {
		Msg msg = new Msg("type_receiver_list", 0, "", now());
		List<String> questions = new ArrayList<String>();
		for (LocalMsg local : list) {
			questions.add(local.getQuestion());
		}
		msg.setList_msg(questions);
		addMessage(msg);
	}

	private void sendText() {
		String text = inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		inputEdit.setText("");
		addMessage(new Msg("msg_type_text", 1, text, now()));
		if (isAgentConnected && chatId != null) {
			post(new ChatErrorCallback(this, String.class), "cmd", "addEvent", "cId", chatId, "v", userId, "msg", text);
		} else {
			post(new OnlineMessageCallback(this, String.class), "cmd", "robotChat", "v", userId, "q", text);
		}
	}

	/** 点击相关问题：本地常见问题直接回答，其余问机器人 */
	@Override
	public void onTextClick(TextView tv) {
		String question = tv.getText().toString();
		if (TextUtils.equals(question, getString(R.string.customer_service_is_busy))) {
			onConnectClick();
			return;
		}
		addMessage(new Msg("msg_type_text", 1, question, now()));
		for (LocalMsg local : localMessages) {
			if (TextUtils.equals(local.getQuestion(), question)) {
				showWelcome(local.getAnswer());
				return;
			}
		}
		post(new HistoryCallback(this, String.class), "cmd", "robotChat", "v", userId, "q", question, "from", "1");
	}

	/** 转人工客服 */
	@Override
	public void onConnectClick() {
		popupMenuLayout.setVisibility(View.GONE);
		if (isAgentConnected) {
			return;
		}
		post(new ChatConnectCallback(this, String.class), "cmd", "talkToWithQueue", "v", userId);
	}

	void startQueuePolling() {
		cancelPollTimer();
		pollTimer = new Timer();
		pollTimer.schedule(new QueueTickTask(this), 3000, 3000);
	}

	void pollWaitQueue() {
		post(new QueueResponseCallback(this, String.class), "cmd", "waitQueue", "v", userId);
	}

	void startMessagePolling() {
		if (busyTimer != null) {
			busyTimer.cancel();
			busyTimer = null;
		}
		cancelPollTimer();
		pollTimer = new Timer();
		pollTimer.schedule(new QueueTimeoutTask(this), 0, 3000);
	}

	void fetchMessages() {
		if (chatId != null) {
			post(new ChatMessageCallback(this, String.class), "cmd", "getMessage", "cId", chatId, "v", userId);
		}
	}

	void addChatEvent(String imageId) {
		post(new ErrorCallback(this, String.class), "cmd", "addEvent", "cId", chatId, "v", userId, "msg",
				"<IMAGE>" + imageId);
	}

	void addChatEventRetry(String event) {
		post(new ChatStatusCallback(this, String.class), "cmd", "addEvent", "cId", chatId, "v", userId, "msg", event);
	}

	/** flag "0"：坐席结束会话，返回时评价；"1"：会话已关闭，结束并退出 */
	void endChat(String flag) {
		uiHandler.removeCallbacks(pollRunnable);
		cancelPollTimer();
		isQueueing = false;
		isAgentConnected = false;
		showWelcome("本次会话已结束，感谢您的使用！");
		if ("1".equals(flag)) {
			post(new EndChatCallback(this, String.class), "cmd", "endChat", "cId", chatId, "v", userId, "c", "1");
		}
	}

	void showLoginDialog() {
		new CustomDialog2.AlertDialogBuilder(this).setTitle("提示").setMessage("客服会话已失效，是否重新连接？")
				.setPositiveButton("重新连接", new ConfirmRetryListener(this))
				.setNegativeButton("退出", new ConfirmExitListener(this)).create().show();
	}

	void resetChat() {
		uiHandler.removeCallbacks(pollRunnable);
		cancelPollTimer();
		if (busyTimer != null) {
			busyTimer.cancel();
			busyTimer = null;
		}
		chatId = null;
		customerId = null;
		isAgentConnected = false;
		isQueueing = false;
		isShowingDialog = false;
		waitCount = 0;
	}

	private void cancelPollTimer() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String path = filePath(data.getData());
		if (!isAgentConnected || chatId == null) {
			showWelcome("请先接通人工客服后再发送图片");
			return;
		}
		addMessage(new Msg("msg_type_img", 1, path, now()));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cmd", "uploadImage");
		params.put("cId", chatId);
		params.put("v", userId);
		params.put("file", new File(path));
		Map<String, String> headers = new HashMap<String, String>();
		StringBuilder cookie = new StringBuilder();
		if (MBApplication.savedCookies != null) {
			for (Cookie c : MBApplication.savedCookies) {
				cookie.append(c.getName()).append('=').append(c.getValue()).append(';');
			}
		}
		headers.put("Cookie", cookie.toString());
		new Thread(new PendingRequestRunnable(this, UrlConfig.getBaseUrl(), params, headers)).start();
	}

	private String filePath(Uri uri) {
		String path = uri.getPath();
		try (Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				path = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/** 以 multipart/form-data 上传图片，成功后把图片编号作为会话事件发给坐席 */
	void uploadMultipart(String action, Map params, Map headers) {
		String boundary = "----online" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(action).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (Object key : headers.keySet()) {
				conn.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
			}
			out = conn.getOutputStream();
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"").getBytes("UTF-8"));
				if (value instanceof File) {
					out.write(("; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
					try (InputStream in = new FileInputStream((File) value)) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
						}
					}
				} else {
					out.write(("\r\n\r\n" + value).getBytes("UTF-8"));
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
			}
			JSONObject result = new JSONObject(body.toString("UTF-8"));
			android.os.Message msg = messageHandler.obtainMessage(TextUtils.equals(result.optString("resCode"), "0000") ? 4 : 5);
			Bundle bundle = new Bundle();
			bundle.putString("imageId", result.optString("imageId"));
			bundle.putString("msg", result.optString("message", "图片发送失败"));
			msg.setData(bundle);
			messageHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new NetworkErrorRunnable(this));
		} finally {
			FileUtils.closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 排队超过5分钟仍未接通，退出排队 */
	class BusyCountDownTimer extends CountDownTimer {

		BusyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			busyTimer = null;
			if (!isAgentConnected) {
				post(new QueueExitCallback(OnlineCustomerServiceActivity.this, String.class), "cmd", "exitQueue", "v", userId);
			}
		}
	}

	@Override
	public void onDestroy() {
		resetChat();
		messageHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
