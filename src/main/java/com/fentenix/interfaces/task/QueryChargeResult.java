/*
 * Polls the server for the final state of a recharge order while a loading dialog is shown, and
 * reports it to a QueryResultCallback. queryResult builds the QueryReq, showLoading shows the
 * dialog and creates the listener, and sendQuery sends the first request. Each response either
 * ends the query through dismissPD and the callback, or schedules another sendQuery through the
 * handler. The remainingRetries counter and the dismissed flag are shared by the listener, the
 * handler and the error dialog.
 */
package com.fentenix.interfaces.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.log.Logger;
import com.fentenix.interfaces.callback.QueryResultCallback;
import com.fentenix.interfaces.network.HttpReqTask;
import com.fentenix.interfaces.network.framwork.Response;
import com.fentenix.interfaces.network.protocol.request.QueryReq;
import com.fentenix.interfaces.network.protocol.response.ErrorRsp;
import com.fentenix.interfaces.network.protocol.response.QueryRsp;
import com.fentenix.network.IHttpReqTaskListener;
import com.fentenix.ui.res.ResourceUtil;
import com.fentenix.ui.widget.IPayLoadingDialog;
import com.fentenix.ui.widget.IpayCommonDialog;

import org.json.JSONObject;

public class QueryChargeResult {
	Activity activity;
	IHttpReqTaskListener taskListener;
	QueryReq queryReq;
	QueryResultCallback resultCallback;
	String orderId;
	String transactionId;
	int maxRetryCount = 3;
	/**
	 * Starts at maxRetryCount, drops by one per scheduled retry, and is reset when the user
	 * chooses to continue.
	 */
	volatile int remainingRetries;
	private int retryDelaySeconds = 5;
	/**
	 * Computed once in the constructor: 5 seconds gives 5000 ms between retries.
	 */
	int retryDelayMillis;
	/**
	 * Set by dismissPD and never cleared here, so after a query ends every later sendQuery on this
	 * instance, including a new queryResult, sends nothing.
	 */
	volatile boolean dismissed = false;

