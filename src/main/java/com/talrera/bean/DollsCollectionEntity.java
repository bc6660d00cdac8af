package com.talrera.bean;

import java.util.List;

/**
 * One page of the user's favourite dolls (reqUserDollsCollections), in the shape of a page of the
 * home doll list.
 */
public class DollsCollectionEntity {
    public List<MainDolls> dolls;
}
