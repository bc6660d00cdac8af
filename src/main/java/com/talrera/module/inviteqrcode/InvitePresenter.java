package com.talrera.module.inviteqrcode;

import com.talrera.module.base.BasePresenter;
import com.talrera.module.inviteqrcode.api.InvitationApi;

/**
 * Presenter slot of the invited-friends list; the screen calls its API itself.
 */
public class InvitePresenter extends BasePresenter<InvitationApi, Object> {
}
