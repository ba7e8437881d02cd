/*
 * Stand-in for the YSDK floating icon (not the real SDK): a feature that is asked for is recorded
 * in the log under the tag YSDKStub.
 */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {

    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    public void performFeature(String feature) {
        Log.i("YSDKStub", "performFeature " + feature);
    }
}
