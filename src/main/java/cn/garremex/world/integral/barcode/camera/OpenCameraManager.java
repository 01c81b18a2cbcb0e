/*
 * Gives out the camera opener: build() returns the DefaultOpenCameraInterface that each new
 * manager creates.
 */
package cn.garremex.world.integral.barcode.camera;

import cn.garremex.world.integral.barcode.executor.PlatformSupportManager;

public final class OpenCameraManager extends PlatformSupportManager<OpenCameraInterface> {

	public OpenCameraManager() {
		super(OpenCameraInterface.class, new DefaultOpenCameraInterface());
	}

}
