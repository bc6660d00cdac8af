package com.talrera.module.coin.buycoin;

import com.talrera.module.base.BasePresenter;

/**
 * Presenter of the coin screen's contract. BuyCoinView is no PresenterView, so BaseFragment never
 * builds one; the class names the fragment's type argument.
 */
public class BuyCoinPresenter extends BasePresenter<BuyCoinApi, BuyCoinView> {
}
