// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调的界面，替身里直接关闭
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
