/*
 * Shows the opening and rest hours of a race room, taken from a FishRoom when the fragment is
 * created and displayed once its view exists.
 */
package com.talrera.module.race;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.talrera.bean.FishRoom;
import com.talrera.module.base.BaseDollFragment;
import com.talrera.voicebroadcast.R;

import java.text.DecimalFormat;

public class RestFragment extends BaseDollFragment {
    @BindView(R.id.tv_race_duration)
    TextView tvRaceDuration;

    public static RestFragment newInstance(FishRoom room) {
        Bundle bundle = new Bundle();
        // Keys "a" and "b" carry the start and end hours through to onViewCreated.
        bundle.putInt("a", room.getStartHour());
        bundle.putInt("b", room.getEndHour());
        RestFragment fragment = new RestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int startHour = getArguments().getInt("a");
        int endHour = getArguments().getInt("b");
        // The "00" pattern pads to two digits, so hours 9 and 21 show as "09:00:00" and
        // "21:00:00".
        DecimalFormat format = new DecimalFormat("00");
        tvRaceDuration.setText(String.format("开场时间 %s:00:00\n休息时间 %s:00:00", format.format(startHour), format.format(endHour)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_sport_rest;
    }
}
