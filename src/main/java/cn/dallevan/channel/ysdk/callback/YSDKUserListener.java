/*
 * Turns YSDK login-state notices into calls on ChannelSdk.LoginCallback: success with a filled
 * LoginData, a login failure, or a logout. OnLoginNotify first records that a notice arrived and
 * cancels the shared ChannelSdk.timer, then branches on the flag code. For most failure codes, the
 * choice between failure and logout depends on ChannelSdk state read at that moment: isLogining()
 * for some codes and isUserLogined for others. Some codes also post a toast to the main thread
 * through UIHandler. Relation notices are only logged, and wakeup notices are ignored.
 */
package cn.dallevan.channel.ysdk.callback;

import android.app.Activity;
import android.widget.Toast;

import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.channel.ysdk.ChannelSdk;
import cn.dallevan.channel.ysdk.bean.LoginData;

import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

public class YSDKUserListener implements UserListener {

    private Activity activity;
    private ChannelSdk.LoginCallback loginCallback;
    /**
     * Public static and set to true by every login notice; nothing in this class sets it back to
     * false.
     */
    public static boolean isCallback = false;

    private static final String TAG = "YSDKUserListener";


    public YSDKUserListener(Activity activity, ChannelSdk.LoginCallback loginCallback) {
        this.activity = activity;
        this.loginCallback = loginCallback;
    }

