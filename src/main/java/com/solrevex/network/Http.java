/*
 * Wraps HttpURLConnection for plain GET and form-encoded POST requests. Both end in readBody,
 * which checks the status, reads the whole body as UTF-8 and always disconnects. IOExceptions are
 * logged under Global.tagException and turned into a null result.
 */
package com.solrevex.network;

import android.util.Log;

import com.solrevex.activity.Global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Blocking HTTP calls for background threads. Each returns the response body, or null when the
 * request fails.
 */
public class Http {

	public static String httpGet(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			return readBody(connection);
		} catch (IOException e) {
			Log.e(Global.tagException, "httpGet : " + e.toString());
			return null;
		}
	}

	/**
	 * Sends the pairs as an application/x-www-form-urlencoded body.
	 */
	public static String httpPost(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			// Pairs are joined as name=value with '&' between them, and each side is URL-encoded
			// as UTF-8. For example, a=1 and b=x y give a=1&b=x+y.
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// The whole form is written and the stream closed before readBody asks for the
			// response code.
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return readBody(connection);
		} catch (IOException e) {
			Log.e(Global.tagException, "httpPost : " + e.toString());
			return null;
		}
	}

	private static String readBody(HttpURLConnection connection) throws IOException {
		try {
			// Any status other than 200, including 201 or 204, gives null, the same result as an
			// IO failure, so callers cannot tell them apart.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on every path, including the early null return and thrown exceptions.
			connection.disconnect();
		}
	}
}
