/*
 * Fills each contact row of the list with a shortened name, a formatted phone number, the item's
 * lebi text and a button whose style follows the invitation state. The button's click is
 * registered as a child click, so whoever owns the adapter handles invite taps.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.ContactsInfoBean;
import com.talrera.util.APPUtils;
import com.talrera.util.PhoneUtil;
import com.talrera.voicebroadcast.R;

/**
 * 通讯录联系人列表adapter
 */

public class GetContactsAdapter extends BaseQuickAdapter<ContactsInfoBean, BaseViewHolder> {

    private Context context;

    protected GetContactsAdapter() {
        super(R.layout.item_get_contacts);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsInfoBean item) {
        // convertContact reads colors through context, so this field must hold mContext before
        // each row is bound.
        context = mContext;
        convertContact(helper, item);
    }

    protected void convertContact(BaseViewHolder helper, ContactsInfoBean item) {
        helper.setText(R.id.tv_name, APPUtils.substringText(item.name, 3));
        // The raw number passes through PhoneUtil.handlePhone first, and APPUtils.dealPhoneNumber
        // formats the result.
        helper.setText(R.id.tv_phone, APPUtils.dealPhoneNumber(PhoneUtil.handlePhone(item.phone)));
        helper.setText(R.id.tv_lebi, item.lebi);
        // State 0 shows the invite action in red, and states 1 and 2 share the grey style,
        // differing only in text. Any other state sets nothing, so a reused row keeps its earlier
        // label and colors.
        switch (item.state) {
            case 0:
                helper.setText(R.id.tv_state, "邀请加入");
                helper.setTextColor(R.id.tv_state, context.getResources().getColor(R.color.c_EF371F));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_stroke_corners_12_ef371f);
                break;
            case 1:
                helper.setText(R.id.tv_state, "已邀请");
                helper.setTextColor(R.id.tv_state, context.getResources().getColor(R.color.c_DCDCDC));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_stroke_corners_12_cdcdcd);
                break;
            case 2:
                helper.setText(R.id.tv_state, "已注册");
                helper.setTextColor(R.id.tv_state, context.getResources().getColor(R.color.c_DCDCDC));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_stroke_corners_12_cdcdcd);
                break;
        }

        // Registers the state button for child clicks, which are reported to the adapter's
        // child-click listener with the row position.
        helper.addOnClickListener(R.id.tv_state);
    }

}
