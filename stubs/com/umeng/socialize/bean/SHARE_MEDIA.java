// 友盟分享SDK的替身（stand-in），只含本应用调用的部分
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SMS, EMAIL, RENREN, DOUBAN
}
