package com.talrera.module.inviteqrcode;

/**
 * The invitation API under the holder name the home page uses.
 */
public interface InvitationContract {

    interface InvitationApi extends com.talrera.module.inviteqrcode.api.InvitationApi {
    }
}
