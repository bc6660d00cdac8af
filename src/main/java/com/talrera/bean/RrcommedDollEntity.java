package com.talrera.bean;

import java.util.List;

/**
 * Recommended dolls, shown when the user has none.
 */
public class RrcommedDollEntity {

    private List<MainDolls> dolls;

    public List<MainDolls> getDolls() {
        return dolls;
    }
}
