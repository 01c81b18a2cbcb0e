/*
 * Shows a full-screen splash for two seconds, then wipes app data and cookies, resets the update
 * flag to "0" so WebViewActivity checks once, and opens WebViewActivity.
 */
package cn.garremex.world.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.garremex.world.integral.constants.Constants;

import com.easy.framework.util.CookieUtil;
import com.easy.framework.util.DataCleanManagerUtil;

public class WelcomeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, which is why setContentView
		// comes last in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 清理缓存
				String[] cleanfile = {};
				DataCleanManagerUtil.cleanApplicationData(
						WelcomeActivity.this, cleanfile);
				CookieUtil.removeCookie(WelcomeActivity.this);

				SharedPreferences welecomeShared = WelcomeActivity.this
						.getSharedPreferences(
								Constants.SHARED_WELECOME_WORLD_INTEGRAL,
								Context.MODE_PRIVATE);
				SharedPreferences.Editor shareWelecomeEditor = welecomeShared
						.edit();
				shareWelecomeEditor.putString(
						Constants.SHARED_WELECOME_UPDATE_MANAGER, "0");
				shareWelecomeEditor.commit();

				Intent intent = new Intent(WelcomeActivity.this,
						WebViewActivity.class);
				startActivity(intent);
				// Finishing removes the splash, so Back in WebViewActivity does not return to it.
				WelcomeActivity.this.finish();
			}
		}, 2000);
		setContentView(R.layout.activity_welcome);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without calling super, so Activity's own onKeyDown handling is
		// not run here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return false;
		}
	}

}
