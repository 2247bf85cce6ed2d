package cn.com.raldato.mobilebank.per.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @Description: 处理日期格式的工具类
 */
public class DateUtils {

	public DateUtils() {

	}
	
	/**
	 * 按格式yyyy-MM-dd HH:mm:ss转换时间的方法
	 * 
	 * @param date
	 * @return 返回表现一个时刻的字符串
	 */
	public static String format4(Date date) {
		return format3(date, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 按指定格式转换时间的方法
	 * 
	 * @param date
	 * @param format
	 *            日期格式，例如yyyy-MM-dd,yyyy-mm-dd HH:mm:ss， yyyyMMddHHmmss等
	 * @return 返回表示一个时刻的字符串
	 */
	public static String format3(Date date, String format) {
		// Each call builds its own formatter with the default locale and time zone, so concurrent
		// callers share no formatter state.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(date);
	}

	/**
	 * 按指定日期格式解析字符串方法
	 * 
	 * @param format
	 *            日期格式，例如yyyy-MM-dd,yyyy-mm-dd HH:mm:ss， yyyyMMddHHmmss等
	 * @param date
	 *            表现时间的字符串
	 * @return 返回当前系统时间（异常时），或者解析后的时间类
	 */
	public static Date parseDate(String format, String date) {
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			// Only ParseException is caught, and it yields the current time. A null date string
			// throws instead.
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			d = new Date();
		}
		return d;
	}

	/**
	 * 按指定日期格式格式化系统时间
	 * 
	 * @param format
	 *            日期格式，例如yyyy-MM-dd,yyyy-mm-dd HH:mm:ss， yyyyMMddHHmmss等
	 * @param now
	 *            系统时间类
	 * @return 字符串显示系统时间
	 */
	public static String format2(String format, Calendar now) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// The Calendar's own time zone is dropped. Output uses the default zone.
		return sdf.format(now.getTime());
	}


	
}
