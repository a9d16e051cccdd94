/*
 * File helpers for JSON kept on storage. readJSONObjectSD loads a whole file as UTF-8 and parses
 * it as one object, and writeJson stores text as UTF-8. Both log failures under JSONUtils instead
 * of throwing.
 */
package com.solrevex.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the JSON files kept under JSONPath.
 */
public class JSONUtils {
	private static final String TAG = "JSONUtils";

	/**
	 * Returns null when the file is missing or does not hold a JSON object.
	 */
	public static JSONObject readJSONObjectSD(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			// The buffer is sized from the file length before reading, and the loop keeps reading
			// until that many bytes are in.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			return new JSONObject(new String(data, "UTF-8"));
		} catch (IOException | JSONException e) {
			Log.e(TAG, "readJSONObjectSD : " + e.toString());
			return null;
		}
	}

	/**
	 * Replaces the file with the given text, creating its folders first.
	 */
	public static void writeJson(String json, String path) {
		File file = new File(path);
		// getParentFile is used directly, so path must include a folder part.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(json.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, "writeJson : " + e.toString());
		}
	}
}
