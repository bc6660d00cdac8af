package com.talrera.module.main;

import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 账号: sign-in with the stored token, sign-in with phone and SMS code, and the SMS code itself.
 */
public interface AccountApi {

    // 静默登录: the fields of LoginBean
    @GET("userController/login")
    Call<Account> login(@QueryMap Map<String, String> params);

    // 手机号登录
    @GET("userController/phoneLogin")
    Call<Account> reqLogin(@Query("phone") String phone,
                           @Query("imei") String imei,
                           @Query("model") String model,
                           @Query("push_token") String pushToken,
                           @Query("sex") String sex,
                           @Query("os") String os,
                           @Query("downfrom") String downfrom,
                           @Query("inviteCode") String inviteCode,
                           @Query("third_type") String thirdType,
                           @Query("openid") String openid,
                           @Query("verifycode") String verifycode,
                           @Query("oauthId") String oauthId,
                           @Query("third_token") String thirdToken,
                           @Query("appname") String appname,
                           @Query("version") String version,
                           @Query("channel") String channel,
                           @Query("country") String country,
                           @Query("province") String province,
                           @Query("city") String city,
                           @Query("mac") String mac,
                           @Query("third_nick") String thirdNick,
                           @Query("third_avatar") String thirdAvatar,
                           @Query("channelName") String channelName,
                           @Query("channelToken") String channelToken);

    // 短信验证码; useType is "login" or "bindphone"
    @GET("userController/sendSmsCode")
    Call<BaseEntity<String>> reqSmsCode(@Query("phone") String phone, @Query("useType") String useType,
                                        @Query("channel") String channel, @Query("version") String version);
}
