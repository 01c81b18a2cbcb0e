/*
 * Gives WeChat's callback entry point in this package the Umeng callback behaviour.
 */
package cn.garremex.world.integral.wxapi;

import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
