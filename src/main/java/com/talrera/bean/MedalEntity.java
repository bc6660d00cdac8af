/*
 * Groups medal lists into six categories, each a list of MedalInfo read as a public field.
 */
package com.talrera.bean;

import java.util.List;

/**
 * 勋章列表
 */
public class MedalEntity {

    public List<MedalInfo> score; //积分段勋章
    public List<MedalInfo> invite;//邀请勋章
    public List<MedalInfo> bole; //捕乐勋章
    public List<MedalInfo> master; //勇者勋章
    public List<MedalInfo> gold; //大富豪勋章
    public List<MedalInfo> doll;
}
