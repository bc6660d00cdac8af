package com.talrera.bean;

/**
 * Reply of reqCallFriendsBack (召回好友). No caller reads a member yet.
 */
public class CallBackFriendInfoBean {
}
