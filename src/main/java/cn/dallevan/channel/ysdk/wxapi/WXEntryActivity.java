/*
 * The WeChat entry activity of the app package. ChannelSdk keeps its static isLogin in step with
 * the login in progress, by reflection.
 */
package cn.dallevan.channel.ysdk.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {

    /**
     * 是否正在登录
     */
    public static boolean isLogin = false;
}
