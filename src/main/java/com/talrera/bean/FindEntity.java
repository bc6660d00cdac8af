/*
 * Holds invite-task data: award text, invite count, two avatars, the task list and medal counts.
 */
package com.talrera.bean;

import java.util.List;

public class FindEntity {


    public String taskAward;
    public int inviteNum;
    public String avatarBole;
    public String avatarGaoshou;
    public List<FindInfo> inviteTaskList;
    public int totalMedalNum;
    public int userLightNum;
}
