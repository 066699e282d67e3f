package com.fentenix.interfaces.network.protocol.request;

/**
 * The query for the result of one order.
 */
public class QueryReq {
	public final String orderId;
	public final String transactionId;

	public QueryReq(String orderId, String transactionId) {
		this.orderId = orderId;
		this.transactionId = transactionId;
	}
}
