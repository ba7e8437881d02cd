/*
 * Stand-in for the YSDK billing service (not the real SDK): hears the result of a payment.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {

    void OnPayNotify(PayRet ret);
}
