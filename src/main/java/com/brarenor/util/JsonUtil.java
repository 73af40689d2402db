/*
 * Reads one top-level field of a JSON string as text; a missing key gives an empty string, and
 * unparseable JSON is logged and also yields an empty string.
 */
package com.brarenor.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static String getParam(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
