/*
 * Shows the nearby map: inflates the map layout and has its MyWebView load the address that
 * ConstantsUrl gives for the key "map".
 */
package cn.garremex.world.integral;

import android.app.Activity;
import android.os.Bundle;

import cn.garremex.world.integral.constants.ConstantsUrl;
import cn.garremex.world.integral.view.webview.MyWebView;

/**
 * 周边地图
 */
public class RoundMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_round_map);
		MyWebView mapView = (MyWebView) findViewById(R.id.round_map_view);
		mapView.loadUrl(ConstantsUrl.getUrl("map"));
	}
}
