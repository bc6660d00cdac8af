/*
 * Looks up each view the medal activity needs in the given root view by its resource id and stores
 * it in the matching activity field. A missing id, or a view of the wrong type, makes the lookup
 * throw at once. The medal button and the icon both get click listeners that forward to the
 * activity's single onViewClicked handler along with the clicked view, so the activity has to tell
 * the two apart by that view. unbind undoes all of this and may run only once for each binding.
 */
package com.talrera.module.medal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.AutoToolbar;
import com.talrera.voicebroadcast.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MedalActivity_ViewBinding implements Unbinder {
    private MedalActivity target;

    /**
     * These are kept apart from the activity's fields so that unbind can still detach the
     * listeners after those fields have been set to null.
     */
    private View bnMedalView;
    private View ivIconView;

    @UiThread
    public MedalActivity_ViewBinding(MedalActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutoToolbar.class);
        target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvMedalCount = Utils.findRequiredViewAsType(source, R.id.tv_medal_count, "field 'tvMedalCount'", TextView.class);
        View view;
        // The view is found as a plain View first, so one reference serves both the typed field
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.bn_medal, "field 'bnMedal' and method 'onViewClicked'");
        target.bnMedal = Utils.castView(view, R.id.bn_medal, "field 'bnMedal'", ImageView.class);
        bnMedalView = view;
        // The debouncing listener drops a click that comes before the previous one has been
        // handled, so a quick double tap reaches the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMedalState = Utils.findRequiredViewAsType(source, R.id.tv_medal_state, "field 'tvMedalState'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
        target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        ivIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'ivMedal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and then cleared, so a second call finds null and throws
        // instead of clearing twice.
        MedalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.vTop = null;
        target.ivAvatar = null;
        target.tvNick = null;
        target.tvMedalCount = null;
        target.bnMedal = null;
        target.tvMedalState = null;
        target.rvList = null;
        target.ivIcon = null;
        target.ivMedal = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, which they
        // captured when they were created.
        bnMedalView.setOnClickListener(null);
        bnMedalView = null;
        ivIconView.setOnClickListener(null);
        ivIconView = null;
    }
}
