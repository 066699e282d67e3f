/*
 * Builds a two-button AlertDialog through a Builder that creates one dialog at construction, sets
 * the message and buttons on it as each setter is called, and returns it from show().
 */
package com.fentenix.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The SDK's message dialog with a positive and a negative button; each button hands the dialog
 * to its listener.
 */
public class IpayCommonDialog extends AlertDialog {
	IpayCommonDialog(Activity activity) {
		super(activity);
	}

	public static class Builder {
		private final IpayCommonDialog dialog;
		private boolean messageCenter;

		public Builder(Activity activity) {
			dialog = new IpayCommonDialog(activity);
		}

		public Builder setMessageCenter(boolean messageCenter) {
			this.messageCenter = messageCenter;
			return this;
		}

		public Builder setMessage(String message) {
			dialog.setMessage(message);
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, text, listener);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, text, listener);
			return this;
		}

		public IpayCommonDialog show() {
			dialog.show();
			// The message view is looked up only after show(), since the AlertDialog creates its
			// content views when first shown; before that the lookup would find nothing.
			if (messageCenter) {
				((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
			}
			return dialog;
		}
	}
}
