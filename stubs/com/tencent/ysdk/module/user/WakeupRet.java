/*
 * Stand-in for the YSDK sign-in service (not the real SDK): a wake-up from the platform app.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
