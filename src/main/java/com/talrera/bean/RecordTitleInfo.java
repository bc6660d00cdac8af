package com.talrera.bean;

/**
 * The share card's record: how many dolls the user has caught and the title earned.
 */
public class RecordTitleInfo {
    private String dollNumber;
    private String recordTitle;

    public String getDollNumber() {
        return dollNumber;
    }

    public String getRecordTitle() {
        return recordTitle;
    }
}
