/*
 * Holds a presenter's context, model and view. attach sets them and copies the account token when
 * App.myAccount and its data exist; otherwise token keeps its previous value.
 */
package com.talrera.module.base;

import android.content.Context;

import com.talrera.module.app.App;

public abstract class BasePresenter<M, V> {

    protected M model;
    protected V view;
    protected String token;
    protected Context context;

    public void attach(Context context, M model, V view) {
        this.context = context;
        this.model = model;
        this.view = view;
        if (App.myAccount != null && App.myAccount.data != null) this.token = App.myAccount.data.token;
    }
}
