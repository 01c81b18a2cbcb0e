/*
 * A LinearLayout that inflates a layout with a WebView, a progress bar and an error label. It sets
 * the WebView up for JavaScript, cache-first loading, DOM storage and geolocation, and shows the
 * error label in place of the page when a load fails. Links that contain module markers are caught
 * and turned into native actions on the hosting activity instead of being loaded. The WebView's
 * tag records the load outcome: loadUrl and the retry tap set it to "true", and a received error
 * sets it to "false". Downloads go to another app through a view intent.
 */
package cn.garremex.world.integral.view.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garremex.world.integral.R;
import cn.garremex.world.integral.RoundMapActivity;
import cn.garremex.world.integral.WebViewActivity;
import cn.garremex.world.integral.barcode.core.CaptureActivity;
import cn.garremex.world.integral.constants.ConstantsUrl;

import com.easy.framework.util.ToastShowUtil;

public class MyWebView extends LinearLayout implements View.OnClickListener,
		DownloadListener {

	/**
	 * Used for inflating, for starting activities and for the WebViewActivity casts on intercepted
	 * links.
	 */
	private Context context;

	private ProgressBar myweb_view_progress;
	private TextView myweb_view_error;
	private WebView myweb_view_web;

	public MyWebView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public WebView getMyweb_view_web() {
		return myweb_view_web;
	}

	public void setMyweb_view_web(WebView myweb_view_web) {
		this.myweb_view_web = myweb_view_web;
	}

	/**
	 * Runs from both constructors and clears this layout's children before adding the inflated
	 * view.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout view = (RelativeLayout) inflater.inflate(
				R.layout.myweb_view, null);

		myweb_view_progress = (ProgressBar) view
				.findViewById(R.id.myweb_view_progress);
		myweb_view_error = (TextView) view
				.findViewById(R.id.myweb_view_error_no);
		myweb_view_web = (WebView) view.findViewById(R.id.myweb_view_web);

		myweb_view_error.setOnClickListener(this);

		WebSettings settings = myweb_view_web.getSettings();
		// 设置WebView是否支持JavaScript
		settings.setJavaScriptEnabled(true);
		// 设置页面窗口是否自动打开
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		// 本地有缓存就使用缓存，无论是否过期，否则从网络获取
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setDefaultTextEncodingName("UTF-8");
		// 不支持缩放
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		myweb_view_web.requestFocusFromTouch();
		myweb_view_web.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// 打开WebView数据库，例如HTML5的本地存储
		settings.setDatabaseEnabled(true);
		// 获得webview可用的数据库路径
		String dbPath = context.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		// 设置地理位置数据库路径
		settings.setGeolocationDatabasePath(dbPath);
		// 开启地理位置服务
		settings.setGeolocationEnabled(true);
		// 使用localStorage则必须打开
		settings.setDomStorageEnabled(true);
		// 禁止保存网站密码
		settings.setSavePassword(false);

		// The page starts out visible and the error label hidden, so the retry label only appears
		// after onReceivedError.
		loadError(false);

		myweb_view_web.setWebViewClient(new WebViewClient() {
			// 页面开始加载，隐藏进度条
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				myweb_view_progress.setVisibility(View.GONE);
			}

			// 页面载入完毕
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				myweb_view_progress.setVisibility(View.GONE);
			}

			// 错误处理
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				myweb_view_progress.setVisibility(View.GONE);
				myweb_view_web.setTag("false");

				loadError(true);
			}

			// Returning true stops the WebView from loading the URL. Markers are tested in order
			// and the first one found wins; a URL with no marker returns false and loads normally.
			// The QR, share and cache branches cast the context, which must therefore be a
			// WebViewActivity.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean is = false;
				String key = "module//:qrcode";
				String key_map = "module//:map";
				String key_sharefriend = "module//:sharefriend";
				String key_clearcache = "module//:clearcache";
				if (url.indexOf(key) > 0) {
					is = true;
					// The scanner starts for a result with request code 100, which comes back to
					// the hosting activity's onActivityResult.
					Intent it = new Intent(context, CaptureActivity.class);
					((WebViewActivity) context).startActivityForResult(it, 100);
				} else if (url.indexOf(key_map) > 0) {
					is = true;
					Intent itmap = new Intent(context, RoundMapActivity.class);
					context.startActivity(itmap);
				} else if (url.indexOf(key_sharefriend) > 0) {
					is = true;
					( ( WebViewActivity ) context ).shareUm();
				} else if ( url.indexOf( key_clearcache ) > 0) {
					is = true;
					( ( WebViewActivity ) context ).clearcache();
				}

				return is;
			}
		});
		myweb_view_web.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			// 只允许本商城的网页获取地理位置
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Only an origin whose host matches the host of the "index" URL from ConstantsUrl
				// gets location access. The false argument means the decision is not kept, so
				// later requests are asked again.
				String mall = Uri.parse(ConstantsUrl.getUrl("index")).getHost();
				callback.invoke(origin, mall.equals(Uri.parse(origin).getHost()), false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onExceededDatabaseQuota(String url,
					String databaseIdentifier, long currentQuota,
					long estimatedSize, long totalUsedQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the requested size, so an estimate of 5 MB raises the quota to 10
				// MB.
				quotaUpdater.updateQuota(2 * estimatedSize);
			}
		});

		// 下载交给系统处理
		myweb_view_web.setDownloadListener(this);

		this.removeAllViews();
		addView(view);
	}

	/**
	 * true shows the error label and hides the WebView, and false does the reverse, so exactly one
	 * of the two is visible.
	 */
	private void loadError(boolean is) {
		if (is) {
			myweb_view_error.setVisibility(View.VISIBLE);
			myweb_view_web.setVisibility(View.GONE);
		} else {
			myweb_view_error.setVisibility(View.GONE);
			myweb_view_web.setVisibility(View.VISIBLE);
		}
	}

	public void loadUrl(String url) {
		myweb_view_web.setTag("true");
		myweb_view_web.loadUrl(url);
	}

	public boolean canGoBack(){
		return myweb_view_web.canGoBack();
	}
	
	/**
	 * Returns true only when history allowed a back step; otherwise nothing changes.
	 */
	public boolean goBack() {
		boolean is = false;
		if (myweb_view_web.canGoBack()) {
			myweb_view_web.goBack();
			is = true;
		}
		return is;
	}

	@Override
	public void onClick(View v) {
		// Tapping the error label is the retry path: the tag is reset, the WebView is shown again
		// and the current page reloads.
		if (v == myweb_view_error) {
			myweb_view_web.setTag("true");
			loadError(false);
			myweb_view_web.reload();
		}
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Whatever app handles the URL opens it; if there is none, the ActivityNotFoundException
		// is caught and a centred toast is shown instead.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastShowUtil.centerToast(context, "没有可以打开此下载的应用");
		}
	}
}
