package com.talrera.module.myinfo.userdolls.mvp;

import com.talrera.bean.DollsRecordEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.module.base.PresenterView;

/**
 * The doll page as its presenter sees it.
 */
public interface UserDollsView extends PresenterView {

    void showUserDollsInfo(UserDollsEntity userDollsInfo);

    void showLoadFail();

    void showGetGameRecord(DollsRecordEntity result);
}
