/*
 * Shows a dialog listing the detail strings of one VIP power. Each "text#count" entry is split
 * into two cells. The bean is set directly, and its details are also copied into the arguments so
 * a recreated fragment can rebuild a bean that has only details. After the first layout pass, the
 * list height is capped at the height of its first three rows and raised to a minimum of 91dp.
 */
package com.talrera.module.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrera.bean.VipInfo;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

public class VipChargeDialog extends ExposedDialogFragment {

    @BindView(R.id.base)    View base;
    @BindView(R.id.anchor)   View anchor;
    @BindView(R.id.tv_tip)   TextView tvTip;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.rv)
    RecyclerView rv;
    private VipInfo.DataBean.PowersBean powersBean;

    /**
     * The bean is set directly on the instance, and its details are also carried in the arguments
     * Bundle.
     */
    public static VipChargeDialog newInstance(VipInfo.DataBean.PowersBean bean) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because putStringArrayList requires one. Null
        // details stay null.
        args.putStringArrayList("details", bean.details == null ? null : new ArrayList<>(bean.details));
        VipChargeDialog fragment = new VipChargeDialog();
        fragment.setArguments(args);
        fragment.powersBean = bean;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The field is null only when the fragment was created without newInstance, for example
        // when the system restores it. In that case only the details are rebuilt, and the other
        // bean fields keep their default values.
        if (powersBean == null && args != null) {
            powersBean = new VipInfo.DataBean.PowersBean();
            powersBean.details = args.getStringArrayList("details");
        }
        setStyle(STYLE_NO_TITLE, R.style.CompatDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_vip_charge, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerAdapter<String>  adapter = new RecyclerAdapter<String>(getContext(),
                R.layout.fr_vip_charge_item, powersBean.details) {

            @Override
            protected void convert(RecyclerViewHolder holder, String s) {
                // An entry without '#' leaves the row's views as inflated. The -1 limit keeps
                // trailing empty parts, so "Points#" gives ["Points", ""] and content[1] still
                // exists. Any parts after the second are ignored.
                if (s.contains("#")) {
                    String[] content = s.split("#", -1);
                    holder.setText(R.id.tv_content, content[0]);
                    holder.setText(R.id.tv_count, content[1]);
                }
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the height is adjusted only once, after the first
                // layout.
                rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int showCount = 3;
                int showHeight = 0;
                int childCount = adapter.getItemCount();
                // Row heights are added up only when there are more than three items; otherwise
                // showHeight stays 0 and the natural height is kept.
                if (childCount > showCount) {
                    for (int i = 0; i< showCount; i++) {
                        RecyclerViewHolder holder = (RecyclerViewHolder) rv.findViewHolderForLayoutPosition(i);
                        View child = holder.getView(R.id.cl_item);
                        showHeight += child.getHeight();
                    }

                }
                int rvHeight = rv.getHeight();

                //改变rv的高度
                ViewGroup.LayoutParams lp = rv.getLayoutParams();
                // Worked case: if the 91dp minimum is 182px, a 100px list is raised to 182. A
                // 600px list with three 120px rows is cut to 360. A list with three or fewer items
                // keeps its own height.
                int minHeight = ALDisplayMetricsManager.dip2px(getContext(), 91);
                if (rvHeight < minHeight) {
                    lp.height = minHeight;
                } else if (showHeight <= 0 || rvHeight <= showHeight) {
                    lp.height = rvHeight;
                } else {
                    lp.height = showHeight;
                }
                rv.setLayoutParams(lp);
            }
        });


    }
}
