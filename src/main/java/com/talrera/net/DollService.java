/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method turns its arguments into
 * query parameters on a GET request; reqGreeting alone also fills a path segment. The relative
 * path is resolved against the Retrofit instance's base URL. Calling a method sends nothing until
 * the returned Call is enqueued or executed, and a Call runs only once, so a retry needs clone().
 * Most bodies are parsed into BaseEntity<T>, the envelope whose code, msg and data NetCallback and
 * Tcallback inspect. Every endpoint is a GET, so all arguments, including account, name and phone
 * values, travel in the URL.
 */
package com.talrera.net;

import com.lljjcoder.bean.City;
import com.talrera.bean.AudienceBaseInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CallBackFriendInfoBean;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.bean.CatchRoomInfoBean;
import com.talrera.bean.Data;
import com.talrera.bean.DefaultAddress;
import com.talrera.bean.DollsCollectionEntity;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.bean.FindEntity;
import com.talrera.bean.FishRoom;
import com.talrera.bean.FloatInfo;
import com.talrera.bean.GetMedelBean;
import com.talrera.bean.GreetingBean;
import com.talrera.bean.HeadwearEntity;
import com.talrera.bean.HelpSwitchEntity;
import com.talrera.bean.HistoryRankingsTwoBean;
import com.talrera.bean.HomeAnimation;
import com.talrera.bean.HomeIcon;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.bean.InvitedGuysBean;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.bean.MainWelfareEntity;
import com.talrera.bean.MedalEntity;
import com.talrera.bean.MedalSumInfo;
import com.talrera.bean.MyCenterAdEntity;
import com.talrera.bean.NewLoginSignBean;
import com.talrera.bean.NextRoom;
import com.talrera.bean.QRCodeBaseInfo;
import com.talrera.bean.RaceRankWrap;
import com.talrera.bean.RaceRecordWrap;
import com.talrera.bean.RaceResult;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.bean.RankingsEntity;
import com.talrera.bean.RecommendRoomInfoBean;
import com.talrera.bean.ResultInfo;
import com.talrera.bean.RrcommedDollEntity;
import com.talrera.bean.SignInfo;
import com.talrera.bean.SignNoticeBean;
import com.talrera.bean.SignResultInfo;
import com.talrera.bean.SkyFallBean;
import com.talrera.bean.SwitchInfo;
import com.talrera.bean.TaskYIngliuBean;
import com.talrera.bean.ThematicEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.bean.UserInfo;
import com.talrera.bean.Wealth;
import com.talrera.bean.bean.AlipayAccount;
import com.talrera.bean.bean.Cash;
import com.talrera.bean.bean.CashBill;
import com.talrera.bean.bean.CashItem;
import com.talrera.bean.bean.ConvertItem;
import com.talrera.bean.bean.OrderInfo;
import com.talrera.bean.coin.MonthCardEntity;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.myinfo.SecBanner;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 接口列表
 */

public interface DollService {


    //我的个人中心
    @GET("userController/myPersonalCenter")
    Call<BaseEntity<UserInfo>> reqUserInfo(@Query("sessionId") String sessionId);


    //我的钱包
    @GET("dollcharge/amountController/myAmount")
    Call<BaseEntity<Wealth>> reqWealth(@Query("sessionId") String sessionId);


    //兑换商品
    @GET("order/exchangeGood")
    Call<BaseEntity<DollsExchangeInfo>> exchangeGoods(@Query("sessionId")String sessionId,
                                                      @Query("submitId")String submitId,
                                                      @Query("exchangeGoodVo")String exchangeGoodVo);


    @GET("wealth/initWealthPage")
    Call<BaseEntity<SkyFallBean>> requestPurchaseItemDate(@Query("sessionId")String sessionId,
                                                          @Query("wealthId")String wealthId,
                                                          @Query("platform")String platform,
                                                          @Query("appname")String appname);


    //周卡/月卡
    @GET("chargeController/getWeekOrMonthCard")
    Call<BaseEntity<MonthCardEntity>> getWeekOrMonthCard(@Query("sessionId")String sessionId,
                                                         @Query("chargeType")String chargeType);

