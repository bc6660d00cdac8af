package com.talrera.module.wawajiLive;

import com.talrera.bean.im.Message;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.catchTochatch.CatchMessageAdapter;

import java.util.List;

/**
 * The claw room's chat lines, drawn like the catch-show chat ("nick:body").
 */
public class WawaMessageAdapter extends CatchMessageAdapter {

    public WawaMessageAdapter(BaseActivity activity, List<Message> data) {
        super(activity, data);
    }
}
