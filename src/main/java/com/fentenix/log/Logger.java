package com.fentenix.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * The SDK's log: the messages of one call are joined by spaces under the tag.
 */
public class Logger {
	public static void debug(String tag, String... msgs) {
		Log.d(tag, TextUtils.join(" ", msgs));
	}

	public static void error(String tag, String... msgs) {
		Log.e(tag, TextUtils.join(" ", msgs));
	}
}
