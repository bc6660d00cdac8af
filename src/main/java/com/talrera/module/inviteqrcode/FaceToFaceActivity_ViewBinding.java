/*
 * Connects FaceToFaceActivity's six view fields to the views under a given root and releases them
 * again. Each lookup throws, naming the quoted field, when the id is missing or the view has
 * another type. No click listeners are set, so unbind only nulls the fields.
 */
package com.talrera.module.inviteqrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class FaceToFaceActivity_ViewBinding implements Unbinder {
    private FaceToFaceActivity target;

    @UiThread
    public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target, View source) {
        this.target = target;

        target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
        target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        target.tvPointCount = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tvPointCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceToFaceActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qr = null;
        target.tvGold = null;
        target.ivCoin = null;
        target.ivPoint = null;
        target.ivPlus = null;
        target.tvPointCount = null;

    }
}
