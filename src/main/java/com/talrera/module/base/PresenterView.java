package com.talrera.module.base;

/**
 * Marks a screen that gets a presenter: BaseActivity and BaseFragment create one through
 * PresenterFactory only for screens that implement this.
 */
public interface PresenterView {
}
