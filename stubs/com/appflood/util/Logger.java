/*
 * Stand-in for the ad network SDK's logger: writes to Android's log.
 */
package com.appflood.util;

import android.util.Log;

public final class Logger {
	public static void d(String message) {
		Log.d("AppFlood", message);
	}
}
