/*
 * Static helpers for the app, with no shared flow between most of them. Images are looked up by
 * lower-cased file name in the app's files directory; on a miss they are fetched over HTTP and
 * written back. Preferences are read and written through the context held by BaseThread. Other
 * groups cover string splitting, number and date formatting, SHA-1 hex digests, network and device
 * checks, and one reused custom Toast. Mutable public static fields, including the verCode cache,
 * are shared by every caller, and most methods catch their exceptions and return 0, 0.0, "", null,
 * false or an empty collection.
 */
package com.raldato.invest.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldato.invest.BaseThread;
import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.application.SPDBConfiguration;
import com.raldato.invest.http.SPDBHttpClientUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Util {
	/**
	 * Mutable static fields shared across the whole process; nothing in this class resets them, so
	 * a value stays until some caller overwrites it.
	 */
	public static String menuKey = "";
	public static String yhmcj;
	public static String yhmrj;
	public static String productId = "";
	public static String productName = "";
	public static String productPrice = "";
	public static String marketType = "";

	/**
	 * 版本的versionCode(int)
	 */
	public static int verCode = 0;
	/**
	 * SharedPreFerence
	 */
	public static final String SHARED_PREFERENCE_NAME = "client_preferences";
	/**
	 * Toast提示信息
	 */
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
	/**
	 * 通知
	 */
	public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";

	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";

	/**
	 * Created lazily by showToast on the first call and reused on every later call.
	 */
	private static Toast toast;

	/**
	 * 中文正则表达式
	 */
	private static String zhPattern = "[\u4e00-\u9fa5]+";

	/**
	 * Same string as the meta-data key read in getChannelIdFromAssets.
	 */
	public static final String CHANNEL_ID = "channel_id";

	/**
	 * Returns 1 only when height is strictly greater than width, e.g. 1080x1920 gives 1; landscape
	 * and square displays give 0. As a side effect the raw pixel size is stored in Globe.
	 */
	public static int getScreenOrient(Activity activity) {
		int width = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		int height = activity.getWindowManager().getDefaultDisplay()
				.getHeight();
		Globe.fullScreenWidthPhysical = width;
		Globe.fullScreenHeightPhysical = height;
		if (height > width) {
			return 1;
		}
		return 0;

	}

	/**
	 * Reads the value from the application's manifest meta-data; flag 128 is
	 * PackageManager.GET_META_DATA, which populates metaData. Every failure path returns 0.
	 */
	public static int getChannelIdFromAssets(Context context) {
		int channelId = 0;
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 128).metaData;
			String channelStr = null;
			if (metaData.containsKey("channel_id")) {
				channelStr = metaData.getString("channel_id");
				// Bundle.getString returns null when the value was stored as an int, so the int is
				// read and turned into text instead.
				if (channelStr == null) {
					channelStr = "" + metaData.getInt("channel_id");
				}
			}
			Logger.log(">>> channelId|" + channelStr);
			// If the key is absent channelStr stays null and parseInt throws
			// NumberFormatException, which returns 0; a null metaData bundle instead raises the
			// NullPointerException caught below.
			int parsed = Integer.parseInt(channelStr);
			channelId = parsed;

			return channelId;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			return channelId;
		} catch (NullPointerException e) {
			e.printStackTrace();

			return channelId;
		} catch (NumberFormatException e) {
			e.printStackTrace();

			return channelId;
		}

	}

	/**
	 * Null-tolerant; a failing close is only logged, so callers can use it in finally blocks
	 * without another try.
	 */
	public static void closeStream(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
			return;
		} catch (IOException e) {
			Log.e("", "Could not close stream", e);
		}
	}

	/**
	 * 获取以指定前缀开头、总长19位的随机10进制字符串
	 * 
	 * @param prefix
	 *            前缀
	 * @return
	 */
	public static String getRandomIdWithPrefix(String prefix) {
		if (TextUtils.isEmpty(prefix)) {
			throw new IllegalArgumentException("invalid channel id");
		}
		StringBuilder builder = new StringBuilder();
		builder.append(prefix);
		int count = 19 - prefix.length();

		Random random = new Random();
		for (int j = 0; j < count; j++) {
			int digit = random.nextInt(10);
			builder.append(digit);
		}
		return builder.toString();
	}

	/**
	 * @return double 字符串转换double
	 * */
	public static double getTransStrToDouble(String value) {
		double d = 0.0;
		try {

			d = Double.parseDouble(value);

		} catch (Exception e) {
			e.printStackTrace();
			return d;
		}
		return d;
	}

	/**
	 * @return int 字符串转换int
	 * */
	public static int getTransStrToInt(String value) {
		int i = 0;
		try {
			i = Integer.parseInt(value);

		} catch (Exception e) {
			e.printStackTrace();
			return i;
		}
		return i;
	}

	/**
	 * 保留至多两位小数
	 */
	public static String CutNumber(double value) {
		// "#.##" keeps up to two decimals and drops trailing zeros: 3.456 gives "3.46", 3.10 gives
		// "3.1", 2.0 gives "2". The separators follow the default locale.
		return new DecimalFormat("#.##").format(value);
	}

	/**
	 * 读取assets中的文件内容（各行直接拼接）
	 */
	public static String getFromAssets(AssetManager manager, String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(fileName)));
		String result = "";
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				result = result + line;
			}
		} finally {
			closeStream(reader);
		}
		return result;
	}

	/**由本地获得ADV的  Bitmap对象，不存在时请求下载*/
	public static Bitmap getADV(Context context,String imageUrl)
	{
		Bitmap bitmap = null;
		if(imageUrl!= null && imageUrl.trim().length()>0&& !imageUrl.equalsIgnoreCase("null") ){
					// The cache key is the last path segment, lower-cased: ".../img/Banner.PNG"
					// becomes "banner.png". With no "/" the whole string is used.
					String imageName = imageUrl.substring(imageUrl.lastIndexOf("/")+1).toLowerCase();
					bitmap = Util.readPicFromSD(context,imageName);
					if(bitmap!=null)
					{
						Logger.log("writePicToSD", "333");
						
						}else
					{
							BootstrapManager.getInstance().sendBitmapRequest(imageUrl);
					}
		}
		return bitmap;
	}
	/**
	 * 先从本地读取图片，不存在时从网络下载并保存到本地
	 * 
	 * @param context
	 * @param imageUrl
	 * @return
	 */
	public static Bitmap returnBitMap(Context context,String imageUrl )
	{
		Bitmap bitmap = null;
		if(imageUrl!= null && imageUrl.trim().length()>0&& !imageUrl.equalsIgnoreCase("null")  )
		{
			String imageName = imageUrl.substring(imageUrl.lastIndexOf("/")+1).toLowerCase();
			
			bitmap = Util.readPicFromSD(context,imageName);
			if(bitmap==null)
			{
				// 如果本地不存在则从网络中取
				URL url = null;
				try {
					// Any URL containing "http" is taken as absolute; anything else is appended to
					// SPDBConfiguration.severPath, e.g. "/img/a.png" becomes severPath +
					// "/img/a.png".
					if (imageUrl.contains("http")) {
						url = new URL(imageUrl);
					} else {
						url = new URL(SPDBConfiguration.severPath + imageUrl);
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					return bitmap;
				}
				try {
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					// decodeStream returns null for data it cannot decode. writePicToSD then fails
					// inside its own catch and returns false, and this method returns null.
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					Util.writePicToSD(context,imageName, bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return bitmap;
	}
	/**
	 * 根据图片的url读取数据包中图片的Id。
	 * 若找不到该图片的ID则返回零。
	 * 
	 * @param imageUrl
	 *            图片的网络地址（也可以是图片的名字）
	 * 
	 * @return
	 */
	public static int getPicId(Context context, String imageUrl) {
		int id = 0;
		if (imageUrl != null && imageUrl.trim().length() > 0
				&& !imageUrl.equalsIgnoreCase("null")) {

			// 取最后一个"/"与最后一个"."之间的文件名
			int nameStart = imageUrl.lastIndexOf("/") + 1;
			int nameEnd = imageUrl.lastIndexOf(".");
			// When the last dot lies before the last slash, as in "a.b/c", the dot belongs to a
			// directory, so the name runs to the end of the string ("c").
			if (nameEnd < nameStart) {
				nameEnd = imageUrl.length();
			}
			String fileFullName = imageUrl
					.substring(nameStart, nameEnd).toLowerCase();
			// 组合得到图片对象
			if (fileFullName != null) {
				id = context.getResources().getIdentifier(fileFullName,
						"drawable", context.getPackageName());
			}
		}
		return id;
	}

	/**
	 * 读取应用文件目录中的图片
	 * 
	 * @param context
	 *            上下文
	 * @param imageUrl
	 *            图片的文件名
	 * @return 图片的Bitmap形式
	 */
	public static Bitmap readPicFromSD(Context context, String imageUrl) {
		Bitmap bitmap = null;
		try {
			File file = new File(context.getFilesDir().toString()
					+ File.separator + imageUrl);
			if (file.exists() && file.isFile()) {
				if (file.canRead()) {
					InputStream is = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(is);

					is.close();
					if (bitmap != null) {
						Logger.log("从SD卡读取图片");
					}
				}
			}
		} catch (Exception ex) {

		}
		return bitmap;
	}
	
	/**
	 * 将Bitmap以PNG格式写入应用文件目录
	 * 
	 * @param context
	 *            上下文
	 * @param imageName
	 *            图片的文件名
	 * @return 是否写入成功
	 */
	public static boolean writePicToSD(Context context, String imageName, Bitmap bitmap) {
		byte[] picBuffer = null;
		OutputStream os;
		boolean result;
		try {
			ByteArrayOutputStream baops = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baops);
			picBuffer = baops.toByteArray();

			Logger.log("writePicToSD","111");
			File imageFile = new File(context.getFilesDir().toString()+ File.separator + imageName);
			Logger.log("writePicToSD","222");
			os = new FileOutputStream(imageFile);
			os.write(picBuffer);
			os.flush();
			os.close();
			result = true;
		} catch (Exception ex) {
			result = false;
			ex.printStackTrace();
		}
		return result;
	}

	
	/**
	 * 向传入的URL发送POST请求，返回去掉换行的响应内容（短地址）
	 * @return 转化后的短地址
	 * 
	 */
	public static String returnSinaShortenUrl(String url) {
		String shortenStr = "";
		DefaultHttpClient mainClient = SPDBHttpClientUtil
				.getDefaultHttpClient();
		HttpPost post = new HttpPost(url);
		try {
			HttpResponse response = mainClient.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null && response.getStatusLine().getStatusCode() == 200) {
				byte[] entityByte = EntityUtils.toByteArray(entity);
				shortenStr = new String(entityByte, "UTF-8").trim();
				shortenStr = shortenStr.replaceAll("[\\r\\n]+", "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return shortenStr;
	}

	/**
	 * 根据图片的url读取网络图片的字节数据
	 * 
	 * @param imageUrl
	 *            图片的网络地址
	 * 
	 * @return 图片的字节数据
	 */
	public static byte[] returnBitMapBytes(String imageUrl) {
		byte[] bitmap = null;
		URL url = null;
		try {
			url = new URL(imageUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baops = new ByteArrayOutputStream();
			byte[] tempStr = new byte[100];
			while (true) {
				// read returns -1 at end of stream, which ends the loop; each pass copies at most
				// 100 bytes.
				int len = is.read(tempStr, 0, 100);
				if (len > 0) {
					baops.write(tempStr, 0, len);
				} else {
					break;
				}
			}
			bitmap = baops.toByteArray();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 描述：安卓客户端更新(跳转至浏览器下载更新)
	 * 
	 * @param context
	 */
	public static void updateApk(Context context) {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (!"".equals(Globe.updateUrl)) {
				Uri uri = Uri
						.parse(Globe.updateUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		} else {
			showToast(context, "sd卡不可用");
		}
	}

	/**
	 * 获取栈顶的Activity名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getTopActivityName(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null) {
			return tasks.get(0).topActivity.getClassName();
		}
		return null;
	}

	/**
	 * 获取包名
	 * */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 保留两位小数
	 * 
	 * @param value
	 * @return
	 */
	public static String rounding(Float value) {
		DecimalFormat df = new DecimalFormat("##0.00");
		return df.format(value);
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dpToPx(Context context, int dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * px转dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int pxToDp(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static float getTransDimenFloat(Activity activity, int dimenId) {
		return activity.getResources().getDimension(dimenId);
	}

	/**
	 * getDimension already returns scaled pixels; the cast truncates, so 10.9px gives 10.
	 */
	public static int getTransDimenInt(Activity activity, int dimenId) {
		return (int) activity.getResources().getDimension(dimenId);
	}

	public static boolean hasEclairMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
	}

	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * 用SharedPreferences解析出对应的数据值
	 * 
	 * @param key
	 *            数据对应的键
	 */
	public static String readSharedPreferences(String name, String key) {
		String value = "";
		try {
			String PREFS_NAME = name;
			SharedPreferences settings = BaseThread.getInstance().getContext()
					.getSharedPreferences(PREFS_NAME, 0);
			value = settings.getString(key, "");
		} catch (Exception e) {
			value = "";
		}
		return value;
	}

	/**
	 * 用SharedPreferences解析出对应的数据值
	 * 
	 * @param key
	 *            数据对应的键
	 */
	public static String readSharedPreferences(String key) {
		String name = "icbcmobilebankdata";
		return readSharedPreferences(name, key);
	}

	/**
	 * 用SharedPreferences写入对应的数据值
	 * 
	 * @param key
	 *            数据对应的键
	 * @param value
	 *            数据的值
	 */
	public static void writeSharedPreferences(String name, String key,
			String value) {
		String PREFS_NAME = name;
		SharedPreferences settings;
		try {
			settings = BaseThread.getInstance().getContext()
					.getSharedPreferences(PREFS_NAME, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			editor.commit();
			Logger.log("写入" + key + "的数据，成功！");
		} catch (Exception e) {
			Logger.log("写入" + key + "的数据，失败！");
		}
	}

	// 使用默认的SharedPreferences文件名写入
	public static void writeSharedPreferences(String key, String value) {
		
		try {			
			String name = "icbcmobilebankdata";
			writeSharedPreferences(name, key, value);
		} catch (Exception e) {
		}

	}

	/**
	 * @return boolean[3] 全键盘类型的标志
	 */
	public static boolean[] getKeyboardOrdered() {
		boolean[] result = new boolean[3];
		result[0] = false;
		result[1] = true;
		result[2] = true;

		readSharedPreferences("KeyboardType");

		return result;
	}

	/**
	 * 解析字符串中的 K,V对，返回HashMap
	 * 
	 * @param params
	 *            字符串
	 * @return hashMap 结果
	 */
	public static HashMap<String, String> StringParamsToHashMap(String params) {
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			String[] param = params.split("&");
			for (String r : param) {
				if ("".equals(r)) {
					continue;
				}
				String[] p = null;
				try {
					// split drops trailing empty strings: "b=" yields ["b"] and "=" yields an
					// empty array. "a=1=2" yields three parts, of which only the first two are
					// used.
					p = r.split("=");
				} catch (Exception e) {
				}

				try {
					result.put(p[0], p[1]);
				} catch (Exception e) {
					// Reached when p has fewer than two parts; an empty array maps the empty key
					// to "".
					result.put(p.length > 0 ? p[0] : "", "");
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * { 获取手机网络或者WIFI下的类型 [0]:networkType [1]:extraInfo }
	 */
	public static String[] getConnectType() {
		String[] connectType = new String[2];
		ConnectivityManager connManager = (ConnectivityManager) BaseThread
				.getInstance().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		// getActiveNetworkInfo() returns null with no active network. With no network, or for any
		// type other than WIFI or MOBILE, both array entries stay null.
		if (networkInfo == null) {
			return connectType;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			networkInfo = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			connectType[0] = (networkInfo.getTypeName() == null) ? ""
					: networkInfo.getTypeName().toLowerCase();
			connectType[1] = (networkInfo.getExtraInfo() == null) ? ""
					: networkInfo.getExtraInfo().toLowerCase();
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			networkInfo = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			connectType[0] = (networkInfo.getTypeName() == null) ? ""
					: networkInfo.getTypeName().toLowerCase();
			connectType[1] = (networkInfo.getExtraInfo() == null) ? ""
					: networkInfo.getExtraInfo().toLowerCase();
		}
		return connectType;
	}

	/**
	 * isActive() is true when some view is active in the input method. The application window
	 * token lets any view attached to the window dismiss the keyboard.
	 */
	public static void hideSoftInput(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) view
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					view.getApplicationWindowToken(), 0);
		}

	}

	/**
	 * Defers showSoftInput by 300 ms; postDelayed runs it on the EditText's UI thread rather than
	 * immediately.
	 */
	public static void showSoftInputDelay(final EditText editText) {
		editText.postDelayed(new Runnable() {
			public void run() {
				Util.showSoftInput(editText);
			}
		}, 300L);
	}

	/**
	 * Focus is requested first because showSoftInput acts on the focused view; "input_method" is
	 * the value of Context.INPUT_METHOD_SERVICE.
	 */
	static void showSoftInput(EditText editText) {
		editText.requestFocus();
		((InputMethodManager) editText.getContext().getSystemService(
				"input_method")).showSoftInput(editText, 0);
	}

	/**
	 * 通过读取 ro.kernel.qemu 属性判断是否运行在模拟器中
	 */
	public static boolean isRunningInEmualtor() {
		Process process = null;
		DataOutputStream outputStream = null;
		BufferedReader reader = null;
		// Every path except a successful parse of 1 overwrites this with false.
		boolean isEmulator = true;
		try {
			process = Runtime.getRuntime()
					.exec("getprop ro.kernel.qemu");
			outputStream = new DataOutputStream(
					process.getOutputStream());
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream(), "GBK"));
			outputStream.writeBytes("exit\n");
			outputStream.flush();
			process.waitFor();
			int qemu = Integer.valueOf(reader.readLine()).intValue();
			if (qemu != 1) {
				isEmulator = false;
			}
		} catch (Exception ex) {
			Log.d("com.droider.checkqemu", "run failed" + ex.getMessage());
			isEmulator = false;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
			}
			Log.d("com.droider.checkqemu", "run finally");
		}
		return isEmulator;
	}

	/**
	 * 按分隔符分割字符串，并去除每段首尾空白
	 */
	public static ArrayList<String> splitTrimString(String source,
													String separator) {
		if (source == null)
			throw new NullPointerException();
		if ((separator == null) || (separator.length() < 1)) {
			throw new IllegalArgumentException();
		}
		ArrayList<String> arraystr = new ArrayList<String>();
		int start = 0;
		int sourceLength = source.length();
		int separatorLength = separator.length();
		do {
			int index = source.indexOf(separator, start);
			if (index < 0)
				index = sourceLength;
			arraystr.add(source.substring(start, index).trim());
			if (index == sourceLength)
				return arraystr;
			start = index + separatorLength;
		} while (start != sourceLength);
		arraystr.add("");
		return arraystr;

	}

	/**
	 * 按多个分隔符中最先出现的一个分割字符串，并去除每段首尾空白
	 */
	public static ArrayList<String> splitTrimString(String source,
													String[] separators) {
		ArrayList<String> list = new ArrayList<String>();
		int start = 0;
		int sourceLength = source.length();
		do {
			int nearest = -1;
			int length = 0;
			for (int i = 0; i < separators.length; i++) {
				int index = source.indexOf(separators[i], start);
				if (index != -1) {
					if (nearest == -1) {// 第一个找到的分隔符
						nearest = index;
						length = separators[i].length();
					} else if (index < nearest) {// 取位置更靠前的分隔符
						nearest = index;
						length = separators[i].length();
					}
				}
			}
			// 找不到分隔符
			if (nearest < 0)
				nearest = sourceLength;
			list.add(source.substring(start, nearest).trim());
			if (nearest == sourceLength)
				return list;
			start = nearest + length;
		} while (start != sourceLength);
		list.add("");
		return list;
	}

	/** 将yyyy-MM-dd HH:mm:ss格式的字符串转换为Date */
	public static Date yyyymmddhhmmssToDate(String dateStr) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpleDateFormat.parse(dateStr);

		} catch (ParseException e) {
			e.printStackTrace();
			return date;

		}
		return date;
	}

	/**
	 * Pads a single digit to two characters: 7 gives "07", 12 gives "12".
	 */
	private static String roundDigit(int value) {
		if (value < 10) {
			return "0" + value;
		}
		return "" + value;
	}

	/*** 将日期格式化为MM/dd HH:mm */
	public static String dateToMMDDHHMM(Date date) {
		int month = date.getMonth() + 1;
		int day = date.getDate();
		int hour = date.getHours();
		int minute = date.getMinutes();
		StringBuilder builder = new StringBuilder();
		builder.append(roundDigit(month)).append("/")
				.append(roundDigit(day));
		builder.append(" ");
		builder.append(roundDigit(hour)).append(":")
				.append(roundDigit(minute));
		return builder.toString();
	}

	 private static final boolean NUM_TRANS_DEBUG = true;

	/**
	 * 计算字符串（去除首尾空白后）的SHA-1十六进制摘要
	 * 
	 * @return
	 */
	public static String getFileSHA1(String aByte) {
		aByte = aByte.trim();
		StringBuffer buffer = new StringBuffer();
		String macSignature = "";
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
			messagedigest.update(aByte.getBytes("UTF-8"));
			byte[] md = messagedigest.digest();
			for (int i = 0; i < md.length; i++) {
				// Masking turns the signed byte into 0 to 255; single hex digits are zero-padded,
				// so 0x0a gives "0a" rather than "a".
				int shaStr = md[i] & 0xFF;
				String str = Integer.toHexString(shaStr);
				if (str.length() == 1) {
					buffer.append("0");
					buffer.append(str);
				} else {
					buffer.append(str);
				}
			}
			macSignature = buffer.toString();
		} catch (Exception e) {

		}
		return macSignature;
	}

	/**
	 * Hashes the bytes as given with no trimming, so it matches the String version only for text
	 * with no surrounding whitespace, encoded as UTF-8.
	 */
	public static String getFileSHA1(byte[] aByte) {
		StringBuffer buffer = new StringBuffer();
		String macSignature = "";
		try {

			MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
			messagedigest.update(aByte);
			byte[] md = messagedigest.digest();
			for (int i = 0; i < md.length; i++) {
				int shaStr = md[i] & 0xFF;
				String str = Integer.toHexString(shaStr);
				if (str.length() == 1) {
					buffer.append("0");
					buffer.append(str);
				} else {
					buffer.append(str);
				}
			}
			macSignature = buffer.toString();
		} catch (Exception e) {

		}
		return macSignature;
	}

	/**
	 * 判断网络状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvaiable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			// 没有网络
			return false;
		}
		return true;
	}

	/**
	 * 描述：改应用Toast显示。
	 * 
	 * @param context
	 * @param info
	 */
	public static void showToast(Context context, String info) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.toast, null);
		android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView messageTv = (TextView) v.findViewById(R.id.message);
		messageTv.setLayoutParams(param);
		messageTv.setText(info);
		// One Toast is reused, so a new message replaces the one showing instead of queuing behind
		// it. The toast is built on the application context.
		if (toast == null) {
			toast = new Toast(context.getApplicationContext());
			toast.setView(v);
		} else {
			toast.setView(v);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 对字符串中的中文部分按指定字符集进行URL编码
	 */
	public static String encode(String text, String charset)
			throws UnsupportedEncodingException {
		Matcher matcher = Pattern.compile(zhPattern).matcher(text);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(buffer, URLEncoder.encode(
					matcher.group(0), charset));
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}

	/*
	 * 获取应用的versionCode（首次获取后缓存）
	 */
	public static int getFullVerCode(Context context) {
		if (verCode == 0) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);

				verCode = info.versionCode;
			} catch (Exception e) {
			}
		}
		return verCode;
	}

	/*
	 * 获取应用的versionName
	 */
	public static String getVersionName(Context context)
			throws PackageManager.NameNotFoundException {
		String versionName = null;

		PackageInfo info = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);

		versionName = info.versionName;

		return versionName;
	}

	/**
	 * 获得当日日期
	 * 
	 * @return
	 */
	public static String getFormatDay() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date());
	}
}
