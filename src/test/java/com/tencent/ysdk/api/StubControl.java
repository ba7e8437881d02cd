/*
 * Test-only control of the YSDK stand-in: resets it between tests, lets a test set billing to paid,
 * and hands out the listeners that the channel gave it.
 */
package com.tencent.ysdk.api;

import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.bugly.BuglyListener;

public final class StubControl {

    private StubControl() {
    }

    public static void reset() {
        YSDKApi.account = null;
        YSDKApi.paid = false;
        YSDKApi.userListener = null;
        YSDKApi.buglyListener = null;
        YSDKApi.antiAddictListener = null;
    }

    public static void setPaid(boolean paid) {
        YSDKApi.paid = paid;
    }

    public static AntiAddictListener antiAddictListener() {
        return YSDKApi.antiAddictListener;
    }

    public static BuglyListener buglyListener() {
        return YSDKApi.buglyListener;
    }
}