    //查询订单列表
    @GET("order/orderList")
    Call<BaseEntity<OrderInfo>> requestAllOrder(@Query("sessionId")String sessionId,
                                                @Query("type")String type,
                                                @Query("page")int page,
                                                @Query("pageSize")int pageSize);

    //领取卡的每日奖励
    @GET("chargeController/getCardDayAward")
    Call<BaseEntity<String>> getCardDayAward(@Query("sessionId")String sessionId,
                                             @Query("chargeType")String chargeType);


    /**
     * Only the sessionId is sent, so the session alone decides which user's MainWelfareEntity
     * comes back from wealth/getCurrentWealth.
     */
    @GET("wealth/getCurrentWealth")
    Call<BaseEntity<MainWelfareEntity>> reqWelfare(@Query("sessionId") String sessionId);


    //新的订单列表
    @GET("order/newOrderList")
    Call<BaseEntity<OrderInfo>> requestAllNewOrder(@Query("sessionId")String sessionId,
                                                   @Query("status")int status,
                                                   @Query("original")int original,
                                                    @Query("page")int page,
                                                    @Query("pageSize")int pageSize);


    //悬浮按钮
    @GET("sys/api/ad/float_icon")
    Call<BaseEntity<FloatInfo>> reqFloatButton(@Query("sessionId")String sessionId,
                                               @Query("version")String version,
                                               @Query("requestfrom")String requestFrom);

    /**
     * The tenant argument replaces {tenant} in the path, URL-encoded by Retrofit, and no sessionId
     * is sent. The body is GreetingBean rather than a BaseEntity, so Tcallback passes it on only
     * if GreetingBean is itself a BaseEntity; otherwise it reports ERROR.
     */
    @GET("Tenants/{tenant}/robots/visitor/greetings/app")
    Call<GreetingBean> reqGreeting(@Path("tenant") String tenant);


    //推荐娃娃列表
    @GET("roomController/recommendDollList")
    Call<BaseEntity<RrcommedDollEntity>> reqRecommend();

    //我的收藏
    @GET("userController/collectionDolls")
    Call<BaseEntity<DollsCollectionEntity>> reqUserDollsCollections(@Query("sessionId") String sessionId,
                                                                    @Query("page") int page,
                                                                    @Query("pageSize") int pageSize);

    //邀请信息
    @GET("userController/myInviteInfo")
    Call<InviteFriendInfoBean> getInviteInfo(@Query("sessionId")String sessionId,
                                             @Query("appname")String appname);

    //邀请任务
    @GET("userController/userInviteTasks")
    Call<BaseEntity<FindEntity>> getFindList(@Query("sessionId")String sessionId);

    //查询是否绑定支付宝
    @GET("sys/api/isbindingalipay")
    Call<BaseEntity<AlipayAccount>> reqAlipayStatus(@Query("sessionId") String sessionId);

    //提现金额列表
    @GET("sys/api/redpackage/cash")
    Call<BaseEntity<List<CashItem>>> reqWithdrawList(@Query("sessionId") String sessionId);

    //兑换成游戏币
    @GET("amountController/api/convertCoins")
    Call<BaseEntity<Cash>> reqConvertCoin(@Query("sessionId") String sessionId, @Query("count") long count);

    //获取开关数据
    @GET("switch/querySwitch")
    Call<BaseEntity<SwitchInfo>> reqSwitch(@Query("username") String username, @Query("type") String type);


    //绑定支付宝
    @GET("sys/api/bindingAlipay")
    Call<BaseEntity<JSONObject>> bindAlipay(@Query("sessionId") String sessionId,
                                            @Query("alipayacount") String alipayacount,
                                            @Query("alipayname") String alipayname);

    //历史排行榜
    @GET("rankController/findHistoryRankList")
    Call<HistoryRankingsTwoBean> getHisTwoList(@Query("sessionId") String accid,
                                               @Query("rankType") String rankType,
                                               @Query("appname") String appname);

