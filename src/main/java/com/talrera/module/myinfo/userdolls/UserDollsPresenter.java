/*
 * Asks the model for one page of a user's dolls and reports the result to the view.
 */
package com.talrera.module.myinfo.userdolls;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.myinfo.userdolls.mvp.UserDollsContract;
import com.talrera.module.myinfo.userdolls.mvp.UserDollsView;
import com.talrera.net.Tcallback;

/**
 * Loads the pages of a user's dolls for the doll page.
 */
public class UserDollsPresenter extends BasePresenter<UserDollsContract, UserDollsView> {

    public void loadUserDolls(String userId, int page, int limit) {
        model.getUserDolls(userId, page, limit).enqueue(new Tcallback<BaseEntity<UserDollsEntity>>() {
            @Override
            public void onCallback(BaseEntity<UserDollsEntity> entity, int status) {
                // A status of 0 or more with data shows the page. A negative status or missing
                // data both go to showLoadFail.
                if (status > -1 && entity.data != null) {
                    view.showUserDollsInfo(entity.data);
                } else {
                    view.showLoadFail();
                }
            }
        });
    }
}
