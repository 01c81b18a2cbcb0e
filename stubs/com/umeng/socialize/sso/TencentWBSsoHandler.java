// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(3);
	}
}
