/*
 * The example start: a game host loads the channel as the framework does (new ChannelSdk(core,
 * bus)) and plays init, login through the selector's QQ button, role data, a pay, the BBS calls,
 * logout and exit, printing every event that crosses the bus. Run it alone with
 * mvn -q test -Dtest=HostExample
 */
package cn.dallevan.channel.ysdk.example;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.RHelper;
import cn.dallevan.channel.ysdk.ChannelSdk;
import cn.dallevan.channel.ysdk.TestHost;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void playsTheChannel() throws Exception {
        TestHost.resetStatics();
        TestHost host = new TestHost() {
            @Override
            public void publish(int code, Object value) {
                System.out.println("event " + code + ": " + value);
                super.publish(code, value);
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelSdk channel = new ChannelSdk(host, host);

        channel.init(activity, new SDKParams());
        channel.login(activity, new SDKParams());
        TestHost.idle();
        Dialog selector = ShadowDialog.getLatestDialog();
        System.out.println("login selector shown: " + selector.isShowing());
        selector.findViewById(RHelper.getId("imageButton_login_QQ")).performClick();
        TestHost.idle();
        System.out.println("platform: " + channel.getPlatform());

        channel.setRoleData(activity, new SDKParams("roleId", "r1").put("roleName", "Hero")
                .put("roleLevel", "1").put("zoneId", "z1").put("zoneName", "Zone 1")
                .put("opportunityType", "enterGame"));
        channel.pay(activity, TestHost.order(600, "{\"rate\":10}"));
        TestHost.idle();
        channel.call("YSDKBBSIsShow", activity, new SDKParams());
        channel.call("YSDKShowBBS", activity, new SDKParams());
        TestHost.idle();
        channel.logout(activity, new SDKParams());
        channel.exit(activity, new SDKParams());

        assertTrue(host.codes.contains(20003) && host.codes.contains(20012));
    }
}
