/*
 * Pages a list of ActInfo in a ViewPager inside dialog_home_act_pager. The list travels as a JSON
 * array in the arguments and is parsed once in onViewCreated. The adapter inflates
 * item_home_act_page for a position and removes it when the pager lets go of it. Every tap goes
 * through click, which hands the index to the listener and leaves dismissing to it, or closes the
 * dialog itself when no listener is set.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.ActInfo;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.util.List;

/**
 * The home activity popups, one page each (picture, title, subtitle, button) to swipe through.
 * Close and the page buttons report which = -1 to the listener, which decides what follows; a
 * tap on a page's picture reports that page.
 */
public class HomeActivityPagerDialog extends ExposedDialogFragment {

    /**
     * Set after newInstance; while null, any tap just closes the dialog.
     */
    private IDialogClickListener listener;

    public static HomeActivityPagerDialog newInstance(List<ActInfo> infos) {
        Bundle args = new Bundle();
        // The whole list becomes one JSON string, which onViewCreated reads back with parseArray.
        args.putString("infos", JSON.toJSONString(infos));
        HomeActivityPagerDialog dialog = new HomeActivityPagerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogClickListener(IDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * With a listener the dialog stays open until the listener dismisses it through the dialog
     * reference it is given.
     */
    private void click(int which) {
        if (listener != null) {
            listener.onDialogClick(which, this);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_act_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Final so that the anonymous adapter can read it; its size fixes the page count.
        final List<ActInfo> infos = JSON.parseArray(requireArguments().getString("infos"), ActInfo.class);
        ViewPager pager = view.findViewById(R.id.vp_act);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot is false because the page is added to the container by hand below,
                // as instantiateItem must do.
                View page = getLayoutInflater().inflate(R.layout.item_home_act_page, container, false);
                ActInfo info = infos.get(position);
                ImageView image = page.findViewById(R.id.iv_image);
                // An empty image address keeps the layout's own picture.
                if (!TextUtils.isEmpty(info.getImage())) ImageUtil.loadImg(image, info.getImage());
                // position is the page index, e.g. tapping the picture on the second page reports
                // which = 1.
                image.setOnClickListener(v -> click(position));
                ((TextView) page.findViewById(R.id.tv_title)).setText(info.getTitle());
                ((TextView) page.findViewById(R.id.tv_subtitle)).setText(info.getSubtitle());
                TextView button = page.findViewById(R.id.tv_button);
                if (!TextUtils.isEmpty(info.getBtn_text())) button.setText(info.getBtn_text());
                // The page button reports -1, the same as close, so the listener cannot tell the
                // two apart by which.
                button.setOnClickListener(v -> click(-1));
                container.addView(page);
                // The page view itself is the key object, which is why isViewFromObject compares
                // by identity.
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Drops a page the pager no longer keeps, so the container does not hold stale
                // views.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                return v == o;
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> click(-1));
    }
}
