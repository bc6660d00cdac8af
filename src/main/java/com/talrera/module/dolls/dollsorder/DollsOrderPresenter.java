/*
 * Sends a shipping order with all receiver fields and the chosen coupon and express ids through
 * the model, then reports the result to the view.
 */
package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.OrderEntity;
import com.talrera.module.base.BasePresenter;
import com.talrera.net.Tcallback;

/**
 * Submits a shipping order and hands the server's order to the view.
 */
public class DollsOrderPresenter extends BasePresenter<DollsOrderContact.Model, DollsOrderContact.View> {

    /**
     * model and view are the fields inherited from BasePresenter; the request and the callback
     * both use them.
     */
    public void requestSetAddress(String sid, String orderIds, String name, String phone, String addr,
                                  String province, String city, String area, String comment,
                                  int couponId, int expressId) {
        model.setAddress(sid, orderIds, name, phone, addr, province, city, area, comment, couponId, expressId)
                .enqueue(new Tcallback<BaseEntity<OrderEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<OrderEntity> entity, int status) {
                        // The loading view is hidden first, on failure as well as success; any
                        // status below -1+1, that is negative, skips handleSetAddress.
                        view.hideLoadView();
                        if (status > -1) view.handleSetAddress(entity.data);
                    }
                });
    }
}
