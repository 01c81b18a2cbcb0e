/*
 * Abstracts how a camera is obtained, returning an opened Camera.
 */
package cn.garremex.world.integral.barcode.camera;

import android.hardware.Camera;

public interface OpenCameraInterface {
	 Camera open();
}
