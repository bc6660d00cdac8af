package com.talrera.module.main;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BasePresenter;
import com.talrera.net.Tcallback;

/**
 * 首页 presenter: loads the doll categories and opens the red packet, and hands each answer to
 * the screen. Answers that arrive after the screen left are handed over all the same; the screen
 * checks whether it is still added.
 */
public class MainPresenter extends BasePresenter<MainContract.MainApi, MainContract.MainView> {

    public void requestDollTypes() {
        model.getDollTypes(App.myAccount.data.sid).enqueue(new Tcallback<BaseEntity<DollTypeInfo>>() {
            @Override
            public void onCallback(BaseEntity<DollTypeInfo> entity, int status) {
                view.showWaWaType(entity, status);
            }
        }.acceptNullData(true));
    }

    public void openRedPacket(String sid) {
        model.openRedPacket(sid).enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> entity, int status) {
                // The screen reads the code, so a failed request is reported as a failed entity.
                if (entity == null) {
                    entity = new BaseEntity<>();
                    entity.code = status;
                }
                view.showOpenRedPacket(entity);
            }
        }.acceptNullData(true));
    }
}
