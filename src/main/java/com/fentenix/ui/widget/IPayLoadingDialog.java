package com.fentenix.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of the SDK, shown while a query runs.
 */
public class IPayLoadingDialog {
	private static ProgressDialog dialog;

	public static void showDialog(Activity activity, String title) {
		dismissDialog();
		dialog = ProgressDialog.show(activity, title, null, true, false);
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
