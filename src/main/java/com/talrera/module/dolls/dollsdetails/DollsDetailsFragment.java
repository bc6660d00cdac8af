package com.talrera.module.dolls.dollsdetails;

import android.os.Bundle;
import android.widget.TextView;

import com.talrera.module.base.BaseFragment;
import com.talrera.voicebroadcast.R;

/**
 * The 娃娃详情 tab of the live room's doll panel, for the dollId it is created with.
 */
public class DollsDetailsFragment extends BaseFragment {

    public static DollsDetailsFragment newInstance(String dollId) {
        DollsDetailsFragment fragment = new DollsDetailsFragment();
        Bundle args = new Bundle();
        args.putString("dollId", dollId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_doll_tab_page;
    }

    @Override
    protected void initData() {
        ((TextView) getMyView().findViewById(R.id.tv_content)).setText("暂无娃娃详情");
    }
}
