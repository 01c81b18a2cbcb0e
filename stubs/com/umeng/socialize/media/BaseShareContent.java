// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	private String shareContent;
	private String title;
	private String targetUrl;
	private UMImage shareImage;

	protected BaseShareContent(UMImage image) {
		shareImage = image;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}
}
