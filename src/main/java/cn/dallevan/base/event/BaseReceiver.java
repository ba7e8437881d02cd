/*
 * Receives the bus's events and calls its own @Subscribe methods for the event's code, private
 * ones too. Each parameter is filled by its type: an Activity from the SDKParams entry
 * activityMain, SDKParams from the data itself, any other type from the data when it fits.
 */
package cn.dallevan.base.event;

import android.app.Activity;

import cn.dallevan.base.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseReceiver {

    public void onEvent(int code, Object data) {
        for (Method method : getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != code) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (Activity.class.isAssignableFrom(types[i]) && data instanceof SDKParams) {
                    args[i] = ((SDKParams) data).get("activityMain", null);
                } else if (types[i].isInstance(data)) {
                    args[i] = data;
                }
            }
            try {
                method.setAccessible(true);
                method.invoke(this, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
        }
    }
}
