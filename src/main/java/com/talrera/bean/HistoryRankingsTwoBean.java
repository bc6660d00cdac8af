package com.talrera.bean;

/**
 * Reply of getHisTwoList (历史排行榜). No caller reads a member yet.
 */
public class HistoryRankingsTwoBean {
}
