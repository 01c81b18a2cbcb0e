/*
 * build() hands every caller the same default implementation given to the constructor.
 */
package cn.garremex.world.integral.barcode.executor;

/**
 * 按平台给出接口的实现，现在只有默认实现
 */
public abstract class PlatformSupportManager<T> {

	private final T defaultImplementation;

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		this.defaultImplementation = defaultImplementation;
	}

	public final T build() {
		return defaultImplementation;
	}
}
