/*
 * The channel's login credentials that go to the framework as JSON (objCheckLoginEx) with event
 * 20003, for the server to check.
 */
package cn.dallevan.channel.ysdk.login;

/**
 * 登录校验参数
 */
public class CheckLoginEx {

    public String accessToken;
    public String accountType;
    public String openId;
}
