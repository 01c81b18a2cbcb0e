// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {

	public CircleShareContent(UMImage image) {
		super(image);
	}
}
