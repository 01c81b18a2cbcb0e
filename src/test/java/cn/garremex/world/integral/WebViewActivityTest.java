/*
 * Drives the web screen and the splash screen through Robolectric shadows, taking the WebView
 * clients from the shadow and calling them directly to mimic page events. follow() simulates a
 * tapped link and returns shouldOverrideUrlLoading's answer, where true means the app handled it.
 * The links the app handles are qrcode, clearcache, sharefriend and map. The tests cover the
 * splash delay and cleanup, the error view and reload, the download handoff, the tab icons, exit
 * on a second back press, the cache-clearing prompt, sharing through the system chooser, and which
 * origins the map may locate.
 */
package cn.garremex.world.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.garremex.world.integral.constants.Constants;
import cn.garremex.world.integral.constants.ConstantsUrl;
import cn.garremex.world.integral.view.webview.MyWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static final String SITE = "http://www.mall.example";

	/**
	 * Casts the view to MyWebView and returns its inner WebView, whose shadow records loads and
	 * clients.
	 */
	static WebView webView(Activity activity, int id) {
		return ((MyWebView) activity.findViewById(id)).getMyweb_view_web();
	}

	static String lastUrl(Activity activity, int id) {
		return shadowOf(webView(activity, id)).getLastLoadedUrl();
	}

	/** 网页里点了一个链接 */
	static boolean follow(Activity activity, String url) {
		// A true result means the app took over the link instead of letting the page load it.
		WebView web = webView(activity, R.id.myweb_view);
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	/**
	 * Sends both halves of a back press, so the activity sees a complete press whichever event it
	 * handles.
	 */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Moves the paused main looper's clock forward and runs the delayed messages that fall due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void launchShowsSplashThenCleansAndOpensWebScreen() throws Exception {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		File cached = new File(welcome.getCacheDir(), "page.cache");
		assertTrue(cached.createNewFile());
		CookieManager.getInstance().setCookie(SITE, "sid=1");
		// The flag is set to "1" so the test can see the splash reset it to "0".
		welcome.getSharedPreferences(Constants.SHARED_WELECOME_WORLD_INTEGRAL, 0).edit()
				.putString(Constants.SHARED_WELECOME_UPDATE_MANAGER, "1").commit();

		// A back press during the splash must not end it early.
		pressBack(welcome);
		// At 1,900 ms the splash is still up and the cache untouched; 100 ms more, 2,000 in all,
		// finishes it.
		idle(1900);
		assertFalse(welcome.isFinishing());
		assertTrue(cached.exists());

		idle(100);
		assertTrue(welcome.isFinishing());
		assertFalse(cached.exists());
		assertNull(CookieManager.getInstance().getCookie(SITE));
		assertEquals("0", welcome.getSharedPreferences(Constants.SHARED_WELECOME_WORLD_INTEGRAL, 0)
				.getString(Constants.SHARED_WELECOME_UPDATE_MANAGER, null));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		// The intent the splash started is replayed to build the web screen, which must load the
		// index page.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
		assertEquals(ConstantsUrl.getUrl("index"), lastUrl(web, R.id.myweb_view));
	}

	@Test
	public void failedPageShowsErrorTapReloadsAndDownloadsGoToSystem() {
		WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
		WebView web = webView(activity, R.id.myweb_view);
		View error = activity.findViewById(R.id.myweb_view_error_no);
		assertEquals(View.GONE, error.getVisibility());

		// An error for the main page must swap the WebView for the error view.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", ConstantsUrl.getUrl("index"));
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		// Tapping the error view hides it, shows the page again and calls reload exactly once.
		error.performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		String apk = SITE + "/download/app/soft/app.apk";
		// A download must go to the system as ACTION_VIEW of the same address, not load in the
		// page.
		shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk, view.getDataString());
	}

	@Test
	public void tabsLoadTheirPagesAndShowOnlyTheirIconOn() {
		WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
		int[] tabs = { R.id.web_home, R.id.web_lei, R.id.web_my, R.id.web_more };
		String[] pages = { "index", "lei", "my", "more" };
		int[] on = { R.drawable.nav_home_n, R.drawable.nav_lei_n, R.drawable.nav_my_n, R.drawable.nav_more_n };
		int[] off = { R.drawable.nav_home_s, R.drawable.nav_lei_s, R.drawable.nav_my_s, R.drawable.nav_more_s };
		// Clicking from the last tab back to the first makes every click change the selected tab.
		for (int tab = tabs.length - 1; tab >= 0; tab--) {
			activity.findViewById(tabs[tab]).performClick();
			assertEquals(ConstantsUrl.getUrl(pages[tab]), lastUrl(activity, R.id.myweb_view));
			for (int i = 0; i < tabs.length; i++) {
				ImageView icon = (ImageView) activity.findViewById(tabs[i]);
				// The clicked tab must show its drawable from on and every other tab its drawable
				// from off; getCreatedFromResId tells which resource built each drawable.
				assertEquals(i == tab ? on[i] : off[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void secondBackWithinTwoSecondsExits() throws Exception {
		WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
		pressBack(activity);
		// The first back press only shows the exit hint.
		assertEquals("再按一次返回键退出全积通", ShadowToast.getTextOfLatestToast());
		// 2,100 ms passes the two-second window, so the next press starts over with a second toast
		// instead of exiting.
		Thread.sleep(2100);
		pressBack(activity);
		assertFalse(activity.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// A third press right after the second falls inside the window and finishes the activity.
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clearCacheLinkAsksFirst() throws Exception {
		WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
		File cached = new File(activity.getCacheDir(), "page.cache");
		assertTrue(cached.createNewFile());
		CookieManager.getInstance().setCookie(SITE, "sid=1");

		// The clearcache link is taken over and only opens a confirmation dialog; nothing is
		// deleted yet.
		assertTrue(follow(activity, SITE + "/wap/module//:clearcache"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否清除本应用缓存?", shadowOf(dialog).getMessage());
		// Declining closes the dialog and keeps both the cache file and the cookie.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle(0) runs the messages already due, such as the dismissal the button posts.
		idle(0);
		assertFalse(dialog.isShowing());
		assertTrue(cached.exists());

		follow(activity, SITE + "/wap/module//:clearcache");
		// Confirming deletes files in the cache directory, clears the cookies and shows a success
		// toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(cached.exists());
		assertNull(CookieManager.getInstance().getCookie(SITE));
		assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareLinkOpensShareSheet() {
		WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
		// The share link is taken over and opens a chooser wrapping an ACTION_SEND whose text
		// carries the download page address.
		assertTrue(follow(activity, SITE + "/wap/module//:sharefriend"));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我分享了全积通下载地址，喜欢的小伙伴扫描下二维码,http://www.mall.example/download/app/index.php",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void mapLinkOpensNearbyMap() {
		WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);
		assertTrue(follow(activity, SITE + "/wap/module//:map"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RoundMapActivity.class.getName(), intent.getComponent().getClassName());
		RoundMapActivity map = Robolectric.buildActivity(RoundMapActivity.class, intent).setup().get();
		// The map page must come from the same site as the links.
		assertEquals(SITE + "/wap//tmpl/map.html", lastUrl(map, R.id.round_map_view));

		// 只有本商城的网页拿得到地理位置
		WebChromeClient chrome = shadowOf(webView(map, R.id.round_map_view)).getWebChromeClient();
		Map<String, Boolean> allowed = new HashMap<String, Boolean>();
		// Records the allow flag for each origin and ignores retain, so each prompt's answer can
		// be checked.
		GeolocationPermissions.Callback record = (origin, allow, retain) -> allowed.put(origin, allow);
		chrome.onGeolocationPermissionsShowPrompt(SITE + "/", record);
		chrome.onGeolocationPermissionsShowPrompt("http://other.example/", record);
		assertEquals(Boolean.TRUE, allowed.get(SITE + "/"));
		assertEquals(Boolean.FALSE, allowed.get("http://other.example/"));
	}
}
