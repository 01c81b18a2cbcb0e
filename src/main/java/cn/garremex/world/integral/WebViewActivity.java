/*
 * Hosts the app's mobile site in a MyWebView with four bottom tab icons; each tab loads one
 * ConstantsUrl page and swaps drawables so the chosen tab shows its _n image and the others their
 * _s image. On creation it loads the index page and, when a network is available, posts an update
 * check guarded by a SharedPreferences flag that WelcomeActivity resets to "0". Result code 100
 * loads a returned weburl, and other results go to the Umeng SSO handler. Back must be pressed
 * twice within two seconds to exit, and clearcache and shareUm open the cache dialog and the share
 * panel.
 */
package cn.garremex.world.integral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.garremex.world.integral.constants.Constants;
import cn.garremex.world.integral.constants.ConstantsUrl;
import cn.garremex.world.integral.share.UmengShare;
import cn.garremex.world.integral.view.webview.MyWebView;

import com.easy.framework.util.CheckUtil;
import com.easy.framework.util.CookieUtil;
import com.easy.framework.util.DataCleanManagerUtil;
import com.easy.framework.util.DialogUtil;
import com.easy.framework.util.ToastShowUtil;
import com.easy.framework.util.UpdateManagerUtil;
import com.umeng.socialize.sso.UMSsoHandler;

@SuppressLint("NewApi")
public class WebViewActivity extends Activity implements View.OnClickListener {

	/**
	 * Bottom tab icons: onCreate and each onClick case set all four, so exactly one shows its _n
	 * drawable at a time.
	 */
	private ImageView homeView;
	private ImageView leiView;
	private ImageView myView;
	private ImageView moreView;
	/**
	 * The single page container; onCreate, every tab and the result-code-100 branch load URLs into
	 * it.
	 */
	private MyWebView myWebView;

	/**
	 * 记录第一次按返回的时间
	 */
	private long mExitTime = 0;
	
	/**
	 * 分享类
	 */
	private UmengShare share = new UmengShare(this);
	
	/**
	 * 清理缓存的dialog
	 */
	private Dialog dialogClean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		myWebView = (MyWebView) findViewById(R.id.myweb_view);
		myWebView.loadUrl(ConstantsUrl.getUrl("index"));
		homeView = (ImageView) findViewById(R.id.web_home);
		homeView.setOnClickListener(this);
		leiView = (ImageView) findViewById(R.id.web_lei);
		leiView.setOnClickListener(this);
		myView = (ImageView) findViewById(R.id.web_my);
		myView.setOnClickListener(this);
		moreView = (ImageView) findViewById(R.id.web_more);
		moreView.setOnClickListener(this);

		// Start with the home tab selected, the same icon set that the web_home case in onClick
		// applies.
		homeView.setImageResource(R.drawable.nav_home_n);
		leiView.setImageResource(R.drawable.nav_lei_s);
		myView.setImageResource(R.drawable.nav_my_s);
		moreView.setImageResource(R.drawable.nav_more_s);
		
