package com.talrera.bean;

/**
 * One page of the user's favourite dolls (reqUserDollsCollections). No caller reads a member yet.
 */
public class DollsCollectionEntity {
}
