/*
 * The part of a channel that faces the framework: it keeps the core (mFTAdapter) and the bus, joins
 * the channel's receivers to the bus on init and takes them off again on detach, and hands init,
 * pay and role data on to the core. Channels report back only through publish.
 */
package cn.dallevan.base.adapter;

import android.app.Activity;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.RHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannelAdapter implements ISdk {

    private static final String TAG = "BaseChannelAdapter";

    protected ISdk mFTAdapter;
    protected InitState mInitState = InitState.NO_INIT;
    private final IEventPublisher mPublisher;

    public BaseChannelAdapter(ISdk sdk, IEventPublisher eventPublisher) {
        mFTAdapter = sdk;
        mPublisher = eventPublisher;
    }

    @Override
    public void init(Activity activity, SDKParams sdkParams) {
        for (BaseReceiver receiver : receivers()) {
            mPublisher.register(receiver);
        }
        RHelper.init(activity.getApplicationContext());
        mInitState = InitState.INITING;
        doInit(activity, sdkParams);
    }

    /**
     * 初始化之前调用，交给框架初始化
     */
    protected void doInit(Activity activity, SDKParams sdkParams) {
        mFTAdapter.init(activity, sdkParams);
    }

    @Override
    public void pay(Activity activity, SDKParams sdkParams) {
        mFTAdapter.pay(activity, sdkParams);
    }

    @Override
    public void setRoleData(Activity activity, SDKParams sdkParams) {
        mFTAdapter.setRoleData(activity, sdkParams);
    }

    protected void publish(int code) {
        publish(code, null);
    }

    protected void publish(int code, Object data) {
        mPublisher.publish(code, data);
    }

    /**
     * 解除事件订阅
     */
    protected void detach() {
        for (BaseReceiver receiver : receivers()) {
            mPublisher.unregister(receiver);
        }
    }

    /** Every BaseReceiver field of this object's class chain, private ones too. */
    private List<BaseReceiver> receivers() {
        List<BaseReceiver> list = new ArrayList<>();
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!BaseReceiver.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object receiver = field.get(this);
                    if (receiver != null) {
                        list.add((BaseReceiver) receiver);
                    }
                } catch (IllegalAccessException e) {
                    LogHelper.w(TAG, "receiver " + field.getName() + ": " + e.getMessage());
                }
            }
        }
        return list;
    }
}
