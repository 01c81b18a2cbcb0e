/*
 * Maps short keys to site page and update-service URLs, filled once in a static initializer from
 * the WapSiteUrl base. getUrl looks a key up and returns an empty string for unknown keys, so
 * callers such as WebViewActivity never get null.
 */
package cn.garremex.world.integral.constants;

import java.util.HashMap;
import java.util.Map;

public class ConstantsUrl {
	/**
	 * url与具体方法常量的map
	 */
	private static Map<String, String> urlMap = new HashMap<String, String>();
	
	private static String WapSiteUrl = "http://www.mall.example/wap/";

	static {
		// 网站首页
		urlMap.put("index", WapSiteUrl+"/index.html");
		// 网站分类
		urlMap.put("lei", WapSiteUrl+"/tmpl/product_first_categroy.html");
		// 网站我的
		urlMap.put("my", WapSiteUrl+"/tmpl/member/member.html?act=member");
		// 网站更多
		urlMap.put("more", WapSiteUrl+"/tmpl/more.html");
		// 网站周边地图
		urlMap.put("map", WapSiteUrl+"/tmpl/map.html");
		// 检查更新地址
		urlMap.put("checkurl",
				"https://www.mall.example/download/app/soft/cn.garremex.world.integral.json");
		// 下载地址
		urlMap.put("downloadurl",
				"https://www.mall.example/download/app/soft/");
	}
	
	public static String getUrl(String key){
		String url = urlMap.get(key);
		if(url == null){
			url = "";
		}
		return url;
	}

}
