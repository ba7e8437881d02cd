/*
 * Stand-in for the YSDK sign-in service (not the real SDK): a login result. flag 0 is a signed-in
 * account; any other flag is a failure.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {

    public int flag = -1;
    public int errorCode;
    public String msg = "";
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    String accessToken = "";
    String payToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    /** Copies every field of from into this result. */
    public void copy(UserLoginRet from) {
        flag = from.flag;
        errorCode = from.errorCode;
        msg = from.msg;
        platform = from.platform;
        open_id = from.open_id;
        pf = from.pf;
        pf_key = from.pf_key;
        accessToken = from.accessToken;
        payToken = from.payToken;
    }

    /** A signed-in account of the platform, with a generated open id, tokens and pf key. */
    public static UserLoginRet newAccount(int platform, String pf) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 0;
        ret.msg = "success";
        ret.platform = platform;
        ret.open_id = token().toUpperCase();
        ret.pf = pf;
        ret.pf_key = token();
        ret.accessToken = token();
        ret.payToken = token();
        return ret;
    }

    private static String token() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", errorCode=" + errorCode + ", msg=" + msg
                + ", platform=" + platform + ", open_id=" + open_id + ", pf=" + pf + "}";
    }
}
