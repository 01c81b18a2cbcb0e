// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
