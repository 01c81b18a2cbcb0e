/*
 * Clears every WebView cookie held by the process-wide CookieManager.
 */
package com.easy.framework.util;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieUtil {

	/**
	 * 清除WebView的全部cookie
	 */
	public static void removeCookie(Context context) {
		CookieManager.getInstance().removeAllCookie();
	}
}
