/*
 * Declares the contract of the shipping page. Model is a Retrofit interface with two endpoints,
 * one listing the user's dolls and one submitting a shipping order. View holds the callbacks the
 * page gets. DollsOrderPresenter calls setAddress, then calls hideLoadView on every reply and
 * handleSetAddress only when the status is not negative.
 */
package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.OrderEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.module.base.PresenterView;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * MVP contract of the shipping page (CommitOrderActivity).
 */
public interface DollsOrderContact {

    /**
     * Retrofit builds the implementation from these annotations; each method returns an unstarted
     * Call that the caller must enqueue or execute.
     */
    interface Model {
        /** The user's dolls; status 0 = not yet sent for shipping. */
        @GET("roomController/userdolls")
        Call<BaseEntity<UserDollsEntity>> getUserDolls(@Query("userid") String userid,
                                                       @Query("start") int start,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("status") int status);

        /** Sends the dolls of orderIds ("id,id,") to the given receiver. */
        @GET("order/submitOrder")
        Call<BaseEntity<OrderEntity>> setAddress(@Query("sessionId") String sessionId,
                                                 @Query("orderIds") String orderIds,
                                                 @Query("toname") String toname,
                                                 @Query("phone") String phone,
                                                 @Query("addr") String addr,
                                                 @Query("province") String province,
                                                 @Query("city") String city,
                                                 @Query("area") String area,
                                                 @Query("comment") String comment,
                                                 @Query("couponId") int couponId,
                                                 @Query("expressId") int expressId);
    }

    /**
     * The presenter calls these from the Retrofit callback: hideLoadView for every reply, then
     * handleSetAddress with the server's order when the status is -1 or above.
     */
    interface View extends PresenterView {
        void handleSetAddress(OrderEntity orderEntity);

        void hideLoadView();

        void showAddrInfo(List<UserDollsEntity.Dolls> dolls);
    }
}
