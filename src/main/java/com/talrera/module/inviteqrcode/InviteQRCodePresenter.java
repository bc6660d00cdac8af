package com.talrera.module.inviteqrcode;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.InviteBean;
import com.talrera.bean.QRCodeBaseInfo;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.base.ResponseCallback;
import com.talrera.net.NetCallback;

/**
 * Loads my invite code and the invite summary for the invite-code page; the view gets the HTTP
 * status as type (-1 when the request failed).
 */
public class InviteQRCodePresenter extends BasePresenter<InviteContract.InvitationApi, InviteContract.InviteView> {

    public void reqInviteCode(String sid, String appName) {
        model.getQrCode(sid, appName, "1").enqueue(new NetCallback<>(new ResponseCallback<QRCodeBaseInfo>() {
            @Override
            public void onCallback(QRCodeBaseInfo info, int code) {
                view.onInviteInfoLoaded(info, code);
            }
        }));
    }

    public void reqInviteInfo(String sid, String appName) {
        model.getInviteBean(sid, appName).enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<InviteBean>>() {
            @Override
            public void onCallback(BaseEntity<InviteBean> data, int code) {
                view.onInviteBeanLoaded(data, code);
            }
        }));
    }
}
