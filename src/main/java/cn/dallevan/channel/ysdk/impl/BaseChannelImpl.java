/*
 * Connects a channel SDK to the framework's event bus. A private receiver maps framework event
 * codes to actions: it reads the `screenType` manifest meta-data before calling `channelInit`, and
 * it turns order parameters into a `Product` for `channelPay`. It also relays pay failures and
 * detaches itself before a reinit. The public `login`, `logout`, `exit` and `setRoleData` methods
 * wrap the abstract channel hooks in try/catch. Subclasses report results through the protected
 * success and failure helpers, which update `mInitState` or the static `isUserLogined` flag and
 * publish `20xxx` result codes. `lifeCycle()` returns null until the first `10001` init event has
 * been handled.
 */
package cn.dallevan.channel.ysdk.impl;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.adapter.InitState;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.event.Subscribe;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.log.channel.ChannelBizStat;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.channel.ysdk.ActivityLifeCycle;
import cn.dallevan.channel.ysdk.bean.Product;
import cn.dallevan.channel.ysdk.bean.RoleData;

import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;

public abstract class BaseChannelImpl extends BaseChannelAdapter {

    protected static final String TAG = "BaseChannelImpl";



    /**
     * 渠道状态:用户是否登录游戏
     */
    public static boolean isUserLogined = false;

    private static final String VERSION = "1.0.0";
    /**
     * Created only in the `10001` handler, wrapping `mFTAdapter.lifeCycle()`, so it stays null
     * before the first framework init success.
     */
    private ActivityLifeCycle mLifeCycle;

    /**
     * 事件接收器
     */
    private BaseReceiver mFTEventReceiver = new BaseReceiver() {

        // The framework's exit event reaches the subclass only through `frameworkExitSuccess`;
        // nothing is published here.
        @Subscribe(event = 10201)
        private void onExit() {
            LogHelper.i(TAG, "call exit success");
            frameworkExitSuccess();
        }

        /**
         * 框架初始化成功后触发渠道初始化
         */
        @Subscribe(event = 10001)
        private void onFTInitSucc(Activity activity, SDKParams sdkParams) {

            // The null check keeps one wrapper across repeated init events instead of replacing it
            // on each reinit.
            if(mLifeCycle == null) {
                mLifeCycle = new ActivityLifeCycle(mFTAdapter.lifeCycle());
            }

            LogHelper.i(TAG, "Call Channel init");
            LogHelper.d(TAG, "【init】" + sdkParams.toString());

            /* 获取 渠道参数 */
            String screenType = "";
            // `screenType` keeps its empty default when the package lookup throws or the
            // application has no meta-data. `Bundle.getString` gives null when the key is absent.
            try {
                ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                        activity.getPackageName(),
                        PackageManager.GET_META_DATA);

                if (info.metaData != null) {
                    screenType = info.metaData.getString("cn.dallevan.screenType");
                }
                LogHelper.d(TAG, "screenType:" + screenType);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            /* 渠道参数空判断 */
            if (StringUtil.isEmpty(screenType)) {
                // A missing `screenType` fails init locally with the same state and `20002` event
                // as `channelInitFailed`, and `channelInit` is never reached.
                mInitState = InitState.NO_INIT;
                String error = "渠道参数screenType为空";
                LogHelper.i(TAG, "Channel init failed: " + error);
                publish(20002, error);
                return;
            }

            // From here the subclass reports the outcome, through `channelInitSuccess` or
            // `channelInitFailed`.
            channelInit(activity, sdkParams, screenType);
        }

        @Subscribe(event = 10002)
        private void onFTInitFailed(SDKParams sdkParams) {
            // A framework init failure only resets the state; unlike the channel failure path, no
            // event is published.
            mInitState = InitState.NO_INIT;
        }

        @Subscribe(event = 10004)
        private void onFTPayFailed(SDKParams sdkParams) {
            LogHelper.i(TAG,"Channel receive sdk pay failed");
            // The same `20009` code that `channelPayFailed` uses, but the params are forwarded
            // without a `payFailedMsg` entry.
            publish(20009, sdkParams);
        }

        @Subscribe(event = 10003)
        private void onFTCreateOrderSucc(Activity activity, SDKParams sdkParams) {
            try {
                LogHelper.i("call channle pay");

                String productName = sdkParams.get("payProductName", "");
                // The amount is read as an Integer, then widened to float. For example, a stored
                // 600 becomes 600.0f, and a missing key gives 0.0f.
                float amount = sdkParams.get("amount", Integer.valueOf(0)).intValue();
                String orderID = sdkParams.get("dsOrderId", "");
                String productId = sdkParams.get("payProductID", "");
                String productDesc = sdkParams.get("payProductDescribe", "");
                // Unlike the other fields, which default to an empty string, a missing callback
                // URL stays null.
                String callbackURL = sdkParams.get("payCallbackURL", null);

                final Product product = new Product();
                product.setOrderID(orderID).setAmount(amount)
                        .setProductID(productId)
                        .setProductName(productName)
                        .setProductDescribe(productDesc)
                        .setCallbackURL(callbackURL);
                LogHelper.d(TAG, product.toString());

                channelPay(activity, product, sdkParams);
                // `LOCAL_PAY` success only means `channelPay` returned without throwing. The
                // channel's real result is counted as `REMOTE_PAY` in `channelPaySuccess` or
                // `channelPayFailed`.
                LogHelper.statSucc(ChannelBizStat.LOCAL_PAY);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.i(TAG,"Channel pay catch");
                LogHelper.statFail(ChannelBizStat.LOCAL_PAY);
            }

        }

        //准备重新初始化时触发
        @Subscribe(event = 20015)
        private void onPrepareReinit() {
            //解除事件订阅
            detach();
        }
    };

