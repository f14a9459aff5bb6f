/*
 * doRequest reads verifyUrl on the caller's thread, runs request on a new thread, and posts the
 * result back to the listener through SDK.runOnMainThread. request builds a signed GET query,
 * reads the JSON answer and maps it to XiaoMiUserInfo, turning any failure into null. hmacSha1
 * produces the signature.
 */
package com.bribenex.sdk.mi.utils;

import android.app.Activity;
import android.util.Log;

import com.bribenex.sdk.SDK;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Asks the channel's verification server, at the config's "verifyUrl", whether a login session
 * is valid, and hands its answer to the listener on the main thread.
 */
public class XiaoMiUserInfoTask {

	private static final String TAG = "XiaoMiUserInfoTask";

	public static XiaoMiUserInfoTask newInstance() {
		return new XiaoMiUserInfoTask();
	}

	/**
	 * The params, sorted, are joined as "k=v&..." and signed with the app secret (HMAC-SHA1, in
	 * hex); the request carries the params and that signature. Runs off the main thread.
	 */
	public void doRequest(Activity context, final TreeMap<String, String> params, final String appSecret,
			final XiaoMiUserInfoListener listener) {
		final String verifyUrl = SDK.getInstance().getSDKParams().getString("verifyUrl");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final XiaoMiUserInfo info = request(verifyUrl, params, appSecret);
				SDK.getInstance().runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onGetUserInfo(info);
					}
				});
			}
		}).start();
	}

	private XiaoMiUserInfo request(String verifyUrl, TreeMap<String, String> params, String appSecret) {
		try {
			StringBuilder text = new StringBuilder();
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// text and query grow in step, so checking one decides the separator for both.
				// TreeMap order makes the signed text the same for the same params.
				String separator = text.length() == 0 ? "" : "&";
				text.append(separator).append(param.getKey()).append('=').append(param.getValue());
				// Only the query is URL-encoded: a value "a b" is signed as "a b" but sent as
				// "a+b".
				query.append(separator).append(param.getKey()).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			query.append("&signature=").append(hmacSha1(text.toString(), appSecret));

			HttpURLConnection connection = (HttpURLConnection) new URL(verifyUrl + "?" + query).openConnection();
			// Connecting and reading each give up after 10 seconds, which ends in the catch and a
			// null result.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// getInputStream throws for an HTTP error status, which also ends in null. The stream
			// closes before disconnect runs.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				JSONObject json = new JSONObject(body.toString("UTF-8"));
				return new XiaoMiUserInfo(json.optString("errcode"), json.optString("errMsg"),
						json.optString("adult"), json.optString("age"));
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e(TAG, "session check failed", e);
			return null;
		}
	}

	private static String hmacSha1(String text, String secret) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
			// %02x on a byte prints its two's-complement form, so -1 gives "ff". SHA-1's 20 bytes
			// give 40 hex characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
