/*
 * Wires a MainFragment to its layout. The constructor looks up nine views by id and stores them in
 * the fragment's fields, then attaches debouncing click listeners to the point and coin rows. Both
 * listeners forward the tapped view to onViewClicked. unbind reverses this by nulling the fields
 * and removing both listeners, and it may run only once.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the home tab's header and pager views and the two balance buttons, which both go to
 * onViewClicked. Each findRequired call throws if its id is absent or of another type.
 */
public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind. unbind uses it to detect a second call.
     */
    private MainFragment target;

    /**
     * The clickable row views are kept so unbind can detach their listeners.
     */
    private View rlPointView;

    private View rlCoinView;

    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        // Set first, so unbind can check it and clear it.
        this.target = target;

        View view;
        target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'cvAvatar'", CircleImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.rlPeopleInfo = Utils.findRequiredViewAsType(source, R.id.rl_people_info, "field 'rlPeopleInfo'", RelativeLayout.class);
        target.tvDollName = Utils.findRequiredViewAsType(source, R.id.tv_dollName, "field 'tvDollName'", TextView.class);
        target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
        target.tvMyPoint = Utils.findRequiredViewAsType(source, R.id.tv_my_point, "field 'tvMyPoint'", TextView.class);
        target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // If the view is missing, the description string appears in the exception message.
        view = Utils.findRequiredView(source, R.id.rl_point, "method 'onViewClicked'");
        rlPointView = view;
        // DebouncingOnClickListener ignores a second click that comes too quickly, so a fast
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_coin, "method 'onViewClicked'");
        rlCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvAvatar = null;
        target.indicator = null;
        target.rlHead = null;
        target.rlPeopleInfo = null;
        target.tvDollName = null;
        target.tvMyCoin = null;
        target.tvMyPoint = null;
        target.tvPeopleName = null;
        target.vp = null;

        // The listeners capture the fragment, so removing them stops these views from keeping it
        // reachable.
        rlPointView.setOnClickListener(null);
        rlPointView = null;
        rlCoinView.setOnClickListener(null);
        rlCoinView = null;
    }
}
