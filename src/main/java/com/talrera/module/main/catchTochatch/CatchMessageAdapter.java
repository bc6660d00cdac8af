/*
 * Renders each bullet-chat Message as one line of "nick:body" in R.layout.fr_ww_chat_item. The
 * nick and colon get a yellow span, and the rest of the line is white. When the message's
 * colorAlpha is set, both colours are drawn semi-transparent.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.im.Message;
import com.talrera.voicebroadcast.R;

import java.util.List;

public class CatchMessageAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    public CatchMessageAdapter(Context context, @Nullable List<Message> data) {
        super(R.layout.fr_ww_chat_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        renderMessage(helper, item);
    }

    protected void renderMessage(BaseViewHolder helper, Message item) {
        String nick = item.nick == null ? "" : item.nick;
        // A nick of five characters or fewer is kept whole. A null nick is shown as empty.
        try {
            if (nick.length() > 5) {
                nick = nick.substring(0, 5) + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The colon is always present, even for an empty nick, so the highlighted range below
        // always has at least one character.
        String showStr = nick + ":" + item.body;
        helper.setText(R.id.tv_name, showStr);

        //高亮部分的长度
        int l = 0;
        if (!TextUtils.isEmpty(nick))
            l = nick.length();
        String highLightColor = "#FFD542";
        String showColor = "#FFFFFF";
        if (item.colorAlpha) {
            highLightColor = "#99FFD542";
            showColor = "#99FFFFFF";
        }
        helper.setTextColor(R.id.tv_name, Color.parseColor(showColor));
        // Extends the span past the nick to cover the colon. For the nick "ABCDEFGH", the text
        // becomes "ABCDE..." with length 8, so l is 9 and "ABCDE...:" is yellow. For a null nick,
        // l is 1 and only ":" is yellow.
        l++;
        SpannableString span = new SpannableString(showStr);
        // The base text colour set just above still applies to the body, and this span overrides
        // it only for characters 0 to l.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(highLightColor)), 0, l, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_name, span);
    }
}
