/*
 * Stand-in for the YSDK sign-in and billing service (not the real SDK). Sign-in keeps one local
 * account: login makes it with a generated open id and tokens, autoLogin answers from it (or with
 * flag 3100 when there is none) and logout forgets it. Billing answers unpaid. Anti-addiction,
 * Bugly and lifecycle calls are accepted and logged under the tag YSDKStub. Every callback comes
 * on the main looper.
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {

    private static final String TAG = "YSDKStub";
    /** The flag of a login result when there is no signed-in account. */
    static final int FLAG_NEED_LOGIN = 3100;
    /** The flag of a payment that the service did not take. */
    static final int FLAG_PAY_REFUSED = 4001;

    static UserListener userListener;
    static BuglyListener buglyListener;
    static AntiAddictListener antiAddictListener;
    static UserLoginRet account;
    static boolean paid = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(boolean autoLogin) {
        Log.i(TAG, "init autoLogin=" + autoLogin);
    }

    public static void setMainActivity(String activity) {
        Log.i(TAG, "setMainActivity " + activity);
    }

    public static void setSensitivePermissionSwitchStatus(boolean on) {
        Log.i(TAG, "setSensitivePermissionSwitchStatus " + on);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void onResume(android.app.Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void login(ePlatform platform) {
        account = UserLoginRet.newAccount(platform.val(), "stub_" + platform.name().toLowerCase());
        notifyLogin();
    }

    public static void autoLogin() {
        notifyLogin();
    }

    /** Fills ret with the saved account (flag 3100 when none) and returns its platform, or 0. */
    public static int getLoginRecord(UserLoginRet ret) {
        if (account == null) {
            ret.flag = FLAG_NEED_LOGIN;
            ret.errorCode = FLAG_NEED_LOGIN;
            ret.msg = "no login record";
            ret.platform = ePlatform.None.val();
            return ret.platform;
        }
        ret.copy(account);
        return ret.platform;
    }

    public static void logout() {
        account = null;
        Log.i(TAG, "logout");
    }

    public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String appKey,
            byte[] appResData, String midasExt, String ysdkExt, PayListener listener) {
        Log.i(TAG, "buyGoods " + item.id + " x" + item.num + " price " + item.price + " order " + midasExt);
        notifyPay(listener, item.price * item.num, ysdkExt);
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange,
            byte[] appResData, String ysdkExt, PayListener listener) {
        Log.i(TAG, "recharge " + saveValue);
        notifyPay(listener, Integer.parseInt(saveValue), ysdkExt);
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        Log.i(TAG, "setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.i(TAG, "reportAntiAddictExecute " + ret.ruleFamily + " at " + time);
    }

    private static void notifyLogin() {
        final UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    private static void notifyPay(final PayListener listener, int amount, String ysdkExt) {
        final PayRet ret = new PayRet();
        ret.extendInfo = ysdkExt;
        if (paid) {
            ret.ret = 0;
            ret.flag = 0;
            ret.payState = 0;
            ret.realSaveNum = amount;
            ret.msg = "paid";
        } else {
            ret.ret = -1;
            ret.flag = FLAG_PAY_REFUSED;
            ret.payState = -1;
            ret.msg = "unpaid";
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }
}
