/*
 * Describes one medal: images, id, type, name and text as strings, and wear, status and values as
 * longs.
 */
package com.talrera.bean;

public class MedalInfo
{
    public String lightImg;

    public String medalId;
    public String medalType;
    public String medalName;
    public String medalDesc;
    public String greyImg;
    public long wear;
    public long status;
    public long lightTime;
    public long medalValue;
    public long userMedalValue;

}
