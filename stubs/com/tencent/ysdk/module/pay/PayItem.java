/*
 * Stand-in for the YSDK billing service (not the real SDK): an item bought directly.
 */
package com.tencent.ysdk.module.pay;

public class PayItem {

    public String id;
    public String name;
    public String desc;
    public int price;
    public int num;
}
