/*
 * Groups small message classes, one for each kind of event. Most have no fields and carry meaning
 * only through their class. A few carry one or two values, such as a position, a room, a time, a
 * colour or countdown text. Only ChangeStatusBarColor has a constructor. The others are created
 * empty and filled through their public fields.
 */
package com.talrera.bean;

import com.talrera.bean.live.LiveRoomBean;

public class EventTypes {

    public static class RequestMyGoldEvent {
    }

    public static class UpdateDollDesc {
        public int position;
    }

    public static class UpdateWifiState {
        public String desc;
    }

    public static class AddressBook {
    }

    public static class AudienceClose {
        /**
         * The live room the audience close refers to. It stays null until the sender sets it.
         */
        public LiveRoomBean liveRoomBean;
    }

    public static class ShrinkData {
        /**
         * A room id and an avatar travel together in this event.
         */
        public String roomId;
        public String avatar;
    }

    public static class DissmissProgressDialog {
    }

    public static class ClearOtherLive {
        //清除其他主播直播间
    }

    /**
     * 更新订阅直播间状态
     */
    public static class UpdateSubscriStatuEvent {
        public boolean isSubscrition;
    }

    /**
     * 微信支付成功
     */
    public static class WeiXinPaySuccess {
    }

    /**
     * 支付宝支付成功
     */
    public static class ALPaySuccess {
    }

    public static class UpdateCountDown {
        /**
         * A raw long time value. Nothing here fixes its unit or checks its range.
         */
        public long time;
    }

    public static class GiveUpKeep {

    }

    public static class CancelBaji {
    }

    public static class TopCamera {
    }

    public static class WaWaJiGuide {
    }

    /**
     * 更换状态栏颜色
     */
    public static class ChangeStatusBarColor {
        public int color;

        /**
         * The colour must be given at creation, because this class has no constructor without
         * arguments.
         */
        public ChangeStatusBarColor(int color) {
            this.color = color;
        }
    }

    /**
     * tab 动画播放完成
     */
    public static class TabHostAnimationFinish{
    }

    /**
     * 发送场次数据埋点
     */
    public static class SendBajiLog{
    }

    /**
     * 获取到头像挂件
     */
    public static class EarnHeadwearSuccess {

    }

    public static class ShowRankChangeWindow {
        public String type;
    }

    public static class UpdateRankingPage {
    }

    public static class AllPaySuccess {
    }

    public static class PaySuccessRoomShangou {
    }

    public static class UpdateShanGouCountDown {

        /**
         * The countdown text and the close flag are set separately. Nothing here ties one to the
         * other.
         */
        public String countDownText;
        public boolean isClose;
    }

    public static class MedalInfo {

        //已点亮勋章数量
        public int userLightNum;
        //勋章总数
        public int totalMedalNum;
    }
}
