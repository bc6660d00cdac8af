/*
 * Shows the race rules layout and does no further setup, as initView is empty.
 */
package com.talrera.module.race;

import com.talrera.module.base.BaseActivity;
import com.talrera.voicebroadcast.R;

public class RaceRuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_race_rule;
    }

    @Override
    protected void initView() {

    }
}
