/*
 * Holds shared static values: mutable screen size fields that start at 0, paging parameter names,
 * and the SharedPreferences file and key names that WelcomeActivity and WebViewActivity use for
 * the update-check flag.
 */
package cn.garremex.world.integral.constants;

public class Constants {
	/**
	 * 屏幕高度
	 */
	public static int SCREEN_HEIGHT;
	/**
	 * 屏幕宽度
	 */
	public static int SCREEN_WIDTH;
	/**
	 * 第几页
	 */
	public static String page = "page";
	/**
	 * 每页条数
	 */
	public static String pagesize = "pagesize";

	/**
	 * 启动配置的SharedPreferences名
	 */
	public static String SHARED_WELECOME_WORLD_INTEGRAL = "SHARED_WELECOME_WORLD_INTEGRAL";

	public static String SHARED_WELECOME_STATUES = "SHARED_WELECOME_STATUES";

	public static String SHARED_WELECOME_UPDATE_MANAGER = "SHARED_WELECOME_UPDATE_MANAGER";

}
