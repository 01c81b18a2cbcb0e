/*
 * dismissDialog accepts null and hidden dialogs; showDialog needs a non-null dialog.
 */
package com.easy.framework.util;

import android.app.Dialog;

public class DialogUtil {

	public static void showDialog(Dialog dialog) {
		dialog.show();
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