    //  获取房间推荐信息
    @GET("roomController/recommendRoomInfo")
    Call<CatchRecommendDollsBean> reqCatchRooms(@Query("sessionId") String sessionId,
                                                @Query("start") int start,
                                                @Query("pageSize") int pageSize);

    /**
     * Requests roomController/recommendRoomAvatar for one roomId. The body is parsed as
     * CatchRoomInfoBean with no BaseEntity envelope, so the caller reads any status from that type
     * itself.
     */
    @GET("roomController/recommendRoomAvatar")
    Call<CatchRoomInfoBean> reqCatchRoomInfo(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /**
     * Takes the same sessionId and roomId pair as reqCatchRoomInfo but calls newRecommendRoom and
     * parses RecommendRoomInfoBean, again with no BaseEntity envelope.
     */
    @GET("roomController/newRecommendRoom")
    Call<RecommendRoomInfoBean> reqNewRecommendRooms(@Query("sessionId") String sessionId, @Query("roomId") String roomId);

    /**
     * 邀请界面的分享图片（带二维码）
     */
    @GET("userController/myInvitePicture")
    Call<QRCodeBaseInfo> getQRCode(@Query("sessionId") String sessionId,
                                   @Query("appname") String appname,
                                   @Query("isNew") String isNew);


    /**
     * 召回好友
     */
    @GET("activity/callUser")
    Call<CallBackFriendInfoBean> reqCallFriendsBack(@Query("sessionId") String sessionId, @Query("callId") String callId);


    /**
     * 请求收货地址
     */
    @GET("userController/getDefaultAddr")
    Call<BaseEntity<DefaultAddress>> getDefaulAddr(@Query("userid") String userid);

    /**
     * Retrofit writes the int type as decimal text, so type 1 becomes type=1 after the sessionId,
     * and the reply is a bare SignNoticeBean.
     */
    @GET("userController/handleSignNotice")
    Call<SignNoticeBean> getSignNotice(@Query("sessionId")String sessionId,
                                       @Query("type")int type);

    //头饰弹框数据
    @GET("userController/userReceiveAvatar")
    Call<BaseEntity<HeadwearEntity>> reqHeadwearWindowData(@Query("sessionId") String sessionId,
                                                           @Query("type") int type);

    /**
     * Declared with a raw BaseEntity, so data has no type here and callers can rely only on code
     * and msg. Under Tcallback, a null data field turns code 200 into status -200 unless
     * acceptNullData(true) is set.
     */
    @GET("userController/handleReceiveAvatar")
    Call<BaseEntity> handleReceiveHeadwear(@Query("sessionId") String sessionId);

    //领取邀请任务奖励
    @GET("userController/inviteTaskReward")
    Call<BaseEntity<String>> getFindAward(@Query("sessionId") String sessionId,
                                          @Query("taskId") int taskId);


    /**
     * Sends the same loginsignnew path, the same two query keys and the same return type as
     * reqSignInfo, so the two methods issue identical requests.
     */
    @GET("userController/loginsignnew")
    Call<BaseEntity<NewLoginSignBean>> loginSignNew(@Query("sessionId") String sessionId,
                                                    @Query("uuid") String uuid);
    //签到页数据
    @GET("userController/initSignPage")
    Call<BaseEntity<SignInfo>> reqNewSignInfo(@Query("sessionId") String sessionId,
                                              @Query("uuid") String uuid);
    //签到
    @GET("userController/doSign")
    Call<BaseEntity<SignResultInfo>> signNewReward(@Query("sessionId") String sessionId,
                                                   @Query("uuid") String uuid);

    //公告列表
    @GET("bulletin/bulletin_list")
    Call<BaseEntity<Announcement>> reqAnnounce(@Query("platform") String platform);


    /**
     * 短信邀请好友
     */
    @GET("userController/sendSMSInvitation")
    Call<BaseEntity> sendSMS(@Query("sessionId") String sessionId, @Query("phone") String phone);

    /**
     * Sends platform rather than appname and returns a bare RankDialogShareBean from
     * shareController/shareWeekRecord.
     */
    @GET("shareController/shareWeekRecord")
    Call<RankDialogShareBean> getInvitedRankShare(@Query("sessionId") String sessionId, @Query("platform") String platform);

    /**
     * The key here is os, while reqAnnounce, getHomeIcon and others send a platform key, so the
     * caller must put the right value under each key.
     */
    @GET("userController/getAdvertiseInfo")
    Call<BaseEntity<MyCenterAdEntity>> reqAdList(@Query("sessionId") String sessionId, @Query("os") String os);

    /**
     * 获取地区
     */
    @GET("sys/api/region")
    Call<City> region(@Query("sessionId") String sessionId);

    /**
     * 获取区域
     */
    @GET("sys/api/regionTown")
    Call<BaseEntity<List<String>>> reqMyAddressTownList(@Query("areaId") String areaId);

    /**
     * Parses amountController/api/user/rmb into Cash, the same type reqConvertCoin and reqWithdraw
     * return, so one Cash-handling path can serve all three.
     */
    @GET("amountController/api/user/rmb")
    Call<BaseEntity<Cash>> reqCash(@Query("sessionId") String sessionId);

    /**
     * 提现流水
     */
    @GET("amountController/api/withdrawflow")
    Call<BaseEntity<CashBill>> reqCashDetail(@Query("sessionId") String sessionId, @Query("pagebegin") int pagebegin,
                                             @Query("pagecount") int pagecount);

    /**
     * 朋友列表
     */
    @GET("chargeController/inviteFriendList")
    Call<BaseEntity<InvitedGuysBean>> reqInvitedList(@Query("start") String start,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("sessionId") String sessionId);

    /**
     * 提现
     */
    @GET("amountController/api/withDrawBywx")
    Call<BaseEntity<Cash>> reqWithdraw(@Query("sessionId") String sessionId,
                                       @Query("rmb") int rmb,
                                       @Query("account") String account,
                                       @Query("name") String name);


    /**
     * 兑换游戏币的选项列表
     */
    @GET("sys/api/tocoin/items")
    Call<BaseEntity<List<ConvertItem>>> reqConvertList(@Query("sessionId") String sessionId);

    /**
     * @param orderId  未到货订单的那个类中的id
     * @param dollId   未到货物品的那个类中的 dollIds
     */
    @GET("roomController/getExchangeDollPlan")
    Call<BaseEntity<ExchangePlan>> reqExchangePlan(@Query("userId") String userId,
                                                   @Query("dollId") String dollId,
                                                   @Query("orderId") String orderId);

    //跳转到下一个房间
    @GET("recommend/getNextSkipRoom")
    Call<BaseEntity<NextRoom>> switchRoom(@Query("sessionId") String sessionId,
                                          @Query("roomId") String roomId);

    //娃娃兑换积分
    @GET("userController/api/convertDollScore")
    Call<BaseEntity<JSONObject>> reqConvertCredit(@Query("sessionId") String sessionId,
                                                  @Query("catchDolls") String catchDolls);

    /**
     * Sends no sessionId: the request is keyed only by the flow value. isNew is a String rather
     * than a boolean, so the caller chooses its exact text.
     */
    @GET("game/getGameResult")
    Call<BaseEntity<ResultInfo>> reqGameResult(@Query("flow") String flow, @Query("isNew") String isNew);

    //完成任务
    @GET("task/completeTask")
    Call<BaseEntity<SecBanner>> completeTask(@Query("sessionId") String sessionId,
                                             @Query("taskId") String taskId);

    /**
     * Uses the same sessionId and taskId keys as completeTask, but calls task/drainageTask and
     * parses TaskYIngliuBean. taskId is a String here, while getFindAward sends an int.
     */
    @GET("task/drainageTask")
    Call<BaseEntity<TaskYIngliuBean>> completetaskDrainageTask(@Query("sessionId") String sessionId,
                                                               @Query("taskId") String taskId);

    /**
     * 上报日志
     */
    @GET("log/index")
    Call<JSONObject> reportLog(@Query("user_id") String user_id,
                               @Query("app") String app,
                               @Query("os") String os,
                               @Query("fileid") String fileid);

    /**
     * logList is a single query value, so the caller must flatten the log entries into one string
     * before the call. All four values, however long, end up in the request URL.
     */
    @GET("log/holdMachineLog")
    Call<BaseEntity<Data>> sendHoldMachineLog(@Query("userId") String userId,
                                              @Query("machineId") String machineId,
                                              @Query("flow") String flow,
                                              @Query("logList") String logList);


    /**
     * 勋章墙界面
     */
    @GET("medal/medalList")
    Call<BaseEntity<MedalEntity>> getMedalList(@Query("sessionId") String sessionId);

    /**
     * Shares the medal/userMedal path and both query keys with reqUserMedal, but parses data as
     * MedalSumInfo instead of GetMedelBean. Pick the method whose type holds the fields the caller
     * reads.
     */
    @GET("medal/userMedal")
    Call<BaseEntity<MedalSumInfo>> getUserMedal(@Query("sessionId") String sessionId,
                                                @Query("userId") String userId);

    //点亮勋章
    @GET("medal/lightUserMedal")
    Call<BaseEntity<String>> lightMedal(@Query("sessionId") String sessionId,
                                        @Query("medalId") String medalId);

    /**
     * Sends the phone number and the sms value together as query strings in one request and parses
     * data as JSONObject.
     */
    @GET("userController/api/bindingphone")
    Call<BaseEntity<JSONObject>> reqBindPhone(@Query("sessionId") String sessionId,
                                              @Query("phone") String phone,
                                              @Query("sms") String sms);

    /**
     * Takes no arguments, not even a sessionId, so the request carries nothing that identifies the
     * user.
     */
    @GET("HelpController/helpSwitch")
    Call<BaseEntity<HelpSwitchEntity>> reqHelpSwitch();

    /**
     * 佩戴勋章
     */
    @GET("medal/wearMedal")
    Call<BaseEntity<String>> wearMedal(@Query("sessionId") String sessionId,
                                       @Query("medalId") String medalId,
                                       @Query("wear") int wear);

    //---排行榜---

    //查看排行榜列表数据
    @GET("rankController/toRankList")
    Call<BaseEntity<RankingsEntity>> reqRankList(@Query("sessionId") String sessionId,
                                                 @Query("rankType") String rankType,
                                                 @Query("pageNo") int pageNo,
                                                 @Query("pageSize") int pageSize);

    //查看上期排行榜列表
    @GET("rankController/findLastRankList")
    Call<BaseEntity<LastRankingsEntity>> reqLastRakingsList(@Query("sessionId") String sessionId,
                                                            @Query("rankType") String rankType,
                                                            @Query("appname") String appname);

    /**
     * sessionId and userId go out under separate keys, so the userId value need not come from the
     * session.
     */
    @GET("medal/userMedal")
    Call<BaseEntity<GetMedelBean>> reqUserMedal(@Query("sessionId") String sessionId,
                                                @Query("userId") String userId);


    /**
     * 专题分页展示
     */
    @GET("thematic/thematicDollList")
    Call<BaseEntity<ThematicEntity>> reqThematicData(@Query("sessionId") String sessionId,
                                                     @Query("thematicTypeId") String thematicTypeId,
                                                     @Query("pageNumber") int pageNumber,
                                                     @Query("pageSize") int pageSize);
    //获取所有娃娃昵称
    @GET("sys/allDollNicknames")
    Call<BaseEntity<String>> getAllWawaNickList();
    //按名称搜索用户的娃娃
    @GET("roomController/userdolls")
    Call<BaseEntity<UserDollsEntity>> reqSearchUserDolls(@Query("userid") String userid,
                                                         @Query("start") int start,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("status") int status,
                                                         @Query("seekDollName") String seekDollName);

    /**
     * Sends the caller's session, the room and the forbiddenUserId of the target user. A null
     * target is dropped from the query rather than sent empty.
     */
    @GET("roomController/playerForbiddenRoomUser")
    Call<BaseEntity<JSONObject>> banUser(@Query("sessionId") String sessionId,
                                         @Query("roomId") String roomId,
                                         @Query("forbiddenUserId") String forbiddenUserId);

    /**
     * collectType is passed as a String, so the caller controls its exact text, and the reply is a
     * raw BaseEntity with untyped data.
     */
    @GET("userController/collectDoll")
    Call<BaseEntity> collectDolls(@Query("sessionId") String sessionId,
                                  @Query("dollId") String dollId,
                                  @Query("collectType") String collectType);

    /**
     * Uses the same roomController/userdolls path as reqSearchUserDolls but omits status and
     * seekDollName. The keys sent come from the annotations, userid and pageSize, not from the
     * Java names uid and number.
     */
    @GET("roomController/userdolls")
    Call<BaseEntity<UserDollsEntity>> reqUserDolls(@Query("userid") String uid,
                                                   @Query("start") int start,
                                                   @Query("pageSize") int number);


    /**
     * Needs only sessionId and roomId, and the data is parsed as JSONObject rather than a
     * dedicated bean.
     */
    @GET("roomController/callWorkerPullDoll")
    Call<BaseEntity<JSONObject>> reqPutDoll(@Query("sessionId") String sessionId,
                                            @Query("roomId") String roomId);

    /**
     * Like the other sign calls, it needs both sessionId and uuid to be available at call time.
     */
    @GET("userController/loginsignnew")
    Call<BaseEntity<NewLoginSignBean>> reqSignInfo(@Query("sessionId") String sessionId,@Query("uuid")String uuid);

    /**
     * Sends no parameters and no session, so the HomeAnimation request is the same for every
     * caller.
     */
    @GET("userController/animation")
    Call<BaseEntity<HomeAnimation>> reqHomeAnimation();

    // 版本与维护: an XML document read into bean.xml.Version (WelcomeActivity)
    @GET("sys/version.xml")
    Call<okhttp3.ResponseBody> reqVersion(@Query("platform") String platform);

    /**
     * Returns HomeIcon without the BaseEntity envelope, so NetCallback posts its 302/304 event for
     * it only if HomeIcon is itself a BaseEntity.
     */
    @GET("userController/home_icon")
    Call<HomeIcon> getHomeIcon(@Query("sessionId") String sessionId, @Query("platform") String platform);

    /***********************************************捕鱼***********************************************/
    @GET("fish/room/enterRoom")
    Call<BaseEntity<FishRoom>> reqRaceRoom(@Query("sessionId") String sessionId);

    /**
     * Has the same single-sessionId request shape as reqRaceRoom, with the data parsed as
     * AudienceBaseInfo.
     */
    @GET("fish/room/audienceList")
    Call<BaseEntity<AudienceBaseInfo>> reqAudience(@Query("sessionId") String sessionId);

    /**
     * The Java parameter flowId is sent under the key flow, the same key reqGameResult uses.
     */
    @GET("fish/game/getFlowResult")
    Call<BaseEntity<RaceResult>> reqRaceResult(@Query("sessionId") String sessionId, @Query("flow") String flowId);

    /**
     * Both ints are written as decimal text in declaration order, so isLast 1 and pageNo 2 give
     * isLast=1&pageNo=2 after the sessionId.
     */
    @GET("fish/room/fishRank")
    Call<BaseEntity<RaceRankWrap>> reqRaceRank(@Query("sessionId") String sessionId, @Query("isLast") int isLast, @Query("pageNo") int pageNo);

    /**
     * Pages with pageNo only; no page size is sent, so the server decides the page length.
     */
    @GET("fish/room/myBetRecord")
    Call<BaseEntity<RaceRecordWrap>> reqRaceScore(@Query("sessionId") String sessionId, @Query("pageNo") int pageNo);

    /**
     * 下注
     */
    @GET("fish/game/userBet")
    Call<BaseEntity<Wealth>> betRace(@Query("sessionId") String sessionId, @Query("itemId") int itemId, @Query("score") int count);

    /**
     * 退出房间
     */
    @GET("fish/room/outRoom")
    Call<BaseEntity<JSONObject>> outRaceRoom(@Query("sessionId") String sessionId);
}
