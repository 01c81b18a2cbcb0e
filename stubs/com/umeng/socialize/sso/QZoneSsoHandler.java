// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(1);
	}
}
