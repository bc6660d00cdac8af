package com.talrera.module.dolls.dollscatchrecord;

import android.os.Bundle;
import android.widget.TextView;

import com.talrera.module.base.BaseFragment;
import com.talrera.voicebroadcast.R;

/**
 * The 抓中记录 tab of the live room's doll panel, for the roomId it is created with.
 */
public class DollsCatchRecordFragment extends BaseFragment {

    public static DollsCatchRecordFragment newInstance(String roomId) {
        DollsCatchRecordFragment fragment = new DollsCatchRecordFragment();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_doll_tab_page;
    }

    @Override
    protected void initData() {
        ((TextView) getMyView().findViewById(R.id.tv_content)).setText("暂无抓中记录");
    }
}
