package com.bratevel.common.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 杂志接口的网络请求: every call is a JSON POST. The setting "bratevel.api", when set, takes the place
 * of the API root the URLs are written with.
 */
public class ApiClient {
	private static final String API_ROOT = "http://magazine-api.example/v1/";
	private static final int TIMEOUT = 15000;

	/**
	 * Posts body to url and returns the answer, or null when the request fails or the server
	 * answers with an error code.
	 */
	public String http_single_post(String url, String body) {
		String root = System.getProperty("bratevel.api");
		if (root != null && url.startsWith(API_ROOT)) {
			url = root + url.substring(API_ROOT.length());
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				result.write(buf, 0, n);
			}
			in.close();
			return result.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
