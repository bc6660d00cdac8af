package com.talrera.module.inviteqrcode;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.InviteBean;
import com.talrera.bean.QRCodeBaseInfo;
import com.talrera.module.base.PresenterView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * MVP contract of the invite-code page (InviteQRCodeActivity).
 */
public interface InviteContract {

    interface InvitationApi extends com.talrera.module.inviteqrcode.api.InvitationApi {
        /** The invite summary: reward of the next invite, invited avatars and count. */
        @GET("userController/inviteInfo")
        Call<BaseEntity<InviteBean>> getInviteBean(@Query("sessionId") String sessionId,
                                                   @Query("appname") String appname);
    }

    interface InviteView extends PresenterView {
        void onInviteInfoLoaded(QRCodeBaseInfo info, int type);

        void onInviteBeanLoaded(BaseEntity<InviteBean> data, int type);
    }
}
