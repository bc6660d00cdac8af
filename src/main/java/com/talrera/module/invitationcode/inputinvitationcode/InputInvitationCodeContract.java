/*
 * Declares the parts of the invitation-code page. A Retrofit API submits a code and asks whether
 * the user already used one, and a view interface lists the page's callbacks. An abstract
 * presenter base copies the attached model and view into its own fields.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.content.Context;

import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.InvitationEntity;
import com.talrera.module.base.PresenterView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * MVP contract of the enter-an-invitation-code page.
 */
public interface InputInvitationCodeContract {

    /**
     * Both calls carry the session id; Retrofit builds the implementation from these annotations.
     */
    interface InvitationCodeApi {
        @GET("userController/submitInvitationCode")
        Call<BaseBean> submitInvitationCode(@Query("sessionId") String sessionId,
                                            @Query("invitationCode") String code);

        /** Whether this user has already used a code. */
        @GET("userController/invitationStatus")
        Call<BaseEntity<InvitationEntity>> getInvitationStatus(@Query("sessionId") String sessionId);
    }

    interface InvitationCodeView extends PresenterView {
        void onCommitResult(BaseBean result);

        void onInvitationStatus(boolean invited);

        void onQueryFinished();
    }

    /** BaseActivity attaches it; the model and view are also kept as mModel and mView. */
    abstract class BasePresenter extends com.talrera.module.base.BasePresenter<InvitationCodeApi, InvitationCodeView> {
        /**
         * Assigned only in attach, so both are null until a presenter has been attached.
         */
        protected InvitationCodeApi mModel;
        protected InvitationCodeView mView;

        @Override
        public void attach(Context context, InvitationCodeApi model, InvitationCodeView view) {
            // super.attach runs first so the base presenter keeps its own references; mModel and
            // mView then point to the same objects.
            super.attach(context, model, view);
            mModel = model;
            mView = view;
        }
    }
}
