/*
 * A test host in the place of the game and the framework core: it is the bus that the channel is
 * given (every event is recorded and handed to each registered receiver) and the core, which
 * answers init with 10001 and pay with an order (10003), as the framework does.
 */
package cn.dallevan.channel.ysdk;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.channel.ysdk.callback.YSDKAntiAddictListener;
import cn.dallevan.channel.ysdk.callback.YSDKUserListener;
import cn.dallevan.channel.ysdk.impl.BaseChannelImpl;

import com.tencent.ysdk.api.StubControl;

import static org.robolectric.Shadows.shadowOf;

public class TestHost implements IEventPublisher, ISdk {

    public final List<BaseReceiver> receivers = new ArrayList<>();
    public final List<Integer> codes = new ArrayList<>();
    public final List<Object> data = new ArrayList<>();
    /** The core's lifecycle calls and the params that the core was handed, by name. */
    public final List<String> coreCalls = new ArrayList<>();
    public SDKParams lastPayParams;
    private int orders;

    public final IActivityLifeCycle coreLifeCycle = (IActivityLifeCycle) Proxy.newProxyInstance(
            IActivityLifeCycle.class.getClassLoader(), new Class<?>[]{IActivityLifeCycle.class},
            new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    coreCalls.add(method.getName());
                    return null;
                }
            });

    /** Clears the static state that the channel, its callbacks and the stand-in keep. */
    public static void resetStatics() throws Exception {
        StubControl.reset();
        BaseChannelImpl.isUserLogined = false;
        ChannelSdk.isYSDKInit = false;
        YSDKUserListener.isCallback = false;
        YSDKAntiAddictListener.mAntiAddictExecuteState = false;
        for (String name : new String[]{"hasLogin", "isLoginDialogShowing", "isYSDKLogining"}) {
            Field field = ChannelSdk.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the last event with this code, or null when there was none. */
    public Object last(int code) {
        int i = codes.lastIndexOf(code);
        return i < 0 ? null : data.get(i);
    }

    public int count(int code) {
        int n = 0;
        for (int c : codes) {
            n += c == code ? 1 : 0;
        }
        return n;
    }

    /** An order as the game asks for it. */
    public static SDKParams order(int amount, String ex) {
        return new SDKParams("payProductName", "60 gems").put("payProductID", "gems60")
                .put("payProductDescribe", "a bag of gems").put("amount", amount).put("ex", ex);
    }

    @Override
    public void publish(int code, Object value) {
        codes.add(code);
        data.add(value);
        for (BaseReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onEvent(code, value);
        }
    }

    @Override
    public void register(BaseReceiver receiver) {
        receivers.add(receiver);
    }

    @Override
    public void unregister(BaseReceiver receiver) {
        receivers.remove(receiver);
    }

    @Override
    public void init(Activity activity, SDKParams sdkParams) {
        publish(10001, sdkParams.put("activityMain", activity));
    }

    @Override
    public void pay(Activity activity, SDKParams sdkParams) {
        lastPayParams = sdkParams;
        publish(10003, sdkParams.put("activityMain", activity).put("dsOrderId", "order-" + ++orders));
    }

    @Override
    public void setRoleData(Activity activity, SDKParams sdkParams) {
        coreCalls.add("setRoleData");
    }

    @Override
    public IActivityLifeCycle lifeCycle() {
        return coreLifeCycle;
    }

    @Override
    public void login(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void logout(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void exit(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void call(String method, Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void checkProtocol() {
    }
}
