/*
 * Stand-in for the YSDK anti-addiction service (not the real SDK): one notice. type 1 and 2 are
 * shown as an alert, type 3 as a web page at url; modal 1 ends the session.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {

    public int ret;
    public int ruleFamily;
    public int type;
    public int modal;
    public String title;
    public String content;
    public String url;
}
