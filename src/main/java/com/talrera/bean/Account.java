package com.talrera.bean;

import com.talrera.module.app.App;

/**
 * The login reply and the signed-in account (App.myAccount). It is saved with fastjson under
 * save_my_account_data and read back at start.
 */
public class Account extends BaseEntity<Data> {

    /**
     * For fastjson when the saved account is read back: it fills data through this setter, since
     * the inherited field is declared with the type variable.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Session id of the signed-in account, or "" when nobody is signed in.
     */
    public static String curSid() {
        if (App.myAccount == null || App.myAccount.data == null || App.myAccount.data.sid == null) {
            return "";
        }
        return App.myAccount.data.sid;
    }

    /**
     * User id of the signed-in account, or "" when nobody is signed in.
     */
    public static String curUid() {
        if (App.myAccount == null || App.myAccount.data == null || App.myAccount.data.user_id == null) {
            return "";
        }
        return App.myAccount.data.user_id;
    }
}
