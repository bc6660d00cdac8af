/*
 * Steps through a fixed set of four guide images on a single ImageView. It advances one image per
 * tap and removes itself from the activity after the last one.
 */
package com.talrera.module.wawajiLive;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.module.base.BaseDollFragment;
import com.talrera.voicebroadcast.R;

public class GuideFragment extends BaseDollFragment {

    /**
     * 游戏引导
     */

    @BindView(R.id.iv_guide)
    ImageView ivGuide;

    /**
     * Index of the next image to show. onViewCreated shows index 0 and sets it to 1, each later
     * tap shows the next image, and a tap while it is 4 removes the fragment.
     */
    int page = 0;

    private int[] guideImages = {R.drawable.g1,R.drawable.g2,R.drawable.g3,R.drawable.g4};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wawaroom_guide;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivGuide.setImageResource(guideImages[page++]);
    }

    @OnClick(R.id.iv_guide)
    public void onViewClicked() {
        if (page >= guideImages.length){
            getActivity().getSupportFragmentManager().beginTransaction().remove(GuideFragment.this).commitNowAllowingStateLoss();
        }else {
            ivGuide.setImageResource(guideImages[page++]);
        }

    }
}
