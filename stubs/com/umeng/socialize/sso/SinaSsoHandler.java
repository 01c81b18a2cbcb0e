// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(2);
	}
}
