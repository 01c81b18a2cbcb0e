/*
 * Runs the update check against a local HTTP server that serves version JSON and package bytes
 * from the files map. A URL stream handler factory can be installed only once per JVM, so it reads
 * the static mallPort and reaches each test's freshly bound server. One test publishes versionCode
 * 2 and follows the notice dialog through the download to the install intent. The other publishes
 * 1 and expects no dialog, no toast, and a single request across two launches.
 */
package cn.garremex.world.integral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

/**
 * 检查更新。商城服务器的替身（stand-in）是本机的小HTTP服务器，
 * 测试只把ConstantsUrl的https地址接到它，http地址连不上
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	private static final String SOFT = "/download/app/soft/";
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer mall;
	/**
	 * Static because the factory, installed once, keeps reading it; startMall updates it for each
	 * new server.
	 */
	private static int mallPort;

	@Before
	public void startMall() throws Exception {
		// Port 0 lets the system pick a free port.
		mall = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		mall.createContext("/", exchange -> {
			requests.incrementAndGet();
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// Unknown paths get 404 with no body (length -1); known ones get 200 with their exact
			// length.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		mall.start();
		// URL.setURLStreamHandlerFactory throws an Error on a second call in the same JVM, so it
		// runs only while mallPort is still 0.
		if (mallPort == 0) {
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				protected URLConnection openConnection(URL url) throws IOException {
					// Keeps the path and query and swaps the scheme, host and port, so a request
					// for /download/app/soft/x is served by the local server.
					return new URL("http", "localhost", mallPort, url.getFile()).openConnection();
				}
			});
		}
		mallPort = mall.getAddress().getPort();
	}

	@After
	public void stopMall() {
		mall.stop(0);
	}

	/**
	 * versionName is "1." plus the code, so publish(2) gives "1.2", which the dialog title
	 * asserted below must contain.
	 */
	private void publish(int versionCode) {
		files.put(SOFT + "cn.garremex.world.integral.json", ("{\"versionCode\":" + versionCode
				+ ",\"versionName\":\"1." + versionCode + "\",\"apkName\":\"integral.apk\"}").getBytes());
	}

	/**
	 * Polls up to 250 times 20 ms apart, about 5 s, idling the main looper each time so posted
	 * Runnables run; returns null if the supplier never gives a value.
	 */
	private static <T> T await(Supplier<T> what) throws InterruptedException {
		T value = null;
		for (int i = 0; i < 250 && value == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			value = what.get();
		}
		return value;
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		publish(2);
		byte[] apk = new byte[100000];
		// The fixed seed gives the same 100,000-byte package each run, and its copy on disk is
		// compared byte for byte.
		new Random(1).nextBytes(apk);
		files.put(SOFT + "integral.apk", apk);
		// Launching the web screen is expected to start the update check on its own.
		WebViewActivity activity = Robolectric.setupActivity(WebViewActivity.class);

		AlertDialog notice = await(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals("发现新版本 1.2", shadowOf(notice).getTitle());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The install intent's data is a file address whose path is read back to prove the whole
		// package was written.
		Intent install = await(shadowOf(activity)::getNextStartedActivity);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void installedVersionShowsNothingAndIsCheckedOnce() throws Exception {
		publish(1);
		Robolectric.setupActivity(WebViewActivity.class);
		// Waits only until the server sees a request; the sleep and idle after it let any posted
		// dialog or toast appear before the test asserts that none did.
		await(() -> requests.get() > 0 ? requests : null);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());

		// A second launch must not request again, so the count stays at 1.
		Robolectric.setupActivity(WebViewActivity.class);
		Thread.sleep(300);
		assertEquals(1, requests.get());
	}
}
