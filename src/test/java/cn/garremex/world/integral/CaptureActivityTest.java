/*
 * Exercises the scan round trip. Following the qrcode link on the web screen must start
 * CaptureActivity for a result with request code 100. A blank frame and then a synthetic frame
 * carrying a QR code are fed through the shadow camera's preview callback, and the main looper is
 * idled until the capture screen finishes. The test then checks result code 100 and the weburl
 * extra, and checks that passing that result back makes the web screen load the scanned address.
 */
package cn.garremex.world.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import cn.garremex.world.integral.barcode.core.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void scannedUrlIsLoadedByWebScreen() throws Exception {
		WebViewActivity web = Robolectric.setupActivity(WebViewActivity.class);
		assertTrue(WebViewActivityTest.follow(web,
				"http://www.mall.example/wap/module//:qrcode"));
		ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		// Reflection reads the private camera field to reach its shadow and its preview size.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		ShadowCamera shadowCamera = shadowOf(camera);

		// 没有二维码的一帧不返回，接着扫下一帧
		shadowCamera.invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		String url = "http://www.mall.example/wap/tmpl/product_detail.html?goods_id=8";
		byte[] frame = frame(url, size.width, size.height);
		// Each pass waits for the background decode and idles the main looper so onPostExecute
		// runs; it gives up after 200 passes of 20 ms, about 4 s.
		for (int i = 0; i < 200 && !capture.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			shadowCamera.invokePreviewCallback(frame);
		}
		assertEquals(100, shadowOf(capture).getResultCode());
		Intent result = shadowOf(capture).getResultIntent();
		assertEquals(url, result.getStringExtra("weburl"));

		// Hands the request's intent and code 100 back to the web screen's onActivityResult.
		shadowOf(web).receiveResult(started.intent, 100, result);
		assertEquals(url, WebViewActivityTest.lastUrl(web, R.id.myweb_view));
	}

	/** 预览帧（NV21）：白底上印着url的二维码 */
	private static byte[] frame(String url, int width, int height) throws Exception {
		// The 300×300 matrix is drawn at the frame's top-left corner, so the preview must be at
		// least 300 pixels in each direction.
		BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
		byte[] frame = new byte[width * height * 3 / 2];
		// 0xFF makes the luminance plane white; the chroma bytes after width*height are filled as
		// well, but the luminance source never reads them.
		Arrays.fill(frame, (byte) 0xFF);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					// A dark module becomes luminance 0 at row y, column x.
					frame[y * width + x] = 0;
				}
			}
		}
		return frame;
	}
}
