package com.talrera.module.coin.buycoin;

/**
 * View side of the coin screen's contract. BuyCoinFragment does its own requests, so nothing is
 * called through it.
 */
public interface BuyCoinView {
}
