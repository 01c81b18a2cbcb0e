package cn.garremex.world.integral;

/**
 * 用于表示打包版本.
 *
 */
public final class BuildConfig {

  public final static boolean DEBUG = true;
}