	/**
	 * The no-argument Handler binds to the looper of the creating thread; messages 2 (delayed
	 * retry) and 3 (user continue) both resend queryReq.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				sendQuery(queryReq, taskListener);
				break;
			case 3:
				sendQuery(queryReq, taskListener);
				break;
			}
		}
	};

	public QueryChargeResult(Activity activity) {
		this.activity = activity;
		retryDelayMillis = retryDelaySeconds * 1000;
		remainingRetries = maxRetryCount;
	}

	private void closeDialog(Dialog dialog) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog.cancel();
		}
	}

	private void showLoading(final QueryResultCallback callback) {
		String title = activity.getString(ResourceUtil.getStringId(activity,
				"ipay_query_recharge_result"));
		IPayLoadingDialog.showDialog(activity, title);

		taskListener = new IHttpReqTaskListener() {
			@Override
			public void dismissPD() {
				IPayLoadingDialog.dismissDialog();
				dismissed = true;
				// Only delayed retries are removed; a queued message 3 is still stopped by the
				// dismissed check in sendQuery.
				if (handler != null)
					handler.removeMessages(2);
			}

			@Override
			public void onPostExecute(JSONObject jsonobj) {
				QueryRsp res = (QueryRsp) Response.decodeJson(QueryRsp.class,
						jsonobj);
				// A null decode keeps -1, so an unreadable response is retried rather than
				// reported as failure.
				int respCode = -1;
				if (res != null) {
					respCode = res.getmHeader().RetCode;
				}
				Logger.error("QueryChargeResult", "QueryChargeResult:",
						jsonobj.toString());

				// PAY_OK ends with onSuccess, PAY_ING or WAIT keeps polling, and any other result
				// ends with onFail.
				if (respCode == 0) {
					String payResult = res.getPayResult();
					if ("PAY_OK".equals(payResult)) {
						dismissPD();
						if (callback != null) {
							callback.onSuccess(res);
						}
					} else if ("PAY_ING".equals(payResult)
							|| "WAIT".equals(payResult)) {
						retryQuery();
					} else {
						dismissPD();

						if (callback != null) {
							callback.onFail(res);
						}
					}
				} else if (respCode == -2 || respCode == -1) {
					retryQuery();
				} else {
					dismissPD();

					if (callback != null) {
						callback.onFail(res);
					}
				}
			}

			@Override
			public void onError(JSONObject jsonobj) {
				ErrorRsp res = (ErrorRsp) Response.decodeJson(ErrorRsp.class,
						jsonobj);
				String msg = "";

				if (res != null && !TextUtils.isEmpty(res.getErrorMsg())) {
					msg = res.getErrorMsg();
				}

				retryOrShowError(msg);
			}

			private void retryOrShowError(String msg) {
				// With maxRetryCount 3, replies seen with 3, 2 and 1 left each schedule a retry
				// 5000 ms later; the fourth, with 0 left, opens the dialog.
				if (remainingRetries > 0) {
					remainingRetries--;

					if (handler != null) {
						handler.sendEmptyMessageDelayed(2, retryDelayMillis);
					}
				} else {
					showErrorDialog(msg);
				}
			}

			private void retryQuery() {
				String msg = activity.getString(ResourceUtil.getStringId(activity,
						"ipay_query_recharge_result_dialog_tips"));

				retryOrShowError(msg);
			}

			@Override
			public void onPreExecute() {
				Logger.debug("QueryChargeResult", "onPreExecute");
			}

			private void showErrorDialog(String msg) {
				// Only the loading dialog closes; dismissed stays false so the continue button can
				// still send.
				IPayLoadingDialog.dismissDialog();

				if (activity == null) {
					Logger.error("QueryChargeResult",
							"showDialog failure mActivity == null");
				} else if (activity.isFinishing()) {
					Logger.error("QueryChargeResult",
							"showDialog failure mActivity finishing");
					activity = null;
				}

				else {
					if (TextUtils.isEmpty(msg)) {
						msg = activity
								.getString(ResourceUtil.getStringId(
										activity,
										"ipay_query_recharge_result_dialog_tips"));
					}
					String confirm_btnName = activity.getString(ResourceUtil
							.getStringId(activity, "ipay_continue_query"));
					String cancel_btnName = activity.getString(ResourceUtil
							.getStringId(activity, "ipay_cancel_query"));
					new IpayCommonDialog.Builder(
							activity)
							.setMessageCenter(true)
							.setMessage(msg)
							.setPositiveButton(confirm_btnName,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											// A fresh round: the counter returns to 3 and message
											// 3 queries at once, with no delay.
											remainingRetries = maxRetryCount;
											handler.sendEmptyMessage(3);
											closeDialog((Dialog) dialog);
										}
									})
							.setNegativeButton(cancel_btnName,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											if (callback != null) {
												callback.onCancelQuery();
											}
											closeDialog((Dialog) dialog);
										}
									}).show();
				}
			}
		};
	}

	final void sendQuery(final QueryReq req,
			final IHttpReqTaskListener taskListener) {
		if (!dismissed) {
			HttpReqTask.getInstance().queryCharge(req, taskListener);
		}
	}

	/**
	 * 支付所有查询都由改方法来处理
	 * @param orderId
	 * @param transactionId
	 * @param resultCallback 查询结果回调
	 */
	public void queryResult(String orderId, String transactionId,
			final QueryResultCallback resultCallback) {
		Logger.debug("PayActivity", "queryPayResult() start query payResult");
		this.orderId = orderId;
		this.transactionId = transactionId;
		this.resultCallback = resultCallback;
		// showLoading must run first because it assigns the taskListener that sendQuery passes on.
		queryReq = new QueryReq(orderId, transactionId);
		showLoading(resultCallback);
		sendQuery(queryReq, taskListener);
	}
}
