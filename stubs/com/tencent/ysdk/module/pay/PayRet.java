/*
 * Stand-in for the YSDK billing service (not the real SDK): a payment result. ret 0 means the
 * payment was handled and payState tells how it ended; otherwise flag tells why it failed.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {

    public int ret;
    public int flag;
    public String msg;
    public int payState;
    public int realSaveNum;
    public int payChannel;
    public int provideState;
    public String extendInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", payState=" + payState
                + ", realSaveNum=" + realSaveNum + ", extendInfo=" + extendInfo + "}";
    }
}
