/*
 * Shows short toasts, either at the default bottom position or centred with no offset.
 */
package com.easy.framework.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastShowUtil {

	/**
	 * 底部提示
	 */
	public static void bottomToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 居中提示
	 */
	public static void centerToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// The gravity is set before show() so it takes effect.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
