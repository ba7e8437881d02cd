/*
 * Stand-in for the YSDK sign-in service (not the real SDK): the player's profile and friends.
 */
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {

    public int flag;
    public String msg;
    public int platform;
    public Vector<PersonInfo> persons;
}