    /**
     * 构造方法
     *
     * @param sdk SDK
     * @param eventPublisher 事件发布器
     */
    public BaseChannelImpl(ISdk sdk, IEventPublisher eventPublisher) {
        super(sdk, eventPublisher);
    }

    /**
     * 登录
     */
    @Override
    public void login(Activity activity, SDKParams sdkParams) {
        try {
            LogHelper.i(TAG, "call channel login");
            // As with pay, the local stat records only that the call returned; the remote outcome
            // is counted in `channelLoginSuccess` or `channelLoginFailed`.
            channelLogin(activity);
            LogHelper.statSucc(ChannelBizStat.LOCAL_LOGIN);
        } catch (Exception e) {
            LogHelper.statFail(ChannelBizStat.LOCAL_LOGIN);
            e.printStackTrace();
        }
    }

    /**
     * 注销
     */
    @Override
    public void logout(Activity activity, SDKParams sdkParams) {
        try {
            LogHelper.i(TAG, "Channel call logout");
            // Exceptions from the subclass are printed and swallowed, so a logout that throws
            // publishes no event.
            channelLogout(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    @Override
    public void exit(Activity activity, SDKParams sdkParams) {
        try {
            LogHelper.i(TAG, "Channel call exit");
            channelExit(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs no checks, so it never throws.
     */
    @Override
    public void checkProtocol() throws IllegalArgumentException {

    }

    /**
     * 设置角色
     */
    @Override
    public void setRoleData(Activity activity, SDKParams sdkParams) {
        // The superclass handles the params first; role data is then built with every missing
        // field defaulting to an empty string.
        super.setRoleData(activity, sdkParams);
        try {
            LogHelper.d(TAG, "call setRoleData");
            final RoleData roleData = new RoleData();

            // The framework's `zoneId` and `zoneName` become the server ID and name, and
            // `opportunityType` becomes the occasion.
            roleData.setRoleID(sdkParams.get("roleId", ""))
                    .setRoleName(sdkParams.get("roleName", ""))
                    .setRoleLevel(sdkParams.get("roleLevel", ""))
                    .setServerID(sdkParams.get("zoneId", ""))
                    .setServerName(sdkParams.get("zoneName", ""))
                    .setOccasion(sdkParams.get("opportunityType", "") )
                    .setUnionName(sdkParams.get("unionName", ""))
                    .setGameMoney(sdkParams.get("gameMoney", ""));

            LogHelper.d(TAG, roleData.toString());
            channelSetRoleData(activity, roleData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /********** 以下方法子类必须实现 **********/
    /**
     *
     * 渠道具体初始化
     * 注意 initState>>
     *  1. InitState.INITING 初始化中
     *  2. InitState.INITED 初始化成功
     *  3. InitState.NO_INIT 初始化失败
     *
     * @param screenType 渠道参数screenType
     */
    protected abstract void channelInit(Activity activity, SDKParams sdkParams, String screenType);

    /**
     * 渠道方的登录接口
     *
     */
    protected abstract void channelLogin(Activity activity);
    /**
     * 渠道方的注销接口
     *
     */
    protected abstract void channelLogout(Activity activity);

    /**
     * 渠道方的支付接口
     *
     * @param product 支付购买的商品基本内容
     * @param sdkParams SDK参数
     *
     */
    protected abstract void channelPay(Activity activity, Product product, SDKParams sdkParams);

    /**
     * 渠道方的退出接口
     *
     */
    protected abstract void channelExit(Activity activity, SDKParams sdkParams);

    /**
     * 渠道方的设置角色数据接口
     */
    protected abstract void channelSetRoleData(Activity activity, RoleData roleData);

    /******** 以下方法在渠道回调后调用 ********/
    /**
     *  初始化成功后必须调用
     */
    protected void channelInitSuccess() {
        // The state is set before publishing `20001`, so listeners reacting to the event already
        // see `INITED`.
        mInitState = InitState.INITED;
        LogHelper.i(TAG, "Channel init success");
        publish(20001);
    }

    /**
     *  初始化失败后必须调用
     */
    protected void channelInitFailed(String error) {
        mInitState = InitState.NO_INIT;
        LogHelper.i(TAG, "Channel init failed: " + error);
        publish(20002, error);
    }

    /**
     *  登录成功后必须调用
     */
    protected void channelLoginSuccess(SDKParams sdkParams) {
        // `isUserLogined` is static, so this assignment is seen by every instance, not just this
        // one.
        this.isUserLogined = true;
        LogHelper.statSucc(ChannelBizStat.REMOTE_LOGIN); //渠道登录统计上报
        publish(20003, sdkParams);
        LogHelper.i(TAG, "channel login success");
    }

    /**
     *  登录失败后必须调用
     */
    protected void channelLoginFailed(String error) {
        this.isUserLogined = false;
        LogHelper.i(TAG, "Login failed:" + error);
        publish(20004, error);
        LogHelper.statFail(ChannelBizStat.REMOTE_LOGIN); //渠道登录统计上报
    }

    /**
     *  支付成功后必须调用
     */
    protected void channelPaySuccess(SDKParams sdkParams, String orderId) {
        LogHelper.i(TAG, "dallevan call cp pay success:" + orderId);

        // `put` returns the same params object, which is published with the message added. For
        // example, order `A1` yields `订单:A1支付成功`.
        publish(20008, sdkParams.put("paySuccMsg","订单:" + orderId + "支付成功"));
        LogHelper.statSucc(ChannelBizStat.REMOTE_PAY);
    }

    /**
     *  支付失败后必须调用
     */
    protected void channelPayFailed(SDKParams sdkParams, String orderId, String error) {
        LogHelper.i(TAG, "dallevan call cp dallevan pay failed:" + orderId + "\n错误原因：" + error);

        // The failure message joins the order and the channel's error text, such as
        // `订单:A1支付失败:timeout` for error `timeout`.
        publish(20009, sdkParams.put("payFailedMsg", "订单:" + orderId + "支付失败:" + error));
        LogHelper.statFail(ChannelBizStat.REMOTE_PAY);
    }

    /**
     *  渠道注销成功必须调用
     */
    protected void channelLogoutSuccess(Activity activity) {
        this.isUserLogined = false;
        LogHelper.i(TAG,"Logout success");
        // A fresh params object carries only the activity under `activityMain`; any earlier params
        // are not passed on.
        publish(20005, new SDKParams("activityMain", activity));
    }

    /**
     *  调用框架退出
     */
    protected void frameworkExit(Activity activity, SDKParams sdkParams) {
        // Asks the framework to exit, with the activity attached under `activityMain`. The
        // framework's exit event is then handled by the `10201` subscriber, which calls
        // `frameworkExitSuccess`.
        publish(20012, sdkParams.put("activityMain", activity));
    }

    /**
     *  渠道退出成功必须调用
     */
    protected void channelExitSuccess() {
        // Carries no payload; `channelExitFailed` publishes `20007` in the same way.
        publish(20006);
    }

    /**
     *  渠道退出失败必须调用
     */
    protected void channelExitFailed() {
        publish(20007);
    }

    /**
     *  框架退出成功时回调
     */
    protected abstract void frameworkExitSuccess();

    /**
     * 活动生命周期回调
     */
    @Override
    public IActivityLifeCycle lifeCycle() {
        // Returns null if no `10001` init event has been handled yet.
        return mLifeCycle;
    }

    /**
     * 初始化之前调用
     */
    @Override
    protected void doInit(Activity activity, SDKParams sdkParams) {
        LogHelper.i(TAG,"do init add loading");
        //添加闪屏界面
        sdkParams.put("showSplash", true).put("delayInitLoading", true);
        // The splash and delayed-loading flags are put in before the superclass runs, so its init
        // sees them.
        super.doInit(activity, sdkParams);
    }


    /**
     * 渠道自定义方法
     */
    @Override
    public void call(String method, Activity activity, SDKParams sdkParams) {

        LogHelper.d(TAG, "Channel call call method:" + method);

        // An empty method name is ignored, and nothing is published.
        if(StringUtil.isEmpty(method)) {
            return;
        }

        try {
            if ("YSDKBBSIsShow".equals(method)) {
                // The method name itself is the payload of `20010`. Names other than the two
                // handled here fall through and do nothing.
                publish(20010, "YSDKBBSIsShow");
            } else if ("YSDKShowBBS".equals(method)) {
                LogHelper.i(TAG,"show YSDK BBS");
                // The feature call runs later on the UI handler. An exception inside the runnable
                // is thrown outside this try/catch, so it is not caught here.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImmersiveIconApi.getInstance().performFeature("bbs");
                    }
                });
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
