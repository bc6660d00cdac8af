package com.talrera.bean;

import java.util.List;

/**
 * The weekly sign-in page: signed days in a row, today's state (isSign 0 = not yet) and the VIP
 * flags; signConf gives the reward type of each day.
 */
public class SignInfo {

    public List<SignConf> signConf;
    public int continueDay;
    public int isSign;
    public int isVip;
    public int hasSignPower;
}
