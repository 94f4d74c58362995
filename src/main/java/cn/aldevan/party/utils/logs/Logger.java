/*
 * Singleton that writes to Android's Log under one fixed tag and puts the thread, source file,
 * line and method of the calling code in front of each message. Every level method passes its text
 * to log(tag, msg, level), which drops messages whose level is below LOG_LEVEL; only e(Throwable)
 * skips that check.
 */
package cn.aldevan.party.utils.logs;

import android.util.Log;

import cn.aldevan.party.utils.Utils;

public class Logger {

	private static String TAG = "azzbcc";
	private static Logger log;
	/**
	 * log level: VERBOSE:2, DEBUG:3 INFO:4 WARN:5 ERROR:6 ASSERT:7
	 */
	public int LOG_LEVEL = Utils.LOG_LEVEL;

	private Logger() {

	}

	public static Logger getLogger() {
		if (log == null) {
			log = new Logger();
		}
		return log;
	}

	/**
	 * Walks the current stack and returns the first frame that is not native, not in Thread and
	 * not in Logger itself, which is the caller of the public method, formatted as "[ thread:
	 * File.java(n) method ]". If no such frame exists it returns null, and the message then starts
	 * with "null".
	 */
	private String getFunctionName() {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}

			return "[ " + Thread.currentThread().getName() + ": "
					+ st.getFileName() + "(" + st.getLineNumber() + ") "
					+ st.getMethodName() + " ]";
		}
		return null;
	}

	private void log(String tag, String msg, int logLevel) {
		if (logLevel < LOG_LEVEL)
			return;
		Log.println(logLevel, tag, getFunctionName() + " " + msg);
	}

	private void log(String msg, int logLevel) {
		log(TAG, msg, logLevel);
	}

	public void i(String msg) {
		if (msg == null) {
			log("null", Log.INFO);
		} else {
			log(msg, Log.INFO);
		}
	}

	/**
	 * When obj is null, the info text is dropped too and only "null" is logged; the other
	 * two-argument methods behave the same way.
	 */
	public void i(String info, Object obj) {
		if (obj == null) {
			log("null", Log.INFO);
		} else {
			log(info + "-->" + obj.toString(), Log.INFO);
		}
	}

	public void d(String msg) {
		if (msg == null) {
			log("null", Log.DEBUG);
		} else {
			log(msg, Log.DEBUG);
		}
	}

	public void d(String info, Object obj) {
		if (obj == null) {
			log("null", Log.DEBUG);
		} else {
			log(info + "-->" + obj.toString(), Log.DEBUG);
		}
	}

	public void v(String msg) {
		if (msg == null) {
			log("null", Log.VERBOSE);
		} else {
			log(msg, Log.VERBOSE);
		}
	}

	public void v(String info, Object obj) {
		if (obj == null) {
			log("null", Log.VERBOSE);
		} else {
			log(info + "-->" + obj.toString(), Log.VERBOSE);
		}
	}

	public void w(String msg) {
		if (msg == null) {
			log("null", Log.WARN);
		} else {
			log(msg, Log.WARN);
		}
	}

	public void w(String info, Object obj) {
		if (obj == null) {
			log("null", Log.WARN);
		} else {
			log(info + "-->" + obj.toString(), Log.WARN);
		}
	}

	public void e(String msg) {
		if (msg == null) {
			log("null", Log.ERROR);
		} else {
			log(msg, Log.ERROR);
		}
	}

	public void e(Throwable e) {
		Log.e(TAG, getFunctionName(), e);
	}

	public void e(String info, Object obj) {
		if (obj == null) {
			log("null", Log.ERROR);
		} else {
			log(info + "-->" + obj.toString(), Log.ERROR);
		}
	}

}
