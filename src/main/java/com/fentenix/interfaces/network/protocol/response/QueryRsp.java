package com.fentenix.interfaces.network.protocol.response;

import com.fentenix.interfaces.network.framwork.Response;

import org.json.JSONObject;

/**
 * The result of an order: PAY_OK, PAY_ING, WAIT or another result.
 */
public class QueryRsp extends Response {
	private String payResult;

	public String getPayResult() {
		return payResult;
	}

	@Override
	protected void decodeBody(JSONObject json) {
		payResult = json.optString("PayResult");
	}
}
