package com.talrera.module.wawajiLive.contract;

import com.talrera.bean.AudienceBaseInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EnterRoomBaseInfo;
import com.talrera.bean.GiveUpKeepEntity;
import com.talrera.bean.RecordTitleInfo;
import com.talrera.module.base.PresenterView;

/**
 * The claw room screen as its presenter sees it: each reply with its HTTP status (-1 on failure).
 */
public interface WaWaView extends PresenterView {

    void showEnterRoom(BaseEntity<EnterRoomBaseInfo> baseEntity, int code);

    void showAudienceList(BaseEntity<AudienceBaseInfo> infoBaseEntity, int requestCode);

    /** Reply to giving up a turn or releasing the machine. */
    void handleComeAgain(BaseEntity<GiveUpKeepEntity> baseEntity, int code);

    void showRecordTitle(BaseEntity<RecordTitleInfo> infoBaseEntity, int code);

    void showRedEnvelopeData(BaseEntity<String> entity);
}
