/*
 * Holds lists of floating items, one list per page: find, mall, doll, user, live, home and charge.
 * Each page has its own List of FloatingModel behind a plain getter and setter. A page that is
 * never set stays null rather than empty, so callers must check for null before iterating.
 */
package com.talrera.bean;

import java.util.List;

public class FloatInfo {
    /**
     * Every list field starts as null. The setters keep the reference they are passed, so later
     * changes to that list also show through the getter.
     */
    private List<FloatingModel> findpage;
    private List<FloatingModel> mallpage;
    private List<FloatingModel> dollpage;
    //用户中心页面
    private List<FloatingModel> userpage;
    private List<FloatingModel> livepage;
    private List<FloatingModel> homepage;
    private List<FloatingModel> chargepage;

    public List<FloatingModel> getFindpage() {
        return findpage;
    }

    public void setFindpage(List<FloatingModel> findpage) {
        this.findpage = findpage;
    }

    public List<FloatingModel> getMallpage() {
        return mallpage;
    }

    public void setMallpage(List<FloatingModel> mallpage) {
        this.mallpage = mallpage;
    }

    public List<FloatingModel> getDollpage() {
        return dollpage;
    }

    public void setDollpage(List<FloatingModel> dollpage) {
        this.dollpage = dollpage;
    }

    public List<FloatingModel> getUserpage() {
        return userpage;
    }

    public void setUserpage(List<FloatingModel> userpage) {
        this.userpage = userpage;
    }

    public List<FloatingModel> getLivepage() {
        return livepage;
    }

    public void setLivepage(List<FloatingModel> livepage) {
        this.livepage = livepage;
    }

    public List<FloatingModel> getHomepage() {
        return homepage;
    }

    public void setHomepage(List<FloatingModel> homepage) {
        this.homepage = homepage;
    }

    public List<FloatingModel> getChargepage() {
        return chargepage;
    }

    public void setChargepage(List<FloatingModel> chargepage) {
        this.chargepage = chargepage;
    }
}
