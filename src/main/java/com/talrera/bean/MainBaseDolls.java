package com.talrera.bean;

import java.util.List;

/**
 * One page of the home doll list (getDolls / getMainDolls).
 */
public class MainBaseDolls {

    private List<MainDolls> dolls;

    public List<MainDolls> getDolls() {
        return dolls;
    }
}
