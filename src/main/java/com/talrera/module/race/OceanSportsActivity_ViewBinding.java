/*
 * Binds OceanSportsActivity's view fields and click handlers: the constructor looks up each view
 * by id in source, casts it to the field's type, stores it on the target and attaches debouncing
 * click listeners that forward to the activity's onViewClicked(View), or to the no-argument
 * onViewClicked for the hot word button. The clickable views are kept so unbind can detach their
 * listeners, and unbind clears every bound field on the activity.
 */
package com.talrera.module.race;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class OceanSportsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses the null to detect a second call.
     */
    private OceanSportsActivity target;

    /**
     * Clickable views held only so unbind can remove their listeners; share and hot word have no
     * matching field on the activity.
     */
    private View bnTanmuView;
    private View bnShareView;
    private View bnSendView;
    private View bnHotWordView;
    private View bnChatView;

    /**
     * Each findRequired call throws when the id is missing from source, naming the field or method
     * in its message, so a layout lacking one of these views fails at bind time.
     */
    @UiThread
    public OceanSportsActivity_ViewBinding(final OceanSportsActivity target, View source) {
        this.target = target;

        View view;
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmuview, "field 'mDanmakuView'", DanmakuView.class);
        // One lookup serves both the field and the click handler; castView checks that the view is
        // an ImageView.
        view = Utils.findRequiredView(source, R.id.bn_tanmu, "field 'bnTanmu' and method 'onViewClicked'");
        target.bnTanmu = Utils.castView(view, R.id.bn_tanmu, "field 'bnTanmu'", ImageView.class);
        bnTanmuView = view;
        // Rapid repeat taps are ignored until the previous click has been handled, then the view
        // is passed to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvPlayer = Utils.findRequiredViewAsType(source, R.id.rv_player, "field 'rvPlayer'", RecyclerView.class);
        target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bn_chat, "field 'bnChat' and method 'onViewClicked'");
        target.bnChat = view;
        bnChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bn_send, "field 'bnSend' and method 'onViewClicked'");
        target.bnSend = view;
        bnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.editFrame = Utils.findRequiredView(source, R.id.edit_frame, "field 'editFrame'");
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
        target.hotwordFrame = Utils.findRequiredViewAsType(source, R.id.hotword_frame, "field 'hotwordFrame'", LinearLayout.class);
        target.svHotWord = Utils.findRequiredViewAsType(source, R.id.sv_hotWord, "field 'svHotWord'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.bn_share, "method 'onViewClicked'");
        bnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This button calls the no-argument overload, which toggles the hot word panel.
        view = Utils.findRequiredView(source, R.id.bn_hotWord, "method 'onViewClicked'");
        bnHotWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * A second call throws because target is already null; the activity's fields are cleared
     * first, then the stored views lose their listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        OceanSportsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCredit = null;
        target.tvCoin = null;
        target.tvAlert = null;
        target.mDanmakuView = null;
        target.bnTanmu = null;
        target.rvPlayer = null;
        target.etChat = null;
        target.bnChat = null;
        target.bnSend = null;
        target.editFrame = null;
        target.tagLayout = null;
        target.hotwordFrame = null;
        target.svHotWord = null;

        // Removing the listeners drops the anonymous handlers that hold the activity.
        bnTanmuView.setOnClickListener(null);
        bnTanmuView = null;
        bnChatView.setOnClickListener(null);
        bnChatView = null;
        bnSendView.setOnClickListener(null);
        bnSendView = null;
        bnShareView.setOnClickListener(null);
        bnShareView = null;
        bnHotWordView.setOnClickListener(null);
        bnHotWordView = null;
    }
}
