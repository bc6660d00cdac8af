package com.talrera.bean.im;

import com.talrera.module.app.App;
import com.talrera.util.APPUtils;

import org.litepal.crud.LitePalSupport;

/**
 * A chat line of a room, sent and received over the IM connection as a {@code <message>} stanza
 * (IMUtils.toXml / parseXml). colorAlpha is display state only and is not sent.
 * A {@code <message>} of another type, sent to one user (to = user_id@mk), is a notice: IMClient
 * keeps it as a LitePal row (NoticeActivtiy lists them). A notice with an orderid asks for the
 * shipping address of that caught doll; isClick is set once it is handled (CommitOrderActivity).
 */
public class Message extends LitePalSupport {

    /** type of a room chat line. */
    public static final String MSG_CHAT = "groupchat";

    public String from;
    public String to;
    public String message_id;
    public String body;
    public String nick;
    public String newstype;
    public String type;
    public String roomid;
    /** The sender, who shows the line locally and does not get it back. */
    public String exceptUser;
    public String orderid;
    public Boolean isClick;
    public transient boolean colorAlpha;

    /**
     * A text chat line from the signed-in user to the room, routed through live_route.mk.
     */
    public static Message createMessage(String text, String roomId) {
        Message msg = new Message();
        msg.from = App.myAccount.data.user_id + "@mk";
        msg.to = "live_route.mk";
        msg.message_id = APPUtils.getRandomCharAndNumr(8);
        msg.body = text;
        msg.nick = App.myAccount.data.nick;
        msg.newstype = "text";
        msg.type = MSG_CHAT;
        msg.roomid = roomId;
        msg.exceptUser = App.myAccount.data.user_id;
        return msg;
    }
}
