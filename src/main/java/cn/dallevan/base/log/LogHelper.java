/*
 * The framework's log, written to android.util.Log; a message without a tag goes under the
 * framework's own. Business statistics are logged as one line each under the stat tag.
 */
package cn.dallevan.base.log;

import android.util.Log;

import cn.dallevan.base.log.channel.ChannelBizStat;

public final class LogHelper {

    private static final String TAG = "dallevan";
    private static final String STAT_TAG = "dallevan#stat";

    private LogHelper() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void statSucc(ChannelBizStat stat) {
        Log.i(STAT_TAG, stat.name() + " succ");
    }

    public static void statFail(ChannelBizStat stat) {
        Log.i(STAT_TAG, stat.name() + " fail");
    }
}
