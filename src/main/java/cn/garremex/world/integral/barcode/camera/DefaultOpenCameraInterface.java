/*
 * Opens the device's default camera through Camera.open().
 */
package cn.garremex.world.integral.barcode.camera;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {
	 public Camera open() {
		 return Camera.open();
	 }
}
