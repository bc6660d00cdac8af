/*
 * Sends the invitation requests through the model and passes the results to the view. Each
 * callback first calls onQueryFinished, then forwards only non-null results that carry a 200 code.
 * The submit checks the status number passed to the callback, while the status query checks the
 * code field inside the response body.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.InvitationEntity;
import com.talrera.module.base.ResponseCallback;
import com.talrera.net.NetCallback;

public class InputInvitationCodePresenter extends InputInvitationCodeContract.BasePresenter {

    public void commitInvitationCode(String sid, String code) {
        mModel.submitInvitationCode(sid, code).enqueue(new NetCallback<>(new ResponseCallback<BaseBean>() {
            @Override
            public void onCallback(BaseBean data, int coed) {
                mView.onQueryFinished();
                if (data != null) {
                    if (coed == 200) {
                        mView.onCommitResult(data);
                    }
                }
            }
        }));
    }

    public void queryInvitation(String sid) {
        mModel.getInvitationStatus(sid).enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<InvitationEntity>>() {
            @Override
            public void onCallback(BaseEntity<InvitationEntity> data, int coed) {
                mView.onQueryFinished();
                if (data != null) {
                    if (data.code == 200) {
                        // The invitation flag decides whether the activity shows the claimed state
                        // or the code-entry state.
                        mView.onInvitationStatus(data.data.invitation);
                    }
                }
            }
        }));
    }
}
