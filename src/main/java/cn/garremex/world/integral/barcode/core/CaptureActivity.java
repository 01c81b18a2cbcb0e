/*
 * Reads a QR code from the camera preview and hands its text back to the caller. The camera is
 * opened in onResume and released in onPause. The preview starts only once both the camera and the
 * surface exist, and it is started by whichever of onResume and surfaceCreated happens second.
 * Each preview frame goes to a background DecodeTask unless one is already running. The decoding
 * flag is cleared only when a frame yields no code, so after a successful decode no new task
 * starts before the activity finishes with result code 100 and the text under "weburl".
 */
package cn.garremex.world.integral.barcode.core;

import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.garremex.world.integral.R;
import cn.garremex.world.integral.barcode.camera.OpenCameraManager;
import cn.garremex.world.integral.barcode.executor.AsyncTaskExecManager;
import cn.garremex.world.integral.barcode.executor.ResultHandler;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫描二维码，扫到的内容以weburl返回，resultCode为100
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private SurfaceHolder surfaceHolder;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so onResume starts the preview only
	 * on a surface that exists.
	 */
	private boolean hasSurface = false;
	private Camera camera;
	/**
	 * 正在解码时跳过新的预览帧
	 */
	private boolean decoding = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened again on every resume because onPause releases it; the callback is set here so
		// that frames reach onPreviewFrame once the preview runs.
		camera = new OpenCameraManager().build().open();
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// The callback is removed before release, and the field is nulled so that surfaceCreated
		// will not start a preview on a released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		try {
			// On IOException the activity finishes without calling setResult, so the caller does
			// not get code 100.
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames that arrive while a task runs are dropped, not queued.
		if (decoding) {
			return;
		}
		decoding = true;
		Camera.Size size = camera.getParameters().getPreviewSize();
		new AsyncTaskExecManager().build().execute(new DecodeTask(size.width, size.height), data);
	}

	private class DecodeTask extends AsyncTask<byte[], Void, Result> {
		private final int width;
		private final int height;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected Result doInBackground(byte[]... data) {
			// The whole frame is the crop area with no mirroring; only the luminance plane at the
			// start of the NV21 buffer is read.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data[0],
					width, height, 0, 0, width, height, false);
			try {
				// HybridBinarizer turns the luminance into black and white, and MultiFormatReader
				// tries every format it supports, not only QR.
				return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// 这一帧没有二维码
				return null;
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			// Clearing the flag here lets the next frame start a new task.
			if (result == null) {
				decoding = false;
				return;
			}
			ResultHandler handler = new ResultHandler(ResultParser.parseResult(result));
			Intent data = new Intent();
			data.putExtra("weburl", handler.getDisplayContents().toString());
			setResult(100, data);
			// decoding stays true, so frames that arrive before the finish completes are ignored.
			finish();
		}
	}
}
