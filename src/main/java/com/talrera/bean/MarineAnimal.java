package com.talrera.bean;

/**
 * One row of the race bet list: the animal's picture and frame animation (array of drawables),
 * its odds, wins today, supporters, and whether the user bet on it this round.
 */
public class MarineAnimal {
    public int photo;
    public int photoSel;
    public String betRate;
    public int winDays;
    public int supportors;
    public int itemId;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
