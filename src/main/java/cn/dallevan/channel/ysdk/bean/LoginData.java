/*
 * Holds the account type, openId and access token from a YSDK login, with chained setters so a
 * caller can build it in one expression. Only the account type is checked against the two
 * constants below, and equals compares all three fields.
 */
package cn.dallevan.channel.ysdk.bean;

import android.text.TextUtils;

/**
 * YSDK登录之后返回的数据对象
 */
public class LoginData {

    //登录后返回的账号类型
    public static final String ACCOUNT_TYPE_QQ = "qq";//QQ登录
    public static final String ACCOUNT_TYPE_WX = "wechat";//微信登录

    private String accountType;
    private String openId;
    private String accessToken;

    public String getAccountType() {
        return accountType;
    }

    public LoginData setAccountType(String accountType) {
        // The check is case-sensitive, so a string such as "QQ" throws. A null argument throws
        // NullPointerException from equals instead.
        if (!accountType.equals(ACCOUNT_TYPE_QQ) && !accountType.equals(ACCOUNT_TYPE_WX)) {
            throw new RuntimeException("登录类型，必须设置：LoginData.ACCOUNT_TYPE_QQ或LoginData.ACCOUNT_TYPE_WX");
        }
        this.accountType = accountType;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public LoginData setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public LoginData setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }


    //实现equals
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LoginData loginData = (LoginData) o;

        // A field that was never set only equals another unset field.
        return TextUtils.equals(accountType, loginData.accountType)
                && TextUtils.equals(openId, loginData.openId)
                && TextUtils.equals(accessToken, loginData.accessToken);

    }
}
