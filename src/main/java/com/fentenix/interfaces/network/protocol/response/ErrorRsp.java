package com.fentenix.interfaces.network.protocol.response;

import com.fentenix.interfaces.network.framwork.Response;

import org.json.JSONObject;

/**
 * What HttpReqTask hands to onError for a request that failed.
 */
public class ErrorRsp extends Response {
	private String errorMsg;

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	protected void decodeBody(JSONObject json) {
		errorMsg = json.optString("ErrorMsg");
	}
}
