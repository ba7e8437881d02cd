/*
 * Stand-in for the YSDK sign-in service (not the real SDK): what the game hears about the player's
 * login state.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {

    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
