/*
 * Formats prices, volumes and dates into display strings, turns screen metrics into the shared
 * Globe layout values, decodes 808A quote responses into a Data808A, and caches per-market
 * Struct808B static data as serialised files. Stored values go through RmsAdapter, and each use is
 * opened with get and ended with close. initSPDBSDK depends on the cache: readMarketDataFromFile
 * takes the market signs stored under "marketsigns" and needs one file per sign, written earlier
 * by writeMarketSDMToFile, before it registers them with MarketStaticDataModel. decode808A reads
 * per-market counts and session times from RmsAdapter, and windowInit writes screen values into
 * static Globe fields shared across the process.
 */
package com.raldato.invest.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.raldato.invest.BaseThread;
import com.raldato.invest.BootstrapManager;
import com.raldato.invest.Globe;
import com.raldato.invest.R;
import com.raldato.invest.application.SPDBConfiguration;
import com.raldato.invest.model.Data808A;
import com.raldato.invest.model.ExchangeKlineDate;
import com.raldato.invest.model.MarketStaticDataModel;
import com.raldato.invest.model.Spreads;
import com.raldato.invest.model.SpreadsManager;
import com.raldato.invest.model.vo.Struct808B;
import com.raldato.invest.net.Response;
import com.raldato.invest.net.StructRequest;
import com.raldato.invest.net.StructResponse;
import com.raldato.invest.rms.RmsAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every member is static and there are no instance fields. The lint suppression covers the
 * SimpleDateFormat and String.format calls, which all use the default locale, so getWeek's day
 * names and formatIncrease's decimal mark follow the device language.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class Functions {

	/**
	 * 返回直接用于显示的float
	 * 
	 * @param f
	 * @param decimal
	 *            小数位长度
	 * @return String
	 */
	public static String getFloatString(Float f, int decimal) {
		// Pads with zeros up to decimal places but never truncates: 1.5f with decimal 3 becomes
		// "1.500", while 1.2345f with decimal 2 stays "1.2345".
		String returnStr = String.valueOf(f);
		try {
			// A null Float becomes "null", which has no second part after the split; indexing [1]
			// throws, the exception is printed and "null" is returned.
			String tempStr = returnStr.split("\\.")[1];
			for (int i = 0; i < decimal - tempStr.length(); i++) {
				returnStr += "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;

	}

	public static String[] getAdsPort(String strIn) {		
		String reslut[] = new String[2];
		int iIndex = 0;
		// Splits at the first colon only: "host:8080" sets iIndex to 5, so the host is "host" and
		// the port is everything after that colon, including any further colons.
		for (int i = 0; i < strIn.length(); i++) {
			if (strIn.charAt(i) == ':') {
				iIndex = i + 1;
				break;
			}
		}
		// With no colon iIndex stays 0 and substring(0, -1) throws
		// StringIndexOutOfBoundsException, so callers must pass a string that contains ':'.
		reslut[0] = strIn.substring(0, iIndex - 1);
		reslut[1] = strIn.substring(iIndex, strIn.length());		
		return reslut;
	}

	/**
	 * 将一个word转为字符串
	 * 
	 * @param value
	 * @return
	 */
	public static String wordToString(int value) {
		// Keeps only the low 16 bits and puts the low byte first: 0x4241 gives bytes 0x41 then
		// 0x42, which decode as "AB" under an ASCII-compatible default charset.
		byte[] buffer = new byte[2];
		buffer[1] = (byte) ((value & 0xFF00) >> 8);
		buffer[0] = (byte) (value & 0xFF);
		return new String(buffer);
	}

	/**
	 * 将菜单选中的下标信息写入数据库 将数组中的数据缓存入数据库
	 */
	public static void saveMenuIndexs() {
		// Encodes Globe.menuSelectIndexs with StructRequest's int writer and stores the bytes
		// under "SHORTCUT_MENU", then closes the adapter.
		RmsAdapter rmsAdapter = RmsAdapter.get();
		StructRequest st = new StructRequest();
		st.writeInts(Globe.menuSelectIndexs);
		rmsAdapter.put("SHORTCUT_MENU", st.getBytes());
		rmsAdapter.close();
	}

	/**
	 * 格式化亿万格式
	 * 
	 * @param num
	 * @return
	 */
	public static String formatNumString2(long num) {
		// Zero is shown as "-" rather than "0万".
		return (num == 0) ? "-" : formatNumString2(String.valueOf(num));
	}

	/**
	 * 格式化亿万格式
	 * 
	 * @param numStr_
	 * @return
	 */
	public static String formatNumString2(String numStr_) {
		// Treats the input as a count already in units of 万: up to five digits it just gets that
		// suffix, so "12345" becomes "12345万".
		String numStr = numStr_.trim();
		int len_num = (numStr.trim()).length();
		if (len_num <= 5) {
			numStr += "万";
		} else {
			// Longer values get a point four digits from the right, which changes 万 to 亿, and are
			// then cut to five characters without rounding: "1234567" becomes "123.4567", then
			// "123.4", then "123.4亿".
			StringBuffer sb = new StringBuffer();
			sb.append(numStr.substring(0, len_num - 4)).append(".").append(
					numStr.substring(len_num - 4, len_num));
			numStr = sb.toString();

			sb = new StringBuffer();
			sb.append(numStr.substring(0, 5));
			numStr = sb.toString();
			
			// If the cut ends right after the point, the point is dropped: "12345678" becomes
			// "1234.5678", is cut to "1234.", and ends as "1234亿".
			if (numStr.charAt(4) == '.') {
				sb = new StringBuffer();
				sb.append(numStr.substring(0, 4)).append("亿");
				numStr = sb.toString();
			} else {
				sb.append("亿");
				numStr = sb.toString();
			}

		}
		return numStr;
	}

	/**
	 * 格式化单位
	 */
	public static String formatNumString(long num) {
		return (num == 0) ? "-" : formatNumString(String.valueOf(num));
	}

	/**
	 * 格式化单位
	 */
	public static String formatNumString(String numStr_) {
		// Works on a plain count: a value of up to seven digits is returned trimmed but otherwise
		// unchanged.
		String numStr = numStr_.trim();
		int len_num = (numStr).length();
		if (len_num <= 7) {
		} else if ((len_num < 10)) {
			// Eight or nine digits get a point four from the right, are cut to five characters and
			// take 万: "123456789" becomes "12345.6789", then "12345", then "12345万".
			StringBuffer sb = new StringBuffer();
			sb.append(numStr.substring(0, len_num - 4)).append(".").append(
					numStr.substring(len_num - 4, len_num));
			numStr = sb.toString();

			sb = new StringBuffer();
			sb.append(numStr.substring(0, 5));
			numStr = sb.toString();
			
			if (numStr.charAt(4) == '.') {
				sb = new StringBuffer();
				sb.append(numStr.substring(0, 4)).append("万");
				numStr = sb.toString();
			} else {
				sb.append("万");
				numStr = sb.toString();
			}

		} else {
			// Ten or more digits get the point eight from the right and take 亿: "1234567890"
			// becomes "12.34567890", is cut to "12.34" and ends as "12.34亿". A point left as the
			// fifth character is dropped, as in the 万 branch.
			StringBuffer sb = new StringBuffer();
			sb.append(numStr.substring(0, len_num - 8)).append(".").append(
					numStr.substring(len_num - 8, len_num));
			numStr = sb.toString();
			
			sb = new StringBuffer();
			sb.append(numStr.substring(0, 5));
			numStr = sb.toString();
			
			if (numStr.charAt(4) == '.') {
				sb = new StringBuffer();
				sb.append(numStr.substring(0, 4)).append("亿");
				numStr = sb.toString();
			} else {
				sb.append("亿");
				numStr = sb.toString();
			}

		}
		return numStr;
	}

	public static String getRealCode(String strCode) {
		// Only strings longer than two characters are changed, and the prefix check is
		// case-sensitive: "SH600000" becomes "600000", while "sh600000" and a bare "SH" come back
		// unchanged.
		if (strCode.length() > 2) {
			String sub = strCode.substring(0, 2);
			if (sub.equals("SZ") || sub.equals("SH") || sub.equals("BI")
					|| sub.equals("SC") || sub.equals("DC") || sub.equals("ZC")
					|| sub.equals("SF") || sub.equals("SG") || sub.equals("FE") || sub.equals("HK") || sub.equals("IX")) {
				strCode = strCode.substring(2, strCode.length());
			}
		}
		return strCode;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, so positive results round to the nearest pixel: 15dp at
		// density 1.5 gives 22.5 + 0.5, which is 23px.
		return (int) (dpValue * scale + 0.5f);
	}

	// Replaces each digit 0-9 by a fixed substitution and copies every other character.
	// change2String applies the exact inverse table, so for text whose digits are all 0-9,
	// change2String(changeString(s)) returns s. A character that Character.isDigit accepts but
	// that is not 0-9 matches no branch and is dropped.
	public static String changeString(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				// 是否是数字
				if (str.charAt(i) == '0') {
					sb.append(3);
				} else if (str.charAt(i) == '1') {
					sb.append(5);
				} else if (str.charAt(i) == '2') {
					sb.append(7);
				} else if (str.charAt(i) == '3') {
					sb.append(8);
				} else if (str.charAt(i) == '4') {
					sb.append(0);
				} else if (str.charAt(i) == '5') {
					sb.append(2);
				} else if (str.charAt(i) == '6') {
					sb.append(1);
				} else if (str.charAt(i) == '7') {
					sb.append(4);
				} else if (str.charAt(i) == '8') {
					sb.append(9);
				} else if (str.charAt(i) == '9') {
					sb.append(6);
				}
			} else {
				sb.append(str.charAt(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 数字变换规则为：{"0","1","2","3","4","5","6","7","8","9"} ==>
	 * {"4","6","5","0","7","1","9","2","3","8"};
	 * 
	 * @param str
	 * @return
	 */
	public static String change2String(String str) {
		// Undoes changeString digit by digit: changeString maps '0' to 3, and this method maps '3'
		// back to 0.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				// 是否是数字
				if (str.charAt(i) == '0') {
					sb.append(4);
				} else if (str.charAt(i) == '1') {
					sb.append(6);
				} else if (str.charAt(i) == '2') {
					sb.append(5);
				} else if (str.charAt(i) == '3') {
					sb.append(0);
				} else if (str.charAt(i) == '4') {
					sb.append(7);
				} else if (str.charAt(i) == '5') {
					sb.append(1);
				} else if (str.charAt(i) == '6') {
					sb.append(9);
				} else if (str.charAt(i) == '7') {
					sb.append(2);
				} else if (str.charAt(i) == '8') {
					sb.append(3);
				} else if (str.charAt(i) == '9') {
					sb.append(8);
				}
			} else {
				sb.append(str.charAt(i));
			}
		}
		return sb.toString();
	}

	// Returns "" for a sign that matches none of the six market constants.
	// getMarketSignByMarketName maps the same six names back and returns -1 for any other name.
	public static String getMarketNameByMarketSign(int type) {
		String marketName = "";
		if( type  == Globe.MARKETG1 )
		{
			marketName = "G1";
		}else if (type == Globe.MARKETG2) { 
			marketName  = "G2";
		} else if (type == Globe.MARKETW1) {
			marketName  = "W1";
		} else if (type == Globe.MARKETW2) {
			marketName  = "W2";
		} else if (type ==  Globe.MARKETO1) {
			marketName = "O1";
		} else if (type == Globe.MARKETSG) {
			marketName = "SG";
		}
		return marketName;
	}

	public static int getMarketSignByMarketName(String marketName) {
		int marketSign = -1;
		// Matching is exact and case-sensitive, and a null name throws NullPointerException from
		// equals.
		if (marketName.equals("G1")) {
			marketSign = Globe.MARKETG1;
		} else if (marketName.equals("G2")) {
			marketSign = Globe.MARKETG2;
		} else if (marketName.equals("W1")) {
			marketSign = Globe.MARKETW1;
		} else if (marketName.equals("W2")) {
			marketSign = Globe.MARKETW2;
		} else if (marketName.equals("O1")) {
			marketSign = Globe.MARKETO1;
		} else if (marketName.equals("SG")) {
			marketSign = Globe.MARKETSG;
		}
		return marketSign;
	}

	/**
	 * 生成按下/普通两种状态的颜色背景
	 */
	public static StateListDrawable addStateDrawable(Context context,
			int idNormal, int idPressed) {
		StateListDrawable sd = new StateListDrawable();
		// idNormal and idPressed are passed straight to ColorDrawable as ARGB colors, so callers
		// must pass resolved color values, not resource ids.
		ColorDrawable normal = new ColorDrawable(idNormal);
		ColorDrawable pressed = new ColorDrawable(idPressed);
		// StateListDrawable uses the first state set that matches, so the pressed entries must
		// come first, and the empty set, which matches every state, must stay last as the
		// fallback.
		sd.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sd.addState(new int[] { android.R.attr.state_enabled }, normal);
		sd.addState(new int[] {}, normal);
		return sd;

	}

	/**
	 * 判断屏幕是否为亮
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * 获取当前手机屏幕的宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWith(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// Gets the default display through the window service, so any Context works, not only an
		// Activity.
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		display.getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取当前手机屏幕的宽度减去两侧边距
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWithoff(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		display.getMetrics(dm);
		// Subtracts the dip15 dimension once for each side. getDimensionPixelOffset truncates it
		// to whole pixels, so if it resolves to 22px a 720px-wide screen gives 676.
		int padding = context.getResources().getDimensionPixelOffset(
				R.dimen.dip15);
		return dm.widthPixels - 2 * padding;
	}

	/**
	 * 获取当前手机屏幕的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();

		display.getMetrics(dm);
		return dm.heightPixels;

	}

	/**
	 * 获取状态栏高度，失败时返回-1
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusHeight(Context context) {
		int statusHeight = -1;
		try {
			// Finds the status-bar height by reflection on the platform's internal dimension
			// class. The field holds a resource id, and getDimensionPixelSize turns it into
			// pixels. Any failure along the way, such as a missing class or field, is printed and
			// leaves the result at -1.
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");

			Object object = clazz.newInstance();

			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());

			statusHeight = context.getResources().getDimensionPixelSize(height);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}

	/**
	 * 提示帮助
	 * 
	 * @param mainView
	 *            显示在的view
	 * @param inflater
	 *            LayoutInflater
	 * @param layoutid
	 *            需要显示的layout布局id
	 * @param key
	 *            RMS存储的key
	 */
	public static PopupWindow displayHelpHint(View mainView,
			LayoutInflater inflater, int layoutid, final String key) {
		// Inflates the layout without a parent and shows it as a focusable, full-screen popup
		// anchored at the left of mainView's window, so it covers the screen until it is touched.
		final View view = inflater.inflate(layoutid, null);
		final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Any exception while setting up or showing the popup is swallowed, and the window is
		// still returned even if it is not showing.
		try {
			window.setFocusable(true);
			window.setTouchable(true);
			window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			window.showAtLocation(mainView, Gravity.LEFT, 0, 0);

			// The first ACTION_DOWN anywhere on the hint records it as seen and dismisses the
			// popup. Returning false leaves the event unconsumed.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// With a null key only the in-memory flag Globe.isFirstEntryKline is
						// cleared; otherwise 1 is saved under key through RmsAdapter.
						if (key == null) {
							Globe.isFirstEntryKline = false;
						} else {
							// The save runs on a new thread, so the touch handler and dismiss do
							// not wait for it. That thread logs the stored value before and after
							// the put, then closes the adapter.
							new Thread(new Runnable() {

								@Override
								public void run() {
									RmsAdapter mRmsAdapter = RmsAdapter.get();
									Logger.log(key + "key", mRmsAdapter
											.getString(key) + "");
									mRmsAdapter.put(key, 1);
									Logger.log(key + "key", mRmsAdapter
											.getInt(key) + "");
									mRmsAdapter.close();
								}
							}).start();

						}
						window.dismiss();
					}
					return false;
				}
			});
		} catch (Exception e) {

		}
		return window;

	}

	/**
	 * 判断应用进程是否处于后台
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// Only the entry whose process name equals the package name counts. It is reported as
		// background only at exactly IMPORTANCE_BACKGROUND, so every other importance level counts
		// as foreground, and a missing entry also gives false.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					Logger.log("后台", appProcess.processName);
					return true;
				} else {
					Logger.log("前台", appProcess.processName);
					return false;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * 字符串转int，null返回-1，空串返回0
	 * 
	 * @param value
	 */
	public static int parseInt(String value)
	{
		int result = -1;
		if(value == null)
		{
			return result;
		} //if
		else if("".equals(value))
		{
			return 0;
		} //else if
		// Any other string goes to Integer.valueOf, so "abc", or "5" with a space before it,
		// throws NumberFormatException to the caller.
		result = Integer.valueOf(value);
		return result;
	}

	/**
	 * 获取持仓列表中某只股票的上市状态
	 */
	public static int getOnlineStatus(String strcode, String marketSign) {
		// Status codes: 3 when any of the three spread maps is missing, 2 when the code is in none
		// of them, 1 when any map that holds it reports getOnLine() of 0, and 0 otherwise. Codes 1
		// and 2 cannot both apply, because 1 needs the code to be present.
		int iStatus = 0;
		// 获取行情数据缓存集合的实例
		SpreadsManager spreadsManager = SpreadsManager.getInstance();
		// marketSign is parsed with Integer.valueOf for each lookup, so a non-numeric string
		// throws NumberFormatException before any map is checked.
		LinkedHashMap<String, Spreads> spreadsD1Map = spreadsManager.getLinkedSpreads(1, Integer.valueOf(marketSign));
		LinkedHashMap<String, Spreads> spreadsD2Map = spreadsManager
				.getLinkedSpreads(2, Integer.valueOf(marketSign));
		LinkedHashMap<String, Spreads> spreadsD3Map = spreadsManager
				.getLinkedSpreads(3, Integer.valueOf(marketSign));
		if(spreadsD1Map == null
				|| spreadsD2Map == null
				|| spreadsD3Map == null)
		{
			iStatus = 3;
		} //if
		else
		{
			if(!spreadsD1Map.containsKey(strcode) 
					&& !spreadsD2Map.containsKey(strcode) 
					&& !spreadsD3Map.containsKey(strcode))
			{
				iStatus = 2;
			} //if
			if( (spreadsD1Map.containsKey(strcode) && spreadsD1Map.get(strcode).getOnLine() == 0)
				|| (spreadsD2Map.containsKey(strcode) && spreadsD2Map.get(strcode).getOnLine() == 0)
			    || (spreadsD3Map.containsKey(strcode) && spreadsD3Map.get(strcode).getOnLine() == 0))
			{
				iStatus = 1;
			} //if
		} //else
		
		return iStatus;
	}
	
	   public static Date strToDate(String strDate) {
	        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMdd");
	        ParsePosition pos = new ParsePosition(0);
	        // Parsing with a ParsePosition returns null instead of throwing when the text does not
	        // begin with a yyyyMMdd date. The formatter is lenient by default, so a day past the
	        // month's end rolls into the next month, and characters after the date are ignored.
	        return formatter.parse(strDate, pos);
	    }

	    public static String getWeek(String sdate) {
	        // 再转换为时间
	        Date date = strToDate(sdate);
	        Calendar c = Calendar.getInstance();
	        c.setTime(date);
	        // "EEEE" gives the full day name in the default locale, which is why the callers
	        // compare against both the Chinese and the English names.
	        SimpleDateFormat df = new SimpleDateFormat("EEEE");
	        return df.format(c.getTime());
	    }

		public static String getWeekStr(String week) {
			// Steps back to the nearest earlier Monday-to-Friday day. Sunday goes back 2 days and
			// Monday back 3, both landing on the previous Friday; Saturday and Tuesday to Friday
			// go back 1. The result comes from getNextDay as yyyyMMdd. A day name in another
			// language matches no branch, and the name itself is returned.
			String date = getWeek(week);
			if ("星期日".equals(date) || "Sunday".equals(date)) {
				date = getNextDay(week, "-2");
			} else if ("星期一".equals(date) || "Monday".equals(date)) {
				date = getNextDay(week, "-3");
			} else if ("星期二".equals(date) || "Tuesday".equals(date)) {
				date = getNextDay(week, "-1");
			} else if ("星期三".equals(date) || "Wednesday".equals(date)) {
				date = getNextDay(week, "-1");
			} else if ("星期四".equals(date) || "Thursday".equals(date)) {
				date = getNextDay(week, "-1");
			} else if ("星期五".equals(date) || "Friday".equals(date)) {
				date = getNextDay(week, "-1");
			} else if ("星期六".equals(date) || "Saturday".equals(date)) {
				date = getNextDay(week, "-1");
			}
			return date;
		}

		public static String getNextDay(String nowdate, String delay) {
			String systemTime = "";
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date nowDate = strToDate(nowdate);
				// Works in seconds: delay is a signed whole number of days, so "-3" subtracts 3 ×
				// 86400 seconds from the parsed moment, and the result is formatted back in the
				// default time zone. Any failure, including a date or delay that does not parse,
				// is swallowed and "" is returned.
				long myTime = (nowDate.getTime() / 1000) + Integer.parseInt(delay)
						* 24 * 60 * 60;
				nowDate.setTime(myTime * 1000);
				systemTime = sdf.format(nowDate);
			} catch (Exception e) {
			}
			return systemTime;
		}
		
		/**
		 * 判断是否是星期日或者星期六
		 * 
		 * @param week
		 * @return int
		 */
		public static int getTradeDayDelay(String week) {
			// Counts the days from the given date to the next Monday: 2 for Saturday, 1 for
			// Sunday, and 0 on weekdays or for a day name in neither language.
			int delay = 0;
			String date = getWeek(week);
			if ("星期日".equals(date) || "Sunday".equals(date)) {
				delay = 1;
			} else if("星期六".equals(date) || "Saturday".equals(date)) {
				delay = 2;
			}
			return delay;
		}

		/**
		 * 
		 * @param d
		 *            原始格式的double
		 * @return 标准格式字符串
		 */
		public static String Double2StringStandard(Context mContext, double d) {
			// Zero prints as "--"; other values go to doDouble2String, which uses no decimals
			// below 10000. Double2StringStandard_cjzl does the same with two decimals.
			if (d == 0)
				return "--";
			return doDouble2String(mContext, d, 0);
		}
		
		public static String Double2StringStandard_cjzl(Context mContext, double d) {
			if (d == 0)
				return "--";
			return doDouble2String(mContext, d, 2);
		}

		@SuppressLint("NewApi")
		public static String doDouble2String(Context mContext, double d, int decimal) {
			// A null Context returns "", because the unit strings come from resources.
			if (mContext == null) {
				return "";
			}
			String fhb = "";
			// The sign is kept aside and the absolute value is formatted, so -123456 comes out as
			// "-" followed by the formatted 123456.
			if (d < 0) {
				fhb = "-";
			}
			d = Math.abs(d);
			// Below 10000 only decimal values 0, 1 and 2 choose a pattern; any other value leaves
			// df null, and format throws NullPointerException.
			if (d < 10000) {
				DecimalFormat df = null;
				if (decimal == 0) {
					df = new DecimalFormat("0");
				}
				if (decimal == 1) {
					df = new DecimalFormat("0.0");
				}
				if (decimal == 2) {
					df = new DecimalFormat("0.00");
				}

				return fhb + df.format(d);
			} else {
				// From 10000 up, the value is divided by 10000 at each step, at most three times,
				// and printed with two decimals rounded HALF_UP plus the matching unit: 123456
				// becomes 12.3456, which prints as "12.35" followed by R.string.unit_wan. A value
				// still at 10000 or more after the third division stays in unit_wanyi with a
				// larger whole part.
				DecimalFormat df = new DecimalFormat("#.00");			
				df.setRoundingMode(RoundingMode.HALF_UP);
				d /= 10000;
				if (d < 10000) {
					return fhb + df.format(d)
							+ mContext.getResources().getString(R.string.unit_wan);
				} else {
					d /= 10000;
					if (d < 10000) {
						return fhb + df.format(d)
								+ mContext.getResources().getString(R.string.unit_yi);
					} else {
						d /= 10000;
						return fhb + df.format(d)
								+ mContext.getResources().getString(R.string.unit_wanyi);
					}
				}
			}

		}

		/**
		 * 解析808A包
		 * 
		 * @return
		 */
		public static Data808A decode808A(final Response response, Data808A data,
				byte[] buffer, int length, boolean isNeedLocalKline, int period,int marketsign) {
			// Reads the 808A body from buffer into data and returns the same object.
			// StructResponse reads in sequence, so every read below must follow the byte layout
			// exactly; dropping or adding one would shift every later field.
			StructResponse resp = new StructResponse(buffer);
			String asxCode = "";
			int decLen = 0;
			int cp = 0;
			int dealDate = 0;
			int dealTime = 0;
			int openPrice = 0;
			int highPrice = 0;
			int lowPrice = 0;
			int newPrice = 0;
			int trade_num = 0;
			int trade_money = 0;
			byte[] temp = null;
			int askVolArray[] = null;
			int askNumberArray[] = null;
			int bidVolArray[] = null;
			int position = 0;
			int entrySize = 0;
			boolean isSGFlag = false;
			if(Globe.MARKETSG == marketsign)
			{
				isSGFlag = true;
			}
			// 重设套餐值
			RmsAdapter adapter = RmsAdapter.get();
			int posA = 0;
			int posB = 0;
			int posC = 0;
			posA = adapter.getInt("static_i"+marketsign);
			posB = adapter.getInt("static_j"+marketsign);
			posC = adapter.getInt("static_k"+marketsign);
			dealDate = adapter.getInt("current_date"+marketsign, 0);
			int startTime = adapter.getInt("start_time"+marketsign, 0);
			int endTime = adapter.getInt("close_time"+marketsign, 0);
			adapter.close();
			// A stored date of 0 falls back to today's date as yyyyMMdd in the default time zone.
			if (dealDate == 0) {
				long noTrade = System.currentTimeMillis();
				Date todayDate = new Date(noTrade);
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				dealDate = Integer.parseInt(format.format(todayDate));
			}
			// Joins date and HHmm time into one yyyyMMddHHmm number: multiplying the date by 10000
			// leaves the last four digits for the time, so a start time of 930 is read as 09:30.
			// The long cast keeps the product from overflowing int. formatData then turns that
			// moment into epoch seconds.
			int startTimeLong = formatData(dealDate*(long)10000 + startTime);
			int endTimeLong = formatData(dealDate*(long)10000 + endTime);
			// 808A包的标志位
			int zipFlag = response.getTab(0x808A);
			
			// Bit 0x200 of the 808A tab selects the multi-packet layout: each sub-packet has its
			// own header, and the loop runs until no bytes remain.
			if ((zipFlag & 0x200) != 0) {
				// 多包时K线数据逐包累加
				int totalSize = 0;
				int len = resp.available(); // 是否还有包
				while (len > 0) {
					// These per-packet flags decide compression: bit 0x20, tested below, marks
					// this packet's K-line bytes as zlib-compressed.
					int packetFlags = resp.readShort();
					resp.readInt();
					int dataType = resp.readByte();
					int options = resp.readByte();
					int tradeState = resp.readByte();
					// entrySize is a byte count when the data is compressed and a record count
					// when it is not, as the two reads below show.
					entrySize = resp.readShort();
					resp.readShort();
					asxCode = resp.readString();
					// options bit 1 adds a string that is skipped; bit 2 adds two skipped bytes,
					// followed by the decimal length and cp.
					if ((options & 1) != 0) {
						resp.readString();
					}
					if ((options & 2) != 0) {
						resp.readByte();
						resp.readByte();
						decLen = resp.readByte();
						cp = resp.readInt();
					}

					// dataType bit 1 means a quote block follows. Each of the three arrays is read
					// only when its count is positive; otherwise it stays null. A later packet
					// overwrites these fields, so the last quote block read is the one kept.
					if ((dataType & 1) != 0) { // 存在基础数据
						resp.readString(16);
						dealTime = resp.readInt();
						openPrice = resp.readInt();
						highPrice = resp.readInt();
						lowPrice = resp.readInt();
						newPrice = resp.readInt();
						resp.readByte();
						trade_num = resp.readInt();
						trade_money = resp.readInt();
						if (posA > 0) {
							askVolArray = new int[posA];
							for (int i = 0; i < askVolArray.length; i++) {
								askVolArray[i] = resp.readInt();
							}
						}
						if(posB > 0)
						{
							bidVolArray = new int[posB];
							for (int i = 0; i < bidVolArray.length; i++) {
								bidVolArray[i] = resp.readInt();
							}
						}
						if(posC > 0)
						{
							askNumberArray = new int[posC];
							for (int i = 0; i < askNumberArray.length; i++) {
								askNumberArray[i] = resp.readInt();
							}
						}
					}

					// position is read whether or not K-line data follows.
					position = resp.readShort();
					// dataType bit 2 with a positive count means K-line records of 36 bytes each;
					// integer division ignores any trailing partial record.
					if ((dataType & 2) != 0 && entrySize > 0) { // 存在K线数据
						byte[] entryBytes;
						int entryCount;
						if ((packetFlags & 0x20) != 0) {
							entryBytes = ZipUtil.decompressZLib(resp
									.readBytesWithLength(entrySize));
							entryCount = entryBytes.length / 36;
						} else {
							entryBytes = resp.readBytesWithLength(36 * entrySize);
							entryCount = entryBytes.length / 36;
							// Only uncompressed records go through ExchangeKlineDate, with the
							// session bounds, and only when local K-lines are wanted, period is
							// neither 3 nor 4, and tradeState differs from length. Its bytes and
							// size then replace the received ones.
							if (entryCount > 0 && isNeedLocalKline
									&& period != 3
									&& period != 4 && tradeState != length) {
								ExchangeKlineDate klineDate = new ExchangeKlineDate(
										marketsign, entryBytes, entryCount, period, startTimeLong, endTimeLong,isSGFlag,false);
								entryBytes = klineDate.getBytes();
								entryCount = klineDate.getSize();
								klineDate.close();
							}
						}
						// Records from every packet are appended in arrival order and their counts
						// are added up. data is updated after each packet, so it always holds the
						// running total.
						totalSize += entryCount;
						temp = mergeBytes(temp, entryBytes);
					}

					data.setNum(totalSize);
					data.setKlineData(temp);
					len = resp.available();
				}
			} else {
				// Single-packet layout: the same fields without the leading flags short and int.
				// Compression is taken from bit 0x20 of the 808A tab itself.
				int dataType = resp.readByte();
				int options = resp.readByte();
				int tradeState = resp.readByte();
				int nt = resp.readShort();
				resp.readShort();
				asxCode = resp.readString();
				if ((options & 1) != 0) {
					resp.readString();
				}
				if ((options & 2) != 0) {
					resp.readByte();
					resp.readByte();
					decLen = resp.readByte();
					cp = resp.readInt();
				}
				if ((dataType & 1) != 0) { // 存在基础数据
					resp.readString(16);
					dealTime = resp.readInt();
					openPrice = resp.readInt();
					highPrice = resp.readInt();
					lowPrice = resp.readInt();
					newPrice = resp.readInt();
					resp.readByte();
					trade_num = resp.readInt();
					trade_money = resp.readInt();
					if (posA > 0) {
						askVolArray = new int[posA];
						for (int i = 0; i < askVolArray.length; i++) {
							askVolArray[i] = resp.readInt();
						}
					}
					if (posB > 0) {
						bidVolArray = new int[posB];
						for (int i = 0; i < bidVolArray.length; i++) {
							bidVolArray[i] = resp.readInt();
						}
					}

					if (posC > 0) {
						askNumberArray = new int[posC];
						for (int i = 0; i < askNumberArray.length; i++) {
							askNumberArray[i] = resp.readInt();
						}
					}

				}
				position = resp.readShort();
				if ((dataType & 2) != 0 && nt > 0) { // 存在K线数据
					boolean isZipped;
					if ((zipFlag & 0x20) != 0) {
						isZipped = true;
						temp = ZipUtil.decompressZLib(resp
								.readBytesWithLength(nt));
					} else {
						isZipped = false;
						temp = resp.readBytesWithLength(36 * nt);
					}
					// After the read, nt is recomputed as a count of whole 36-byte records, so 360
					// decompressed bytes give 10.
					nt = temp.length / 36;
					if (nt > 0 && !isZipped && isNeedLocalKline
							&& period != 3
							&& period != 4 && tradeState != length) {
						ExchangeKlineDate klineDate = new ExchangeKlineDate(
								marketsign, temp, nt, period, startTimeLong, endTimeLong,isSGFlag,false);
						temp = klineDate.getBytes();
						nt = klineDate.getSize();
						klineDate.close();
					}
				}
				data.setNum(nt);
				data.setKlineData(temp);// 分笔数据
			}

			// Fields missing from the packet keep their zero or null starting values. The setters
			// receive the arrays as follows: the posA array goes to setPriceArray, the posB array
			// to setCjlArray and the posC array to setCjeArray.
			data.setCp(cp);
			data.setDecLen(decLen);// 小数点
			data.setKpj(openPrice);// 开盘价
			data.setZd(lowPrice);// 最低价
			data.setZg(highPrice);// 最高价
			data.setZx(newPrice);// 最新价
			data.setCje(trade_money);// 成交金额
			data.setCjl(trade_num);// 成交量
			data.setPosition(position);// 档位
			data.setCjtime(dealTime);// 成交时间
			data.setCode(asxCode);
			data.setCjeArray(askNumberArray);
			data.setPriceArray(askVolArray);
			data.setCjlArray(bidVolArray);

			return data;
		}

		/*
		 * 返回格式化时间（秒），解析失败返回0
		 */
		private static int formatData(long currentTime) {
			// Parses a yyyyMMddHHmm number in the default time zone and returns epoch seconds as
			// an int. A value of 0 is replaced by today at 00:00, and a parse failure is printed
			// and returns 0.
			Date noTrade = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
			String time = String.valueOf(currentTime);
			if(time == null || time.equals("0"))
			{
				time = format.format(noTrade);
				time +="0000";
			}
			Logger.log("dzh", "time = " + time);
			Date date = null;
			long dateL = 0;
			try {
				date = formatter.parse(time);
				dateL = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return (int) (dateL / 1000);
		}

		/**
		 * 合并两个数组，第一个为null时返回第二个
		 * 
		 * @param byte1
		 * @param byte2
		 * @return byte[]
		 */
		private static byte[] mergeBytes(byte[] byte1, byte[] byte2) {

			// Allocates a new array only when both inputs are non-null. Otherwise the non-null
			// input itself is returned, or null if both are null, so callers may get their own
			// array back.
			byte[] result = byte2;
			if (byte1 != null) {
				if (byte2 != null) {
					result = new byte[byte1.length + byte2.length];
					System.arraycopy(byte1, 0, result, 0, byte1.length);
					System.arraycopy(byte2, 0, result, byte1.length,
							byte2.length);
				} else {
					result = byte1;
				}
			}
			return result;
		}

		/**
		 * SDK初始化
		 * 
		 * @param context
		 * @param severHQLogout
		 */
		public static void initSPDBSDK(Context context, String severHQLogout) {
			// The global market list is cleared first and is replaced only when every cached
			// market loads; after any cache miss, Globe.marketSigns stays empty.
			Globe.marketSigns.clear();
			ArrayList<Integer> marketSigns = readMarketDataFromFile(context);
			if (marketSigns != null) {
				Globe.marketSigns = marketSigns;
			}
			Globe.isHandleInterrupt = false;
			// The network is rebuilt when BaseThread, its network or its socket handler is
			// missing, or when the handler's state is not 0. The rebuild stores the logout server,
			// readies posting, clears the blocking list, has BootstrapManager reset and start the
			// network, and sends an 8089 packet with 0. Otherwise the connection is kept:
			// cancelSocketInterrupt is called and MarketStaticDataModel is notified of a 808B
			// change.
			if (BaseThread.getInstance() == null
					|| BaseThread.getInstance().getNetWork() == null
					|| BaseThread.getInstance().getNetWork().socketHandler == null
					|| BaseThread.getInstance().getNetWork().socketHandler
							.getCurrentState() != 0) {
				SPDBConfiguration.severHQLogout = severHQLogout;
				BaseThread.getInstance(context).makePostingMsgServiceReady();
				if (BaseThread.getInstance(context).getNetWork() != null) {
					BaseThread.getInstance(context).getNetWork()
							.cleanupBlockingCheckList();
				}
				BootstrapManager.getInstance().resetNetConfig();
				BootstrapManager.getInstance().initNet();
				BootstrapManager.getInstance().send8089Packet(0);
			} else {
				BootstrapManager.getInstance().cancelSocketInterrupt();
				MarketStaticDataModel.getInstance().notifyStatic808BChange();
			}
		}

		/***
		 * 根据屏幕尺寸初始化全局的显示参数
		 * 
		 * @param context
		 *            Activity
		 */
		public static void windowInit(Context context) {
			// context must be an Activity, or the cast throws ClassCastException.
			Activity activity = (Activity) context;
			View view = ((activity.getWindow()).findViewById(android.R.id.content));
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = getStatusHeight(activity.getApplication());

			// beginY is the content view's top. If it is 0, the status-bar height is used instead
			// and no title bar is assumed; otherwise the title bar is the gap between the two. A
			// -1 from getStatusHeight goes straight into these values.
			Globe.beginY = view.getTop();

			if (Globe.beginY == 0) {
				Globe.beginY = statusBarHeight;
				Globe.titlebarH = 0;
			} else {
				Globe.titlebarH = Globe.beginY - statusBarHeight;
			}

			// systemBottomH is set only when the build's incremental version contains "Flyme", to
			// the display height minus the bottom of the visible frame. Otherwise it keeps
			// whatever value Globe already held.
			if (Build.VERSION.INCREMENTAL.contains("Flyme")) {
				// 魅族Flyme系统底部栏高度
				Globe.systemBottomH = ((WindowManager) activity
						.getSystemService(Context.WINDOW_SERVICE))
						.getDefaultDisplay().getHeight()
						- frame.bottom;
			}
			// 设置缩放全局变量

			DisplayMetrics dm = new DisplayMetrics();

			Display d = activity.getWindowManager().getDefaultDisplay();

			d.getMetrics(dm);

			Globe.fullScreenWidth = dm.widthPixels;

			// The usable height leaves out the top offset and the bottom bar. Landscape is chosen
			// only when this height is strictly smaller than the width.
			Globe.fullScreenHeight = dm.heightPixels - Globe.beginY
					- Globe.systemBottomH;// 除去顶部和底部栏高度

			boolean hp = false;

			// 判断横竖屏
			if (Globe.fullScreenHeight >= Globe.fullScreenWidth) {
				hp = false;
			} else {
				hp = true;
			}

			Globe.scale_w = 1;

			Globe.scale_h = 1;

			Globe.scal = activity.getResources().getDisplayMetrics().density;
			// 获取文字大小
			if (hp == false) {
				// Scales against a 320×480 portrait baseline, in percent: a 720px-wide screen
				// gives arg0 = 720 × 100 / 320 = 225, so gameFontHeight is 225 × 20 / 100 = 45 and
				// TextOffY becomes 4. In portrait, arg2 equals arg1.
				Globe.arg0 = (Globe.fullScreenWidth * 100) / 320;
				Globe.arg1 = ((Globe.fullScreenHeight + Globe.beginY) * 100) / 480;
				Globe.arg2 = Globe.arg1;
				Globe.scale_w = (Globe.fullScreenWidth / (float) 320);
				Globe.scale_h = ((Globe.fullScreenHeight + Globe.beginY) / (float) 480);
				Globe.scale_h2 = Globe.scale_h;
				Globe.scale_icon = 1;
				Globe.gameFontHeight = (Globe.arg0 * 20) / 100;
				Globe.gameFontHeight16 = (Globe.arg0 * 16) / 100;
				Globe.gameFontHeight14 = (Globe.arg0 * 12) / 100;
				Globe.subMenuFontWidth = (Globe.arg0 * 12) / 100;
				Globe.kSubMenuFontWidth = (Globe.arg0 * 10) / 100;
				Globe.titleFontWidth = (Globe.arg0 * 18) / 100;
				Globe.stockPondFontBig = (Globe.arg0 * 24) / 100;
				Globe.stockPondFontNormal = (Globe.arg0 * 15) / 100;
				Globe.stockPondFontSmall = (Globe.arg0 * 15) / 100;
				Globe.stockPondFontMini = (Globe.arg0 * 10) / 100;
				Globe.gameFontHuge = (Globe.arg0 * 54) / 100;
				if (Globe.gameFontHeight < 16) {
					BaseFuction.TextOffY = 2;
				} else {
					BaseFuction.TextOffY = 4;
				}

			} else {

				// Landscape scales the fonts from arg2, which measures the height against 320.
				// This branch leaves gameFontHeight14 and kSubMenuFontWidth at their previous
				// values.
				Globe.arg0 = (Globe.fullScreenWidth * 100) / 320;
				Globe.arg1 = ((Globe.fullScreenHeight + Globe.beginY) * 100) / 480;
				Globe.arg2 = ((Globe.fullScreenHeight + Globe.beginY) * 100) / 320;
				Globe.scale_w = (Globe.fullScreenWidth / (float) 320);
				Globe.scale_h = ((Globe.fullScreenHeight + Globe.beginY) / (float) 480);
				Globe.scale_h2 = ((Globe.fullScreenHeight + Globe.beginY) / (float) 320);
				Globe.scale_icon = 1;
				Globe.gameFontHeight = (Globe.arg2 * 20) / 100;
				Globe.gameFontHeight16 = (Globe.arg2 * 16) / 100;
				Globe.subMenuFontWidth = (Globe.arg2 * 13) / 100;
				Globe.titleFontWidth = (Globe.arg2 * 18) / 100;
				Globe.stockPondFontBig = (Globe.arg2 * 24) / 100;
				Globe.stockPondFontNormal = (Globe.arg2 * 18) / 100;
				Globe.stockPondFontSmall = (Globe.arg2 * 15) / 100;
				Globe.stockPondFontMini = (Globe.arg2 * 10) / 100;
				Globe.gameFontHuge = (Globe.arg2 * 54) / 100;

				if (Globe.gameFontHeight < 16) {
					BaseFuction.TextOffY = 2;
				} else {
					BaseFuction.TextOffY = 4;
				}
			}

			// Button and title heights are fixed dp values multiplied by density and truncated, so
			// at density 1.5 the button is 42 × 1.5 = 63px.
			Globe.BottomButton_H = (int) (42 * Globe.scal);

			Globe.Title_H = (int) (50 * Globe.scal);

			Globe.MK_Height = (Globe.arg2 * 48) / 100;

			// A row is twice the small font plus 10px: with stockPondFontSmall at 33 (225 × 15 /
			// 100) a cell is 76px, and the header is 76 × 80 / 100 = 60px.
			Globe.TableCell_H = (Globe.stockPondFontSmall * 2) + 10;

			Globe.TableHead_H = (Globe.TableCell_H * 80) / 100;
			Globe.popUpWin_Height = 79;
		}

		/**
		 * 涨跌幅公式（最新-昨收）/昨收
		 * 
		 * @param mCur
		 *            最新
		 * @param mPrice_last
		 *            昨收
		 * @return
		 */
		public static String formatIncrease(float mCur, float mPrice_last) {
			String zdf = "";
			// A latest price of zero prints "0.00%" without dividing. Otherwise the percentage
			// gets two decimals in the default locale, so 10.5 against 10 gives "5.00%".
			if (mCur == 0) {
				zdf = "0.00";
			} else {
				float f_buy = 100 * ((mCur - mPrice_last) / mPrice_last);
				zdf = String.format("%.2f", f_buy);
			}
			return zdf + "%";
		}
		
		//外存对象缓存
		/**
		 * 获取缓存数据的文件夹
		 * 
		 * @param context
		 * @return
		 */
		private static String getDiskCacheDir(Context context) {
			// This is the app's internal cache directory, and the system may delete files there
			// when storage runs low.
			return context.getCacheDir().getPath();
		}
		
		
		private static RandomAccessFile mRandomAccessFile;
		// Subdirectory of the cache directory that holds one file per market sign.
		private final static String MSDM_DIR = "/marketSDM_files";
		
		/**
		 * 根据市场标识获取缓存文件路径
		 * 
		 * @param context
		 * @return
		 */
		private static String getCacheDirectory(Context context, int marketSign) {
			// Creates the directory when it is missing and returns
			// <cache>/marketSDM_files/ms<marketSign>.xml. Despite the .xml suffix, the file holds
			// a Java-serialised Struct808B.
			String cachePath = getDiskCacheDir(context);
			File fileDir = new File(cachePath + MSDM_DIR);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			return fileDir.getPath() + "/" + "ms" + marketSign + ".xml";
		}

		public static void deleteFile(Context context, int marketSign) {
			// Builds the same path as getCacheDirectory without creating the directory, and
			// deletes it only if it is a regular file.
			String cachePath = getDiskCacheDir(context);
			String piscturePath = cachePath + MSDM_DIR + "/" + "ms"
					+ marketSign + ".xml";
			File file = new File(piscturePath);
			if (file.exists() && !file.isDirectory()) {
				file.delete();
			}
		}

		/**
		 * 写文件的方法
		 * 
		 * @param entity
		 * @param context
		 * @param marketSign
		 */
		public static void writeMarketSDMToFile(Context context, int marketSign,
				Struct808B entity) {
			try {
				// Each write replaces the whole file with one serialised Struct808B, which must be
				// Serializable. Any IOException, including NotSerializableException, is printed,
				// not thrown.
				File mFile = new File(getCacheDirectory(context, marketSign));
				if (!mFile.exists()) {// 文件不存在
					mFile.createNewFile();
				}

				FileOutputStream mFileOutputStream = new FileOutputStream(mFile);
				ObjectOutputStream mOjectOutputStream = new ObjectOutputStream(
						mFileOutputStream);
				mOjectOutputStream.writeObject(entity);
				mOjectOutputStream.flush();
				mOjectOutputStream.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 读取808B文档
		 * 
		 * @param context
		 * @return
		 */
		public static ArrayList<Integer> readMarketDataFromFile(Context context) {
			// Loading is all-or-nothing: if any listed market's file is missing or its entity
			// fails to load, the method returns null. Markets loaded before that point stay
			// registered in MarketStaticDataModel.
			ArrayList<Integer> marketSigns = readMarketSignsFromDB(context);
			if (marketSigns == null || marketSigns.size() == 0) {
				return null;
			}
			for (Integer marketSign : marketSigns) {
				Struct808B entity = null;
				FileInputStream mFileInputStream = null;
				try {
					File mImageFile = new File(getCacheDirectory(context,
							marketSign));

					if (!mImageFile.exists()) {// 判断文件是否存在
						return null;
					}
					Object mObject = null;

					mFileInputStream = new FileInputStream(
							mImageFile);// 文件读取流
					ObjectInputStream mObjectInputStream = new ObjectInputStream(
							mFileInputStream);// 打开对象流（包装流）

					mObject = mObjectInputStream.readObject();

					if (mObject != null) {
						entity = (Struct808B) mObject;
					}
					mObjectInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (mFileInputStream != null) {
						try {
							mFileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Each loaded entity is registered under its market sign and marked true in
				// mGetMarketDataMark.
				if (entity != null) {
					MarketStaticDataModel.getInstance().setMarketStaticDatas(
							marketSign, entity);
					MarketStaticDataModel.getInstance();
					MarketStaticDataModel.mGetMarketDataMark.put(marketSign, true);
				} else {
					return null;
				}
			}
			// Reached only when every listed market has loaded.
			Globe.IsMarketDataExisted = true;
			return marketSigns;
		}
		
		/**
		 * 从数据库读取以"&"分隔的市场标识列表
		 */
		public static ArrayList<Integer> readMarketSignsFromDB(Context context)
		{
			// The adapter is closed before parsing. Every "&"-separated piece must be a decimal
			// integer, or Integer.valueOf throws NumberFormatException; a missing stored value
			// returns null.
			RmsAdapter adapter = RmsAdapter.get(context);
			String marketSignString = adapter
					.getString("marketsigns");
			adapter.close();
			if (marketSignString != null) {
				String[] marketSignArray = marketSignString.split("&");
				ArrayList<Integer> marketSigns = new ArrayList<Integer>();
				for (int i = 0; i < marketSignArray.length; i++) {
					marketSigns.add(Integer.valueOf(marketSignArray[i]));
				}
				return marketSigns;
			} else {
				return null;
			}
		}

}
