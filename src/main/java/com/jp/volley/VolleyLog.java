/*
 * Logs formatted errors under the tag "Volley"; Locale.US keeps number formatting independent of
 * device locale.
 */
package com.jp.volley;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {

	public static void e(String format, Object... args) {
		Log.e("Volley", String.format(Locale.US, format, args));
	}
}
