/*
 * Sets up a Umeng share panel for one activity so the same title, text, image and link can go to
 * WeChat friends and Moments, QQ, QZone and the Sina and Tencent microblogs. Callers construct it
 * with the activity, call initView to register default text plus per-platform content and login
 * handlers on one shared UMSocialService, then call openShare to show the panel. initView must run
 * before openShare, because the panel only shows what the controller was configured with.
 */
package cn.garremex.world.integral.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

/**
 * 
 * 友盟分享
 *
 */
public class UmengShare {

	/**
	 * Controller taken from the factory under one descriptor; every helper below writes into this
	 * same instance, and getUMSocialService hands it to callers.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private Activity activity;
	// qq
	private final static String QQAppid = "YOUR_QQ_APP_ID";
	private final static String QQAppkey = "YOUR_QQ_APP_KEY";
	// 易信
	private final static String YXAppid = "YOUR_YX_APP_ID";
	
	// 微信
	private final static String WXAppid = "YOUR_WX_APP_ID";
	private final static String WXAppSecret = "YOUR_WX_APP_SECRET";

	public UmengShare(Activity a) {
		activity = a;
	}

	public UMSocialService getUMSocialService() {
		return mController;
	}

	/**
	 * The default text joins content and url with a comma, so content "Hi" and url "u" give
	 * "Hi,u"; the helpers then attach per-platform content objects.
	 */
	public void initView(String title, String content, String photo, String url) {
		/** 设置分享内容 **/
		mController.setShareContent(content + "," + url);

		/** 设置平台 */
		mController.getConfig().removePlatform(SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL);
		// The photo string is wrapped as a UMImage here, and each helper builds its own UMImage
		// from the same string.
		mController.setShareMedia(new UMImage(activity, photo));
		mController.setAppWebSite(SHARE_MEDIA.RENREN, url);
		
		setWeixinCircle(title, content, photo, url);
		setQQ(title, content, photo, url);
		setQZone(title, content, photo, url);
		
		setTencentWB();
		// 设置新浪微博
		 setSinaWB();
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,SHARE_MEDIA.DOUBAN);

	}
	private void setWeixinCircle(String title, String content, String photo, String url){
		UMImage mUMImgBitmap = new UMImage(activity, photo);
		WeiXinShareContent weixinContent = new WeiXinShareContent(mUMImgBitmap);
		weixinContent.setShareContent(content);
		mController.setShareMedia(weixinContent);

		// 支持微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent(new UMImage(
				activity, photo));
		circleMedia.setShareContent(content);
		mController.setShareMedia(circleMedia);

		// The WeChat handlers take the url as the link target, and the title is set on the handler
		// rather than on the content object.
		UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(
				activity, WXAppid, url);
		wxHandler.setWXTitle(title);

		// 设置微信朋友圈
		UMWXHandler circleHandler = mController.getConfig()
				.supportWXCirclePlatform(activity, WXAppid, url);
		circleHandler.setCircleTitle(title);
	}
	private void setQQ(String title, String content, String photo, String url){
		// 设置QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content + "," + url);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(new UMImage(activity, photo));
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		mController.getConfig().supportQQPlatform(
				activity, QQAppid, QQAppkey, url);
	}
	private void setQZone(String title, String content, String photo, String url){
		// qzone分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content + "," + url);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		qzone.setShareImage(new UMImage(activity, photo));
		mController.setShareMedia(qzone);

		// QZone login reuses the QQ app id and key.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, QQAppid, QQAppkey);
		mController.getConfig().setSsoHandler(qZoneSsoHandler);
	}
	private void setTencentWB() {
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	}

	private void setSinaWB() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	public void openShare(boolean property) {
		mController.openShare(activity, false);
	}
}
