package com.talrera.view;

/**
 * One choice of a PickerScrollView: the text shown and its id.
 */
public class Pickers {

    private final String showConetnt;
    private final String showId;

    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }
}
