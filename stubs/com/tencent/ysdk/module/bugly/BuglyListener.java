/*
 * Stand-in for the YSDK crash reporter (not the real SDK): asked for extra data when a crash is
 * reported.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {

    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
