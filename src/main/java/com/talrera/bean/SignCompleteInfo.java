package com.talrera.bean;

/**
 * What the sign-done dialog shows: its picture, text, and a button with its text and link.
 */
public class SignCompleteInfo {

    private String buttonText;
    private String signImg;
    private String signContent;
    private String buttonUrl;

    public String getButtonText() {
        return buttonText;
    }

    public String getSignImg() {
        return signImg;
    }

    public String getSignContent() {
        return signContent;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }
}
