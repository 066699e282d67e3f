/*
 * Runs each payment-server query on one shared background thread and reports back on the main
 * thread. queryPay and queryCharge both go through send, which calls onPreExecute on the caller's
 * thread. On the worker it then posts the form body OrderId and TransactionId to the base address
 * plus the path. A reply parsed as JSON goes to onPostExecute, while any IOException or
 * JSONException becomes an error object with header RetCode -1 and ErrorMsg for onError. Because
 * the executor has a single thread, queued requests run one at a time in the order sent.
 */
package com.fentenix.interfaces.network;

import android.os.Handler;
import android.os.Looper;

import com.fentenix.interfaces.network.protocol.request.QueryReq;
import com.fentenix.network.IHttpReqTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's requests to the payment server off the main thread and reports on the main
 * thread. The server's base address is the system property ipay.server, by default this machine.
 */
public class HttpReqTask {
	/**
	 * Read again on every request, so setting it after getInstance still takes effect.
	 */
	public static final String SERVER_PROPERTY = "ipay.server";
	private static final String DEFAULT_SERVER = "http://localhost:8080";
	private static HttpReqTask instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized HttpReqTask getInstance() {
		if (instance == null) {
			instance = new HttpReqTask();
		}
		return instance;
	}

	public void queryPay(QueryReq req, IHttpReqTaskListener listener) {
		send("/query/pay", req, listener);
	}

	public void queryCharge(QueryReq req, IHttpReqTaskListener listener) {
		send("/query/charge", req, listener);
	}

	private void send(final String path, final QueryReq req, final IHttpReqTaskListener listener) {
		listener.onPreExecute();
		// Listener callbacks are posted through this handler so they run on the main looper,
		// whatever thread the request ran on.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Runnable report;
				try {
					// An empty reply body gives the string "" and fails JSON parsing, so it
					// reaches onError rather than onPostExecute.
					final JSONObject reply = new JSONObject(post(path, req));
					report = new Runnable() {
						@Override
						public void run() {
							listener.onPostExecute(reply);
						}
					};
				} catch (IOException | JSONException e) {
					final JSONObject error = errorJson(e.getMessage());
					report = new Runnable() {
						@Override
						public void run() {
							listener.onError(error);
						}
					};
				}
				mainHandler.post(report);
			}
		});
	}

	private static String post(String path, QueryReq req) throws IOException {
		URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String body = "OrderId=" + URLEncoder.encode(req.orderId, "UTF-8")
					+ "&TransactionId=" + URLEncoder.encode(req.transactionId, "UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// A status other than 200 becomes an IOException whose message, e.g. "HTTP 500", ends
			// up as ErrorMsg.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// The \A delimiter makes the whole stream one token; an empty stream has no token and
			// yields an empty string.
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} finally {
			conn.disconnect();
		}
	}

	private static JSONObject errorJson(String msg) {
		try {
			return new JSONObject().put("header", new JSONObject().put("RetCode", -1))
					.put("ErrorMsg", msg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
