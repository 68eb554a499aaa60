/* Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this app's calls. */
package com.lidroid.xutils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;

/** Requests over HttpURLConnection on background threads; callbacks on the main looper. */
public class HttpUtils {
	public static final HttpCache sHttpCache = new HttpCache();
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, new RequestParams(), callBack);
	}

	public <T> void send(final HttpMethod method, String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final String fullUrl = params.withQuery(url);
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		EXECUTOR.execute(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					String reply = method == HttpMethod.GET ? sHttpCache.get(fullUrl) : null;
					if (reply == null) {
						reply = request(method, fullUrl, params.getEntity());
						if (method == HttpMethod.GET) {
							sHttpCache.put(fullUrl, reply);
						}
					}
					final ResponseInfo<T> info = new ResponseInfo<T>((T) reply);
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final HttpException e) {
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		});
	}

	private static String request(HttpMethod method, String url, MultipartEntity entity) throws HttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method.name());
			if (entity != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", entity.getContentType());
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(code + " " + conn.getResponseMessage(), null);
			}
			InputStream in = conn.getInputStream();
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			return body;
		} catch (IOException e) {
			throw new HttpException(e.toString(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** GET replies by URL, each kept for 60 s as in xUtils. */
	public static class HttpCache {
		/**
		 * These maps have no size limit and expired entries stay until clear, unlike xUtils, whose
		 * HTTP cache is a bounded LRU cache.
		 */
		private final Map<String, String> replies = new HashMap<String, String>();
		private final Map<String, Long> expiries = new HashMap<String, Long>();

		synchronized String get(String url) {
			Long expiry = expiries.get(url);
			return expiry != null && expiry > System.currentTimeMillis() ? replies.get(url) : null;
		}

		synchronized void put(String url, String reply) {
			replies.put(url, reply);
			expiries.put(url, System.currentTimeMillis() + 60000);
		}

		public synchronized void clear() {
			replies.clear();
			expiries.clear();
		}
	}
}
