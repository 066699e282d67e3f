package com.fentenix.interfaces.network.framwork;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the payment server: {"header":{"RetCode":0}, ...the fields of the subclass}.
 */
public class Response {
	public static class Header {
		public int RetCode;
	}

	private Header mHeader;

	public Header getmHeader() {
		return mHeader;
	}

	/** Reads the subclass's own fields. */
	protected void decodeBody(JSONObject json) throws JSONException {
	}

	/** Returns the decoded response, or null where the JSON doesn't fit. */
	public static Response decodeJson(Class<? extends Response> cls, JSONObject json) {
		try {
			Response rsp = cls.getDeclaredConstructor().newInstance();
			rsp.mHeader = new Header();
			rsp.mHeader.RetCode = json.getJSONObject("header").getInt("RetCode");
			rsp.decodeBody(json);
			return rsp;
		} catch (Exception e) {
			return null;
		}
	}
}
