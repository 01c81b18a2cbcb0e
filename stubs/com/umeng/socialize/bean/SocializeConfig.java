// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.bean;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

public class SocializeConfig {

	private final Set<SHARE_MEDIA> removedPlatforms = EnumSet.noneOf(SHARE_MEDIA.class);
	private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();

	public void removePlatform(SHARE_MEDIA... platforms) {
		Collections.addAll(removedPlatforms, platforms);
	}

	/**
	 * Ignores appId and url here, unlike the Umeng SDK, which registers WeChat sharing with them.
	 */
	public UMWXHandler supportWXPlatform(Context context, String appId, String url) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String url) {
		return new UMWXHandler();
	}

	public void supportQQPlatform(Activity activity, String appId, String appKey, String url) {
		// 分享走系统的分享框，不接QQ
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
