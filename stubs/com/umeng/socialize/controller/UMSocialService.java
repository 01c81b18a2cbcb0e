// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private final List<UMediaObject> shareMedia = new ArrayList<UMediaObject>();
	private final Map<SHARE_MEDIA, String> appWebSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	private String shareContent;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia.add(media);
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		appWebSites.put(platform, url);
	}

	/**
	 * 打开系统的分享框，分享setShareContent设置的文字
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		// Ignores forceLogin and the added media here, unlike the Umeng SDK, whose openShare shows
		// its own platform panel.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
