/*
 * Holds the next room id, the doll id and two sid strings, each read and replaced through plain
 * accessors.
 */
package com.talrera.bean;

public class NextRoom
{

    /**
     * sid1 and sid2 are independent values. Nothing here requires either one to be set before it
     * is read.
     */
    private String sid1;
    private String sid2;
    private String nextRoomId;
    private String dollId;

    public String getSid2()
    {
        return sid2;
    }

    public void setSid2(String sid2)
    {
        this.sid2 = sid2;
    }

    public String getNextRoomId()
    {
        return nextRoomId;
    }

    public void setNextRoomId(String nextRoomId)
    {
        this.nextRoomId = nextRoomId;
    }

    public String getDollId()
    {
        return dollId;
    }

    public void setDollId(String dollId)
    {
        this.dollId = dollId;
    }

    public String getSid1()
    {
        return sid1;
    }

    public void setSid1(String sid1)
    {
        this.sid1 = sid1;
    }
}
