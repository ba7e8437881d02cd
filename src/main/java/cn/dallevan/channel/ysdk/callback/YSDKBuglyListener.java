/*
 * Supplies extra data for YSDK Bugly crash reports: a text note stamped with the time of the
 * crash, and no binary data.
 */
package cn.dallevan.channel.ysdk.callback;

import cn.dallevan.base.log.LogHelper;

import com.tencent.ysdk.module.bugly.BuglyListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YSDKBuglyListener implements BuglyListener {

    private static final String TAG = "YSDKBuglyListener";


    /**
     * 发生Crash时回调
     *
     * @return 附加到上报中的额外信息，带当前时间
     */
    @Override
    public String OnCrashExtMessageNotify() {
        LogHelper.d(TAG, "OnCrashExtMessageNotify");

        String time = "new Upload extra crashing message for bugly on ";
        LogHelper.d(TAG, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
        Date date = new Date();
        // The pattern uses HH, a 24-hour clock, and the default locale. The stamp is appended to
        // the fixed prefix above.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time += dateFormat.format(date);
        return time;
    }

    /**
     * 发生Crash时回调，支持传递bytes型数据
     *
     * @return 不附加数据，返回null
     */
    @Override
    public byte[] OnCrashExtDataNotify() {
        LogHelper.d(TAG, "OnCrashExtDataNotify");

        return null;
    }
}
