/*
 * Builds a login request. The constructor copies account fields from App.myAccount when they
 * exist. It takes device and app fields from App, MyConstants, Build and DeviceInfoUtil, and five
 * stored values from shared preferences. toMap then reads every public field by reflection into a
 * string map, so the request keys are exactly the names of the public fields.
 */
package com.talrera.bean;

import android.content.SharedPreferences;
import android.os.Build;

import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.util.DeviceInfoUtil;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import java.lang.reflect.Field;
import java.util.HashMap;

public class LoginBean {

    public String verifycode;
    public String phone;
    public String third_token;
    public String third_type;
    public String third_nick;
    public String sex;
    public String third_avatar;
    public String token;
    // 国家
    public String country;
    // 省份
    public String province;
    // 城市
    public String city;

    public String imei;

    public String model;
    public String os;
    public String downfrom;
    public String appname;
    public String version;

    //android mac地址
    public String mac;

    //手机品牌
    public String brand;


    /**
     * 推送标示
     */
    public String push_token;

    public String access_token;
    public String openid;
    public String channelName;
    public String channelToken;

    public LoginBean() {

        // Both null checks guard the account copy. With no account, token, third_nick and
        // third_avatar stay null, and toMap leaves them out.
        if (App.myAccount != null) {
            if (App.myAccount.data != null) {
                this.token = App.myAccount.data.token;
                this.third_nick = App.myAccount.data.nick;
                this.third_avatar = App.myAccount.data.avatar;
            }
        }
        this.imei = MyConstants.IMEI;
        this.model = android.os.Build.MODEL;
        this.os = App.platForm;
        this.downfrom = App.downLoadUrl;
        this.appname = App.mContext.getString(R.string.my_app_name);
        this.version = App.curVersion;
        this.mac = DeviceInfoUtil.getMacAddress(App.mContext);
        this.brand = Build.BRAND;

        SharedPreferences sp = SPUtils.get(App.mContext);
        // A key that was never stored gives an empty string rather than null, so these five fields
        // still appear in the map.
        this.push_token = sp.getString("message_red_dot", "");
        this.access_token = sp.getString("access_token", "");
        this.openid = sp.getString("openid", "");
        this.channelName = sp.getString("other_ty_pe", "");
        this.channelToken = sp.getString("other_to_ken", "");
    }

    public HashMap<String, String> toMap() {
        // getFields returns public fields only, so any value meant for the request must stay
        // public. The order of the returned fields is not defined.
        Field[] fs = this.getClass().getFields();
        HashMap<String, String> tmp = new HashMap<>();
        try {
            for (int i = 0; i < fs.length; i++) {

                Object obj = fs[i].get(this);

                // Null fields are skipped. An exception stops the loop, and the map returned holds
                // only the fields read before it.
                if (fs[i].get(this) != null) {
                    tmp.put(fs[i].getName(), obj.toString());
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmp;
    }
}
