package com.talrera.module.inviteqrcode.api;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.InvitedGuysBean;
import com.talrera.bean.QRCodeBaseInfo;
import com.talrera.module.wawaList.InvitationSwitch;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The invitation endpoints of the main server (the other invitation API names extend this one).
 */
public interface InvitationApi {

    /** One page of the friends this user invited (the same list as DollService.reqInvitedList). */
    @GET("chargeController/inviteFriendList")
    Call<BaseEntity<InvitedGuysBean>> getInvitedFriends(@Query("start") String start,
                                                        @Query("pageSize") String pageSize,
                                                        @Query("sessionId") String sessionId);

    /** Reports a share for its reward; data is the new coin balance. */
    @GET("userController/reportShare")
    Call<BaseEntity<String>> reportShare(@QueryMap HashMap<String, Object> params);

    @GET("userController/invitationSwitch")
    Call<InvitationSwitch> getInvitationSwitch(@Query("sessionId") String sessionId,
                                               @Query("platform") String platform,
                                               @Query("version") String version);

    /** My invite code and the URLs to put in its QR code (the same as DollService.getQRCode). */
    @GET("userController/myInvitePicture")
    Call<QRCodeBaseInfo> getQrCode(@Query("sessionId") String sessionId,
                                   @Query("appname") String appname,
                                   @Query("isNew") String isNew);
}