    /**
     * 用户登录态发生变更时回调
     */
    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        // Done before the switch, so even the ignored and log-only cases below count as an answer
        // and stop the timer.
        isCallback = true;
        ChannelSdk.timer.cancel();
        LogHelper.w(TAG, "OnLoginNotify ret=" + userLoginRet.toString());
        switch (userLoginRet.flag) {
            case 0: { // 登录成功
                LogHelper.d(TAG, "登录成功！！！！");
                LoginData loginData = new LoginData();
                // The token and openId are taken without checks. The account type set below is the
                // only checked field, and the platform branches pass only the two allowed
                // constants.
                loginData.setAccessToken(userLoginRet.getAccessToken())
                        .setOpenId(userLoginRet.open_id);

                if (userLoginRet.platform == 1) { // QQ
                    loginData.setAccountType(LoginData.ACCOUNT_TYPE_QQ);
                    loginCallback.ysdkLoginSuccess(activity,loginData);
                } else if (userLoginRet.platform == 2) { // 微信
                    loginData.setAccountType(LoginData.ACCOUNT_TYPE_WX);
                    loginCallback.ysdkLoginSuccess(activity,loginData);
                } else {
                    LogHelper.w(TAG, "登录成功，但返回的登录类型有问题，忽略！");
                    return;
                }

                break;
            }
            case 1001: { // 用户取消QQ授权
                String msg = "用户取消授权，错误码=" + userLoginRet.errorCode;
                LogHelper.d(TAG, msg);
                // Outside an active login attempt, a cancel or failure is treated as the session
                // ending, so the callback logs out. During an attempt, it is reported as a failed
                // login.
                if (!ChannelSdk.isLogining()) {
                    loginCallback.ysdkLogout(activity);
                } else {
                    loginCallback.ysdkLoginFailed(msg);
                }
                break;
            }

            case 1002: {
                String msg = "QQ登录失败，错误码=" + userLoginRet.errorCode;
                LogHelper.d(TAG, msg);
                if (!ChannelSdk.isLogining()) {
                    loginCallback.ysdkLogout(activity);
                } else {
                    loginCallback.ysdkLoginFailed(msg);
                }
                break;
            }

            case 1003: {
                String msg = "QQ登录异常，错误码=" + userLoginRet.errorCode;
                LogHelper.d(TAG, msg);
                if (!ChannelSdk.isLogining()) {
                    loginCallback.ysdkLogout(activity);
                } else {
                    loginCallback.ysdkLoginFailed(msg);
                }
                break;
            }

            // Codes 2002 and 2003 share this branch and its message.
            case 2002:
            case 2003: { // 用户取消微信授权
                String msg = "用户取消授权，错误码=" + userLoginRet.errorCode;
                LogHelper.d(TAG, msg);
                if (!ChannelSdk.isLogining()) {
                    loginCallback.ysdkLogout(activity);
                } else {
                    loginCallback.ysdkLoginFailed(msg);
                }
                break;
            }
            case 2004: {
                String msg = "微信登录失败，错误码=" + userLoginRet.errorCode;
                LogHelper.d(TAG, msg);
                if (!ChannelSdk.isLogining()) {
                    loginCallback.ysdkLogout(activity);
                } else {
                    loginCallback.ysdkLoginFailed(msg);
                }
                break;
            }

            case 3100: { // 登录态无效或已过期
                String msg = "您尚未登录或者之前的登录已过期，错误码=" + userLoginRet.errorCode;
                LogHelper.d(TAG, msg);
                // Checked in order: a logged-in user is logged out, a login in progress fails, and
                // when neither holds the notice is dropped.
                if (ChannelSdk.isUserLogined) {
                    loginCallback.ysdkLogout(activity);
                } else if (ChannelSdk.isLogining()) {
                    loginCallback.ysdkLoginFailed(msg);
                }
                break;
            }

            // Code 3103 fails a login in progress, since the timer is already cancelled; otherwise
            // it only logs.
            case 3103: {
                String msg = "您的账号没有进行实名认证，请完成实名认证后重试!";
                LogHelper.w(TAG, msg);
                if (ChannelSdk.isLogining()) {
                    loginCallback.ysdkLoginFailed(msg);
                }
                break;
            }
            case 3101: { //未实名认证
                LogHelper.d(TAG, "您的账号没有进行实名认证，请实名认证后重试");
                // The post only queues the toast for the main thread; handleLoginFailed below runs
                // at once on the calling thread.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() { //需要在主线程刷新
                        Toast.makeText(activity.getApplicationContext(), "您的账号没有进行实名认证，请实名认证后重试", Toast.LENGTH_SHORT).show();
                    }
                });
                handleLoginFailed("您的账号没有进行实名认证，请实名认证后重试");
                break;
            }
            case 1004: {
                LogHelper.d(TAG, "手机未安装手Q，请安装后重试");
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() { //需要在主线程刷新
                        Toast.makeText(activity.getApplicationContext(), "手机未安装手Q，请安装后重试", Toast.LENGTH_SHORT).show();
                    }
                });
                // Unlike the cases above, these install and version errors always report a login
                // failure, whatever the current login state.
                loginCallback.ysdkLoginFailed("手机未安装手Q，请安装后重试");
                break;
            }
            case 1005: {
                LogHelper.d(TAG, "手机手Q版本太低，请升级后重试");
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() { //需要在主线程刷新

                        Toast.makeText(activity.getApplicationContext(), "手机手Q版本太低，请升级后重试", Toast.LENGTH_SHORT).show();
                    }
                });
                loginCallback.ysdkLoginFailed("手机手Q版本太低，请升级后重试");
                break;
            }
            case 2000: {
                LogHelper.d(TAG, "手机未安装微信，请安装后重试");
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() { //需要在主线程刷新

                        Toast.makeText(activity.getApplicationContext(), "手机未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                    }
                });
                loginCallback.ysdkLoginFailed("手机未安装微信，请安装后重试");
                break;
            }
            case 2001: {
                LogHelper.d(TAG, "手机微信版本太低，请升级后重试");
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() { //需要在主线程刷新

                        Toast.makeText(activity.getApplicationContext(), "手机微信版本太低，请升级后重试", Toast.LENGTH_SHORT).show();
                    }
                });

                loginCallback.ysdkLoginFailed("手机微信版本太低，请升级后重试");
                break;
            }
            // 默认未知情况
            default: {
                String msg = "未知情况错误情况：" + userLoginRet.msg;
                LogHelper.d(TAG, msg);
                // Unknown codes go through the same state check as code 3101, carrying the
                // userLoginRet message text instead of the error code.
                handleLoginFailed(msg);
                break;
            }
        }
    }

    /**
     * Chooses the outcome from isUserLogined alone. A logged-in user is logged out and the message
     * is dropped; otherwise the message goes to ysdkLoginFailed, even when no login is in
     * progress.
     */
    private void handleLoginFailed(String errorMsg) {
        LogHelper.d(TAG, "handle login failed >> " + errorMsg);
        if (ChannelSdk.isUserLogined) {
            LogHelper.d(TAG, "当前已经登录，需要登出");
            loginCallback.ysdkLogout(activity);
        } else {
            LogHelper.d(TAG, "当前未登录，返回登录失败");
            loginCallback.ysdkLoginFailed(errorMsg);
        }
    }

    /**
     * 唤醒回调，此处不处理
     */
    @Override
    public void OnWakeupNotify(WakeupRet userWakeupRet) {

    }

    /**
     * 用户关系链数据回调，仅输出日志
     */
    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {
        // Builds one multi-line text from the notice's flag, msg and platform, then adds details
        // of the first PersonInfo only. The result goes to the debug log and nowhere else.
        String desc = "";
        desc += "flag:" + userRelationRet.flag + "\n";
        desc += "msg:" + userRelationRet.msg + "\n";
        desc += "platform:" + userRelationRet.platform + "\n";

        // A null or empty persons list falls to the else branch, which adds a fixed note instead
        // of any person data.
        if (userRelationRet.persons != null && userRelationRet.persons.size() > 0) {

            PersonInfo personInfo = userRelationRet.persons.firstElement();
            String nickName;
            String openId;
            String userId;
            String gender;
            String pictureSmall;
            String pictureMiddle;
            String pictureLarge;
            String  provice;
            String  city;
            String  country;

            nickName = "nick_name: " + personInfo.nickName + "\n";
            openId = "open_id: " + personInfo.openId + "\n";
            userId = "userId: " + personInfo.userId + "\n";
            gender = "gender: " + personInfo.gender + "\n";
            pictureSmall = "picture_small: " + personInfo.pictureSmall + "\n";
            pictureMiddle = "picture_middle: " + personInfo.pictureMiddle + "\n";
            pictureLarge = "picture_large: " + personInfo.pictureLarge + "\n";
            provice = "provice: " + personInfo.province + "\n";
            city = "city: " + personInfo.city + "\n";
            country = "country: " + personInfo.country + "\n";

            desc += "UserInfoResponse json: \n" + nickName + openId + userId + gender + pictureSmall + pictureMiddle + pictureLarge + provice + city + country;

        } else {

            desc += "relationRet.persons is bad";
        }

        LogHelper.d(TAG, "OnRelationNotify" + desc);
    }
}
