/*
 * What the framework core and every channel adapter offer the game: the host calls these, and a
 * channel hands some of them on to the core it was given.
 */
package cn.dallevan.base;

import android.app.Activity;

import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.param.SDKParams;

public interface ISdk {

    void init(Activity activity, SDKParams sdkParams);

    void login(Activity activity, SDKParams sdkParams);

    void logout(Activity activity, SDKParams sdkParams);

    void pay(Activity activity, SDKParams sdkParams);

    void exit(Activity activity, SDKParams sdkParams);

    void setRoleData(Activity activity, SDKParams sdkParams);

    void call(String method, Activity activity, SDKParams sdkParams);

    IActivityLifeCycle lifeCycle();

    void checkProtocol() throws IllegalArgumentException;
}
