/*
 * The channel's jobs through ChannelSdk as the host joins it: the test host is the bus and the
 * core, and the YSDK stand-in answers sign-in and billing.
 */
package cn.dallevan.channel.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.tencent.ysdk.api.StubControl;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.RHelper;
import cn.dallevan.channel.ysdk.bean.LoginData;
import cn.dallevan.channel.ysdk.callback.YSDKUserListener;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    private TestHost host;
    private Activity activity;
    private ChannelSdk channel;

    /**
     * resetStatics runs first because the channel and its callbacks keep static flags such as
     * isYSDKInit, which would carry over between tests. The host is passed as both the core and
     * the bus.
     */
    @Before
    public void setUp() throws Exception {
        TestHost.resetStatics();
        host = new TestHost();
        // setup() takes the activity through create, start and resume, so dialogs and popups can
        // attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new ChannelSdk(host, host);
    }

    /**
     * Idling the main looper runs whatever the channel posted there before the test reads the
     * recorded events.
     */
    private void init() {
        channel.init(activity, new SDKParams());
        TestHost.idle();
    }

    /**
     * RHelper resolves the id only after the channel's init has given it a context, so call this
     * after init.
     */
    private View view(View root, String name) {
        return root.findViewById(RHelper.getId(name));
    }

    /** Logs in through the selector's button (the stand-in has no account, so auto-login fails). */
    private void loginWith(String button) {
        channel.login(activity, new SDKParams());
        TestHost.idle();
        // The selector is taken to be the latest dialog shown, and the button is clicked through
        // its resource id name.
        Dialog selector = ShadowDialog.getLatestDialog();
        view(selector.getWindow().getDecorView(), button).performClick();
        TestHost.idle();
    }

    /**
     * Returns null when no popup has been shown, which aWebNoticeThatIsNotModalOnlyCloses relies
     * on.
     */
    private PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Matches whole log messages under the YSDKStub tag, so "recharge 60" does not match "recharge
     * 600".
     */
    private boolean stubLogged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKStub")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initHandsOnToTheCoreAndReportsSuccess() {
        init();
        // TestHost.init publishes the very params the core got, so showSplash here shows what the
        // channel added before handing init on.
        SDKParams coreParams = (SDKParams) host.last(10001);
        assertEquals(Boolean.TRUE, coreParams.get("showSplash", null));
        assertTrue(host.codes.contains(20001));
        assertTrue(ChannelSdk.isYSDKInit);
        assertNotNull(StubControl.buglyListener());
    }

    @Test
    public void initWithoutScreenTypeFails() throws Exception {
        // Removes the screenType meta-data from the app's package info before init, so the channel
        // reads it as missing.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("cn.dallevan.screenType");
        init();
        assertEquals("渠道参数screenType为空", host.last(20002));
        assertFalse(host.codes.contains(20001));
    }

    @Test
    public void selectorLoginReportsTheAccountAndAutoLoginReusesIt() throws Exception {
        init();
        // On a fresh state auto-login fails and the selector opens. After this login, the second
        // login below needs no click.
        loginWith("imageButton_login_QQ");
        SDKParams login = (SDKParams) host.last(20003);
        JSONObject ex = new JSONObject(login.get("objCheckLoginEx", ""));
        assertEquals("qq", ex.getString("accountType"));
        assertEquals(ePlatform.QQ, channel.getPlatform());
        // The login report carries the activity under activityMain, as the bus's receivers expect.
        assertEquals(activity, login.get("activityMain", null));

        channel.login(activity, new SDKParams());
        TestHost.idle();
        JSONObject again = new JSONObject(((SDKParams) host.last(20003)).get("objCheckLoginEx", ""));
        // Two 20003 events with the same openId show that the second login reused the account from
        // the first.
        assertEquals(2, host.count(20003));
        assertEquals(ex.getString("openId"), again.getString("openId"));
    }

    @Test
    public void weChatLoginReportsAWeChatAccount() throws Exception {
        init();
        loginWith("imageButton_login_WX");
        JSONObject ex = new JSONObject(((SDKParams) host.last(20003)).get("objCheckLoginEx", ""));
        assertEquals("wechat", ex.getString("accountType"));
        assertEquals(ePlatform.WX, channel.getPlatform());
    }

    @Test
    public void closingOrCancellingTheSelectorFailsTheLogin() {
        init();
        // The close button fails the login with event 20004 and dismisses the selector. Cancelling
        // the dialog below gives a second 20004, and no attempt ever reports 20003.
        loginWith("imageButton_close");
        assertEquals("user close dialog", host.last(20004));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        channel.login(activity, new SDKParams());
        TestHost.idle();
        ShadowDialog.getLatestDialog().cancel();
        TestHost.idle();
        assertEquals(2, host.count(20004));
        assertFalse(host.codes.contains(20003));
    }

    @Test
    public void unpaidCoinRechargeFails() throws Exception {
        init();
        loginWith("imageButton_login_QQ");
        // The amount 600 at rate 10 becomes a recharge of 60 (600 / 10). This host numbers its
        // first order order-1.
        channel.pay(activity, TestHost.order(600, "{\"rate\":10}"));
        TestHost.idle();
        // lastPayParams is the same object the core published with 10003, so it shows what the
        // channel put in before handing the pay on.
        JSONObject clientOrder = new JSONObject(host.lastPayParams.get("clientOrderEx", ""));
        assertEquals("qq", clientOrder.getString("accountType"));
        assertTrue(stubLogged("recharge 60"));
        SDKParams failed = (SDKParams) host.last(20009);
        // Unpaid, the order fails with event 20009, whose message names order-1.
        assertEquals("订单:order-1支付失败:用户取消支付", failed.get("payFailedMsg", null));
    }

    @Test
    public void paidCoinRechargeAsksTheServerToCheck() throws Exception {
        // Set before init, so every YSDK payment in this test succeeds.
        StubControl.setPaid(true);
        init();
        loginWith("imageButton_login_QQ");
        channel.pay(activity, TestHost.order(600, "{\"rate\":10}"));
        TestHost.idle();
        // A paid coin recharge asks the server to check the order with event 20016, using the
        // token and openId from clientOrderEx. It does not finish the order itself, so no 20008 is
        // reported.
        SDKParams check = (SDKParams) host.last(20016);
        JSONObject clientOrder = new JSONObject(host.lastPayParams.get("clientOrderEx", ""));
        assertEquals("order-1", check.get("dsOrderId", null));
        assertEquals(clientOrder.getString("token"), check.get("ysdkToken", null));
        assertEquals(clientOrder.getString("openId"), check.get("ysdkOpenId", null));
        assertEquals("qq", check.get("ysdkAccountType", null));
        assertFalse(host.codes.contains(20008));
    }

    @Test
    public void paidDirectBuyFinishesTheOrder() {
        StubControl.setPaid(true);
        init();
        loginWith("imageButton_login_WX");
        channel.pay(activity, TestHost.order(600, "{\"isDirectProduct\":true}"));
        TestHost.idle();
        // With isDirectProduct, the order is bought as one unit of gems60 with no rate, and it
        // finishes with 20008 instead of a server check.
        assertTrue(stubLogged("buyGoods gems60 x1 price 60 order order-1"));
        assertNotNull(host.last(20008));
        assertFalse(host.codes.contains(20016));
    }

    @Test
    public void directBuyWithAnAdaptiveIconStillBuys() throws Exception {
        // Sets the app icon to the platform's default icon. This test also pays without logging in
        // first.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        init();
        channel.pay(activity, TestHost.order(600, "{\"isDirectProduct\":true}"));
        TestHost.idle();
        assertTrue(stubLogged("buyGoods gems60 x1 price 60 order order-1"));
    }

    @Test
    public void aPayWithoutARateFails() {
        init();
        // An ex with neither a rate nor isDirectProduct fails order-1 with the general payment
        // failure message.
        channel.pay(activity, TestHost.order(600, "{}"));
        TestHost.idle();
        assertEquals("订单:order-1支付失败:支付异常", ((SDKParams) host.last(20009)).get("payFailedMsg", null));
    }

    @Test
    public void coveredBalanceFinishesWithoutYsdk() {
        init();
        // With payStatus 1, the order finishes with 20008 and no recharge is logged.
        channel.pay(activity, TestHost.order(600, "{\"rate\":10,\"payStatus\":1}"));
        TestHost.idle();
        assertNotNull(host.last(20008));
        assertFalse(stubLogged("recharge 60"));
    }

    @Test
    public void payResultsFromTheHostAreReported() {
        init();
        // TestHost.publish delivers events synchronously, so no idle is needed. The activityMain
        // entry fills the Activity parameter of the channel's handler.
        host.publish(10005, new SDKParams("dsOrderId", "o1").put("activityMain", activity));
        host.publish(10006, new SDKParams("dsOrderId", "o2"));
        SDKParams hostFailed = new SDKParams("dsOrderId", "o3");
        host.publish(10004, hostFailed);
        assertEquals("o1", ((SDKParams) host.last(20008)).get("dsOrderId", null));
        assertEquals(2, host.count(20009));
        // SDKParams does not override equals, so this assertion checks that the host's own failed
        // params object is passed on as is. The count of 2 means 10006 and 10004 each gave one
        // 20009.
        assertEquals(hostFailed, host.last(20009));
    }

    @Test
    public void logoutForgetsTheAccount() {
        init();
        loginWith("imageButton_login_QQ");
        channel.logout(activity, new SDKParams());
        assertEquals(activity, ((SDKParams) host.last(20005)).get("activityMain", null));
        // After logout the platform is None again.
        assertEquals(ePlatform.None, channel.getPlatform());
    }

    @Test
    public void roleDataStartsAndEndsTheAntiAddictionTimer() {
        init();
        // The opportunityType enterGame starts the anti-addiction timer, and exitGame below ends
        // it.
        channel.setRoleData(activity, new SDKParams("roleId", "r1").put("opportunityType", "enterGame"));
        assertTrue(stubLogged("setAntiAddictGameStart"));
        assertFalse(stubLogged("setAntiAddictGameEnd"));
        channel.setRoleData(activity, new SDKParams("roleId", "r1").put("opportunityType", "exitGame"));
        assertTrue(stubLogged("setAntiAddictGameEnd"));
        // No lifecycle calls run in this test, so both core entries are the two setRoleData
        // hand-ons.
        assertEquals(2, host.coreCalls.size());
    }

    @Test
    public void exitReportsAndEndsTheAntiAddictionTimer() {
        init();
        channel.exit(activity, new SDKParams());
        assertEquals(activity, ((SDKParams) host.last(20012)).get("activityMain", null));
        assertTrue(stubLogged("setAntiAddictGameEnd"));
    }

    /**
     * An empty or unknown method name publishes nothing. YSDKBBSIsShow answers with event 20010
     * carrying its own name. YSDKShowBBS is posted to the main looper, so it needs an idle before
     * its log appears.
     */
    @Test
    public void callsShowTheBbsAndIgnoreAnEmptyName() {
        init();
        int before = host.codes.size();
        channel.call("", activity, new SDKParams());
        channel.call("unknown", activity, new SDKParams());
        assertEquals(before, host.codes.size());
        channel.call("YSDKBBSIsShow", activity, new SDKParams());
        assertEquals("YSDKBBSIsShow", host.last(20010));
        channel.call("YSDKShowBBS", activity, new SDKParams());
        TestHost.idle();
        assertTrue(stubLogged("performFeature bbs"));
    }

    @Test
    public void lifeCycleHandsOnToTheCoreAndYsdk() {
        // lifeCycle is null until init has run.
        assertNull(channel.lifeCycle());
        init();
        channel.lifeCycle().onCreate(activity);
        channel.lifeCycle().onActivityResult(activity, 7, Activity.RESULT_OK, new Intent());
        assertTrue(ActivityLifeCycle.isYSDKOncreate);
        assertEquals("onCreate", host.coreCalls.get(0));
        assertEquals("onActivityResult", host.coreCalls.get(1));
        // RESULT_OK is -1, so the log line carries request code 7 and -1.
        assertTrue(stubLogged("onActivityResult 7 -1"));
    }

    /**
     * The tests below use types 1 and 2 for alert notices and type 3 for web notices, with modal 1
     * or 0.
     */
    private AntiAddictRet notice(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.title = "Rest";
        ret.content = "Time to rest";
        ret.url = "about:blank";
        return ret;
    }

    @Test
    public void anAlertNoticeLogsOutFromItsButtonOnlyWhenModal() {
        init();
        loginWith("imageButton_login_QQ");
        StubControl.antiAddictListener().onTimeLimitNotify(notice(2, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertFalse(host.codes.contains(20005));

        StubControl.antiAddictListener().onTimeLimitNotify(notice(1, 1));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // This alert has modal 1, so its button logs out: event 20005 is reported and the platform
        // drops to None.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        assertNotNull(host.last(20005));
        assertEquals(ePlatform.None, channel.getPlatform());
    }

    @Test
    public void aWebNoticeOpensOnceAndModalOneLogsOut() {
        init();
        loginWith("imageButton_login_QQ");
        StubControl.antiAddictListener().onLoginLimitNotify(notice(3, 1));
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        // A second web notice while the popup is open opens no new popup.
        StubControl.antiAddictListener().onLoginLimitNotify(notice(3, 0));
        assertEquals(popup, latestPopup());

        // Closing the popup logs out, because the notice that opened it had modal 1.
        view(popup.getContentView(), "pop_window_close").performClick();
        assertFalse(popup.isShowing());
        assertNotNull(host.last(20005));
    }

    @Test
    public void aWebNoticeThatIsNotModalOnlyCloses() {
        init();
        loginWith("imageButton_login_QQ");
        AntiAddictRet refused = notice(3, 1);
        // A notice with ret 1 opens no popup even though it is modal.
        refused.ret = 1;
        StubControl.antiAddictListener().onTimeLimitNotify(refused);
        assertNull(latestPopup());

        StubControl.antiAddictListener().onTimeLimitNotify(notice(3, 0));
        PopupWindow popup = latestPopup();
        view(popup.getContentView(), "pop_window_close").performClick();
        // A popup from a notice with modal 0 only closes: there is no 20005 and the platform stays
        // QQ.
        assertFalse(host.codes.contains(20005));
        assertEquals(ePlatform.QQ, channel.getPlatform());
    }

    @Test
    public void aRealNameNoticeFailsTheLoginInProgress() {
        final List<String> failures = new ArrayList<>();
        // The listener is built directly, with no init and no channel, so only the callback
        // records the outcome.
        YSDKUserListener listener = new YSDKUserListener(activity, new ChannelSdk.LoginCallback() {
            public void ysdkLoginSuccess(Activity activity, LoginData loginData) {
            }

            public void ysdkLoginFailed(String msg) {
                failures.add(msg);
            }

            public void ysdkLogout(Activity activity) {
            }
        });
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 3103;
        // The same notice fails nothing until the static logining flag is set; after that it fails
        // the login exactly once.
        listener.OnLoginNotify(ret);
        assertTrue(failures.isEmpty());
        ChannelSdk.setLogining(true);
        listener.OnLoginNotify(ret);
        assertEquals(1, failures.size());
    }

    @Test
    public void crashReportsGetTheExtraMessage() {
        init();
        // The Bugly listener is registered during init, so it is read only after init has run.
        assertTrue(StubControl.buglyListener().OnCrashExtMessageNotify()
                .startsWith("new Upload extra crashing message for bugly on "));
    }

    @Test
    public void reinitEventDetachesUntilTheNextInit() {
        init();
        // Event 20015 detaches the channel's receivers, so 10005 gets no answer. The next init
        // registers them again, and 20008 comes back.
        host.publish(20015, null);
        host.publish(10005, new SDKParams("dsOrderId", "o1"));
        assertNull(host.last(20008));
        init();
        host.publish(10005, new SDKParams("dsOrderId", "o1"));
        assertNotNull(host.last(20008));
    }
}
