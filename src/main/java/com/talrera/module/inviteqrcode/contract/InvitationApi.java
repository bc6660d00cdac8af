package com.talrera.module.inviteqrcode.contract;

/**
 * The invitation API under the name the live room imports.
 */
public interface InvitationApi extends com.talrera.module.inviteqrcode.api.InvitationApi {
}
