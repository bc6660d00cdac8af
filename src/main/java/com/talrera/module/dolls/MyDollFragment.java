/*
 * Hosts CaughtDollFragment inside a FrameLayout built in code, adding the child only when the page
 * is first created.
 */
package com.talrera.module.dolls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.voicebroadcast.R;

/**
 * The "my dolls" page: the list of dolls the user caught (CaughtDollFragment).
 */
public class MyDollFragment extends Fragment {

    public static MyDollFragment newInstance() {
        return new MyDollFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The child transaction and a restored child both find their container by this id.
        frame.setId(R.id.my_doll_frame);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the existing CaughtDollFragment;
        // replacing again would create a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.my_doll_frame, CaughtDollFragment.newInstance()).commit();
        }
    }
}
