/*
 * Static helpers that read "yyyy-MM-dd HH:mm:ss" strings in the default time zone and compare them
 * with the current time, either as a relative label or as a boolean test. Input that cannot be
 * parsed has its stack trace printed and is treated as null or false.
 */
package cn.aldevan.party.utils.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	private static final long minute = 60 * 1000;// 1分钟
	private static final long hour = 60 * minute;// 1小时
	private static final long day = 24 * hour;// 1天
	private static final long month = 31 * day;// 月
	private static final long year = 12 * month;// 年

	
	/**
	 * 转换后的时间格式
	 * 
	 */
	public static String getTimeFormatText(Date date) {
		if (date == null) {
			return null;
		}
		long diff = new Date().getTime() - date.getTime();
		
		long r = 0;
		if (diff > month) {
			return "";
		}
		if (diff > day) {
			r = (diff / day);
			return r + "天前";
		}
		if (diff > hour) {
			r = (diff / hour);
			return r + "小时前";
		}
		if (diff > minute) {
			r = (diff / minute);
			return r + "分钟前";
		}
		return "刚刚";
	}

	/**
	 * 转换后的时间格式
	 * 
	 */
	public static String getTimeFormatText(String timeString) {

		if (timeString == null) {
			return null;
		}
		Date date = null;
		String result = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			date = sdf.parse(timeString);
			result = getTimeFormatText(date);
			// An empty result means the time is more than 31 days old, so the original string is
			// shown instead.
			return TextUtils.equals("", result)?timeString:result;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 判断指定的时间字符串距离当前时间是否在一天内 true = 一天内 ，false = 超过一天
	 * 
	 * @param timeString
	 *            比较的时间字符串
	 * @return
	 */
	public static boolean getTimeLeftFromNow(String timeString) {
		if (timeString == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long distance = 0;
		
		try {
			Date date = sdf.parse(timeString);
			Date now = new Date();

			distance = now.getTime() - date.getTime();
			// Because of the absolute value, times up to one day in the future also count as
			// within one day.
			distance = Math.abs(distance);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		
		// 一天内
		if (((double) distance) / day < 1.0) {
			return true;
		}
		// 超过一天
		return false;
	}
	
	/**
	 * 判断指定的时间是否早于当前时间
	 * @param timeString 指定的时间String
	 */
	public static boolean getTimeBeforeNow(String timeString){
		if (timeString == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long desTime = 0;
		long currentTime = 0;
		try {
			Date date = sdf.parse(timeString);
			currentTime = new Date().getTime();
			desTime = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		// A time equal to now counts as not before now.
		if (currentTime-desTime>0) {
			return true;
		}
		return false;
	}

}
