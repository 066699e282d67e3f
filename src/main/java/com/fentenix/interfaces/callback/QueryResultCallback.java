package com.fentenix.interfaces.callback;

import com.fentenix.interfaces.network.protocol.response.QueryRsp;

/**
 * Handed in by the SDK's caller to hear how the query of an order ended.
 */
public interface QueryResultCallback {
	void onSuccess(QueryRsp rsp);

	void onFail(QueryRsp rsp);

	void onCancelQuery();
}
