/*
 * Handles YSDK anti-addiction notices by showing either a blocking dialog or a web-page popup,
 * logging the player out when the notice requires it. Each prompt it shows is reported back to
 * YSDKApi. Time-limit and login-limit notices both go to executeInstruction, but only when their
 * ret is 0. A public static flag, shared by every instance, stops a second prompt from opening
 * while one is on screen. The flag is set before a prompt is built and is cleared only by that
 * prompt's button.
 */
package cn.dallevan.channel.ysdk.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.utils.RHelper;
import cn.dallevan.channel.ysdk.ChannelSdk;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public class YSDKAntiAddictListener implements AntiAddictListener {
    private static final String TAG = "YSDKAntiAddictListener";
    private Activity activity;
    private ChannelSdk.LoginCallback loginCallback;

    /**
     * True from the moment a prompt opens until its button is pressed. While it is true, new
     * notices of type 1, 2 or 3 are dropped, not queued.
     */
    public static boolean mAntiAddictExecuteState = false;

    public YSDKAntiAddictListener(Activity activity, ChannelSdk.LoginCallback loginCallback) {
        this.activity = activity;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            LogHelper.d(TAG, "onTimeLimitNotify ruleFamily:" + antiAddictRet.ruleFamily);
            executeInstruction(antiAddictRet);
        }
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            LogHelper.d(TAG, "onLoginLimitNotify ruleFamily:" + antiAddictRet.ruleFamily);
            executeInstruction(antiAddictRet);

        }
    }

    public void executeInstruction(final AntiAddictRet antiAddictRet) {
        // Copied into a final local so the button listeners below can read it.
        final int modal = antiAddictRet.modal;
        int type = antiAddictRet.type;
        // Types 1 and 2 get the same dialog and type 3 gets the web popup. Any other type shows
        // nothing and is not reported.
        if (type == 1 || type == 2) {
            if (mAntiAddictExecuteState) {
                return;
            }
            changeExecuteState(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(antiAddictRet.title);
            builder.setMessage(antiAddictRet.content);

            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (modal == 1) { // 仅强制提醒需要登出
                        loginCallback.ysdkLogout(activity);
                    }
                    changeExecuteState(false);
                }
            });
            // With cancel turned off, the back key and outside taps can't close the dialog, so the
            // button is the only path that clears the flag (and, for modal 1, logs out).
            builder.setCancelable(false);
            builder.show();
            YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
        } else if (type == 3) {
            if (mAntiAddictExecuteState) {
                return;
            }
            changeExecuteState(true);
            int popWindowWebLayout = RHelper.getLayout("ysdk_pop_window_web_layout");
            int popWindowWebView = RHelper.getId("pop_window_webview");
            int popWindowClose = RHelper.getId("pop_window_close");
            View popWindowView = View.inflate(activity, popWindowWebLayout, null);
            WebView myWebView = popWindowView.findViewById(popWindowWebView);
            Button closeBtn = popWindowView.findViewById(popWindowClose);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(new WebViewClient());
            myWebView.loadUrl(antiAddictRet.url);
            // Worked size: 350 dp is converted to pixels by display density, so at density 2.0 the
            // square popup is 700 by 700 px and at 3.0 it is 1050 by 1050. The float is cut to an
            // int below.
            float size = 350;//弹窗宽高，单位dp
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();// 获取设备基本参数
            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics);
            LogHelper.d(TAG, "executeInstruction, width:" + width);

            final PopupWindow popWindow = new PopupWindow(popWindowView, (int) width, (int) width);
            popWindow.setTouchable(true);
            // Outside touches don't dismiss the popup, so the close button stays the way it closes
            // here and thus the place the flag is cleared.
            popWindow.setOutsideTouchable(false);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only modal 1 forces a logout; any other value just dismisses the popup and
                    // clears the flag.
                    if (modal == 1) {
                        loginCallback.ysdkLogout(activity);
                    }
                    popWindow.dismiss();
                    changeExecuteState(false);
                }
            });
            popWindow.showAtLocation(popWindowView, Gravity.CENTER, 0, 0);
            YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
        }
    }

    private static void changeExecuteState(boolean state) {
        mAntiAddictExecuteState = state;
    }
}
