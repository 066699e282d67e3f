package com.fentenix.network;

import org.json.JSONObject;

/**
 * Hears one request of HttpReqTask on the main thread. dismissPD is the listener's own end of a
 * query; HttpReqTask never calls it.
 */
public interface IHttpReqTaskListener {
	void onPreExecute();

	void onPostExecute(JSONObject jsonobj);

	void onError(JSONObject jsonobj);

	void dismissPD();
}