		// The update check is only scheduled when CheckUtil reports a network; offline starts skip
		// it and leave the flag untouched.
		if(CheckUtil.checkNetwork(WebViewActivity.this)){
			//启动一次检测更新
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					SharedPreferences welecomeShared = WebViewActivity.this.getSharedPreferences(
							Constants.SHARED_WELECOME_WORLD_INTEGRAL, Context.MODE_PRIVATE);
					// The flag defaults to "0" when absent, and "0" means no check has run since
					// WelcomeActivity last reset it.
					String status = welecomeShared.getString(Constants.SHARED_WELECOME_UPDATE_MANAGER, "0");
					SharedPreferences.Editor shareWelecomeEditor = welecomeShared.edit();
					if(status.equals("0")){
						UpdateManagerUtil updateManager = new UpdateManagerUtil(WebViewActivity.this,
								ConstantsUrl.getUrl("checkurl"),ConstantsUrl.getUrl("downloadurl"));
						updateManager.checkUpdateInfo(false);
						// Writing "1" and committing synchronously stops a later onCreate of this
						// activity from checking again before the next pass through the welcome
						// screen.
						shareWelecomeEditor.putString(Constants.SHARED_WELECOME_UPDATE_MANAGER, "1");
						shareWelecomeEditor.commit();
					}
				}
			});
		}
		
		//分享界面
		share.initView("全积通分享", "我分享了全积通下载地址，喜欢的小伙伴扫描下二维码"
				, "http://www.mall.example/download/app/qrcode.png", "http://www.mall.example/download/app/index.php");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode: 100 means a page to show, and any other code
		// is passed on as a possible share-login return.
		switch (resultCode) {
		case 100:
			// A null Intent with code 100 does nothing; an Intent whose weburl is null or empty
			// falls back to the index page.
			if (data != null) {
				String weburlTemp = data.getExtras().getString("weburl");
				if(!TextUtils.isEmpty(weburlTemp)){
					myWebView.loadUrl(weburlTemp);
				}else{
					myWebView.loadUrl(ConstantsUrl.getUrl("index"));
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			// The SSO handler is looked up by requestCode and is null when no configured platform
			// matches, in which case nothing more happens.
			UMSsoHandler ssoHandler = share.getUMSocialService().getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a first press at t=10000 ms shows the toast and stores 10000; a second
			// press at 11500 (1500 ≤ 2000) finishes the activity, while one at 12500 shows the
			// toast again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				ToastShowUtil.bottomToast(this, "再按一次返回键退出全积通");
				mExitTime = System.currentTimeMillis();
			} else {
				this.finish();
			}
			// Back is consumed in both branches, so super.onKeyDown only sees other keys.
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	/**
	 * 清理缓存
	 */
	public void clearcache() {
		// A new dialog is built on each call and kept in dialogClean so that onDestroy can dismiss
		// the latest one.
		dialogClean = cleanDialog();
		DialogUtil.showDialog(dialogClean);
	}

	/**
	 * 分享逻辑
	 */
	public void shareUm() {
		share.openShare(false);
	}

	/**
	 * 清理缓存
	 */
	private Dialog cleanDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否清除本应用缓存?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				// 清理缓存
				String[] cleanfile = {};
				DataCleanManagerUtil.cleanApplicationData(WebViewActivity.this,
						cleanfile);
				// Cookies are removed along with the application data, matching what
				// WelcomeActivity does on each launch.
				CookieUtil.removeCookie(WebViewActivity.this);
				ToastShowUtil.centerToast(WebViewActivity.this, "成功清除缓存");
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	@Override
	public void onDestroy() {
		// dialogClean stays null until clearcache runs; any exception from dismissing is swallowed
		// so super.onDestroy still runs.
		try {
			DialogUtil.dismissDialog(dialogClean);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public void onClick(View vi) {
		// Each case loads its page and resets all four icons, so the previous selection never
		// lingers.
		switch (vi.getId()) {
		// 首页
		case R.id.web_home:
			myWebView.loadUrl(ConstantsUrl.getUrl("index"));
			homeView.setImageResource(R.drawable.nav_home_n);
			leiView.setImageResource(R.drawable.nav_lei_s);
			myView.setImageResource(R.drawable.nav_my_s);
			moreView.setImageResource(R.drawable.nav_more_s);
			break;
		// 分类
		case R.id.web_lei:
			myWebView.loadUrl(ConstantsUrl.getUrl("lei"));
			homeView.setImageResource(R.drawable.nav_home_s);
			leiView.setImageResource(R.drawable.nav_lei_n);
			myView.setImageResource(R.drawable.nav_my_s);
			moreView.setImageResource(R.drawable.nav_more_s);
			break;
		// 会员中心
		case R.id.web_my:
			myWebView.loadUrl(ConstantsUrl.getUrl("my"));
			homeView.setImageResource(R.drawable.nav_home_s);
			leiView.setImageResource(R.drawable.nav_lei_s);
			myView.setImageResource(R.drawable.nav_my_n);
			moreView.setImageResource(R.drawable.nav_more_s);
			break;
		// 更多
		case R.id.web_more:
			myWebView.loadUrl(ConstantsUrl.getUrl("more"));
			homeView.setImageResource(R.drawable.nav_home_s);
			leiView.setImageResource(R.drawable.nav_lei_s);
			myView.setImageResource(R.drawable.nav_my_s);
			moreView.setImageResource(R.drawable.nav_more_n);
			break;
		default:
			break;
		}
	}

}
