// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.sso;

public class UMWXHandler {

	private String title;

	public void setWXTitle(String title) {
		this.title = title;
	}

	public void setCircleTitle(String title) {
		this.title = title;
	}
}
