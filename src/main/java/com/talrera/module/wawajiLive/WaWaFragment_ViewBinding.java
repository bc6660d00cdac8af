/*
 * Looks up each required child view of a fragment's inflated layout, stores it in a field of the
 * fragment, and sends clicks on nineteen of those views to the fragment's single onViewClicked
 * handler through Butter Knife's debouncing listener. The constructor does all lookups and
 * listener wiring in one pass. It fails fast through Butter Knife's Utils if a required view is
 * absent or has the wrong type. Each clickable view is also kept in a private field here, because
 * unbind first nulls the fragment's fields and then needs those copies to detach the listeners.
 * The binding is single use: once unbind clears the stored target, a second unbind call throws.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.media.IjkVideoView;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.MyRecycleView;
import com.talrera.view.SemicircleProgressBar;
import com.talrera.voicebroadcast.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butter Knife's Unbinder so the owner can hold this object and release every binding
 * made in the constructor with one call to unbind.
 */
public class WaWaFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is what marks the
   * binding as already released.
   */
  private WaWaFragment target;

  /**
   * Private copy of the clickable service view. This field and the eighteen below it exist so
   * unbind can still reach the views to remove their click listeners after the fragment's own
   * fields are nulled.
   */
  private View viewIvService;

  private View viewIvCamera;

  private View viewRlJiantou;

  private View viewRlPeopleInfo;

  private View viewRlCatchDoll;

  private View viewIvLeft;

  private View viewIvUp;

  private View viewIvRight;

  private View viewIvBottom;

  private View viewIvGo;

  private View viewIvGetCoin;

  private View viewIvClose;

  private View viewBnRoom;

  private View viewBaojiaFrame;

  private View viewRlVideo;

  private View viewLlRecharge;

  private View viewBnShare;

  private View viewBnMusic;

  /**
   * Holds the bn_msg view, which has no matching field on the fragment, so this copy is the only
   * reference through which unbind can detach its listener.
   */
  private View viewBnMsg;

  /**
   * Must run on the UI thread, as the annotation states, because it reads views and sets
   * listeners. The source view is the root whose subtree must contain every id looked up below.
   */
  @UiThread
  public WaWaFragment_ViewBinding(final WaWaFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the fragment's field
    // when a type is given, stored in a private copy, and then given a listener.
    View view;
    // findRequiredView throws IllegalStateException naming the quoted description if the id is not
    // found. A layout missing any of these ids therefore fails here at bind time, not later with a
    // NullPointerException inside the fragment.
    target.wifi_content = Utils.findRequiredView(source, R.id.wifi_content, "field 'wifi_content'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The description names both the field and the handler, so an error for a missing view says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws IllegalStateException with this
    // description on a mismatch; the uncast view is what gets stored and wired below.
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", TextView.class);
    viewIvService = view;
    // DebouncingOnClickListener forwards to doClick only while its shared gate is open. Rapid
    // repeated taps, including taps on different bound views that arrive together, therefore
    // produce one handler call rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the captured constructor parameter rather than this.target, so each listener keeps
        // the fragment reachable until unbind removes it. The clicked view is passed through, so
        // one handler can serve all nineteen views.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    // Stored uncast as a plain View, so the fragment's field type must accept View; the same holds
    // for rlCatchDoll, bnRoom, bnShare and bnMusic below.
    target.ivCamera = view;
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBeginText = Utils.findRequiredViewAsType(source, R.id.tv_begin_text, "field 'tvBeginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jiantou, "field 'rlJiantou' and method 'onViewClicked'");
    target.rlJiantou = Utils.castView(view, R.id.rl_jiantou, "field 'rlJiantou'", RelativeLayout.class);
    viewRlJiantou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields bound with findRequiredViewAsType combine the lookup and the type check in one call
    // and get no click listener from this binder.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", MyRecycleView.class);
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'cvAvatar'", CircleImageView.class);
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_people_info, "field 'rlPeopleInfo' and method 'onViewClicked'");
    target.rlPeopleInfo = Utils.castView(view, R.id.rl_people_info, "field 'rlPeopleInfo'", RelativeLayout.class);
    viewRlPeopleInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThisPay = Utils.findRequiredViewAsType(source, R.id.tv_this_pay, "field 'tvThisPay'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvCoin2 = Utils.findRequiredViewAsType(source, R.id.tv_coin2, "field 'tvCoin2'", TextView.class);
    // The ll_bottom id is cast to FrameLayout despite its prefix, so the layout must declare that
    // view as a FrameLayout or a subclass, or binding throws.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", FrameLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_catch_doll, "field 'rlCatchDoll' and method 'onViewClicked'");
    target.rlCatchDoll = view;
    viewRlCatchDoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a type argument, so no cast is checked. llBottom1, rlBottom2, rl_loading, ctrl
    // and the spacer views stay plain View fields.
    target.llBottom1 = Utils.findRequiredView(source, R.id.ll_bottom1, "field 'llBottom1'");
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onViewClicked'");
    target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
    viewIvUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom' and method 'onViewClicked'");
    target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    viewIvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
    target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
    viewIvGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottom2 = Utils.findRequiredView(source, R.id.rl_bottom2, "field 'rlBottom2'");
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
    // Three separate IjkVideoView fields are bound from three distinct ids. Each of them must
    // exist in the layout with that type, or binding fails.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", IjkVideoView.class);
    target.video1 = Utils.findRequiredViewAsType(source, R.id.video1, "field 'video1'", IjkVideoView.class);
    target.videoPlaying = Utils.findRequiredViewAsType(source, R.id.video_playing, "field 'videoPlaying'", IjkVideoView.class);
    target.tvAnimation = Utils.findRequiredViewAsType(source, R.id.tv_animation, "field 'tvAnimation'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.wawa_name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'wawa_name'", TextView.class);
    target.ivReadyGo = Utils.findRequiredViewAsType(source, R.id.iv_ready_go, "field 'ivReadyGo'", ImageView.class);
    target.rl_loading = Utils.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    view = Utils.findRequiredView(source, R.id.iv_getCoin, "field 'ivGetCoin' and method 'onViewClicked'");
    target.ivGetCoin = Utils.castView(view, R.id.iv_getCoin, "field 'ivGetCoin'", ImageView.class);
    viewIvGetCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlGetCoin = Utils.findRequiredViewAsType(source, R.id.rl_getCoin, "field 'rlGetCoin'", RelativeLayout.class);
    target.rivDoll = Utils.findRequiredViewAsType(source, R.id.riv_doll, "field 'rivDoll'", RoundedImageView.class);
    target.rlWawaOpen = Utils.findRequiredViewAsType(source, R.id.rl_wawa_open, "field 'rlWawaOpen'", PercentRelativeLayout.class);
    target.tvWawaOpen = Utils.findRequiredViewAsType(source, R.id.tv_wawa_open, "field 'tvWawaOpen'", TextView.class);
    target.rlYunduo = Utils.findRequiredViewAsType(source, R.id.rl_yunduo, "field 'rlYunduo'", RelativeLayout.class);
    target.rlWawaEnter = Utils.findRequiredViewAsType(source, R.id.rl_wawa_enter, "field 'rlWawaEnter'", RelativeLayout.class);
    target.rl_enter_layout = Utils.findRequiredViewAsType(source, R.id.rl_enter_layout, "field 'rl_enter_layout'", RelativeLayout.class);
    target.dav = Utils.findRequiredViewAsType(source, R.id.dav, "field 'dav'", DisplayAdsView.class);
    target.ctrl = Utils.findRequiredView(source, R.id.ctrl, "field 'ctrl'");
    view = Utils.findRequiredView(source, R.id.bn_room, "field 'bnRoom' and method 'onViewClicked'");
    target.bnRoom = view;
    viewBnRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id and the field name differ here: bao_clip binds to baojiaProgress and progress_text
    // binds to baojiaText. Renaming either id in the layout means changing this lookup, not the
    // field.
    target.baojiaProgress = Utils.findRequiredViewAsType(source, R.id.bao_clip, "field 'baojiaProgress'", SemicircleProgressBar.class);
    target.baojiaText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'baojiaText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.baojia_frame, "field 'baojiaFrame' and method 'onViewClicked'");
    target.baojiaFrame = Utils.castView(view, R.id.baojia_frame, "field 'baojiaFrame'", LinearLayout.class);
    viewBaojiaFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPeopleStatus = Utils.findRequiredViewAsType(source, R.id.tv_people_status, "field 'tvPeopleStatus'", TextView.class);
    target.ivAiWo = Utils.findRequiredViewAsType(source, R.id.iv_aiwo, "field 'ivAiWo'", ImageView.class);
    target.wifi_icon = Utils.findRequiredViewAsType(source, R.id.wifi_icon, "field 'wifi_icon'", ImageView.class);
    target.wifi_desc = Utils.findRequiredViewAsType(source, R.id.wifi_desc, "field 'wifi_desc'", TextView.class);
    target.ll_changwan_ka = Utils.findRequiredViewAsType(source, R.id.ll_changwan_ka, "field 'll_changwan_ka'", LinearLayout.class);
    target.tv_cw_count = Utils.findRequiredViewAsType(source, R.id.tv_cw_count, "field 'tv_cw_count'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    // rl_video is itself clickable and goes to the same handler as the controls, so a tap on this
    // area reaches onViewClicked with this view as its argument.
    view = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method 'onViewClicked'");
    target.rl_video = Utils.castView(view, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    viewRlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_play_people = Utils.findRequiredViewAsType(source, R.id.rl_play_people, "field 'rl_play_people'", RelativeLayout.class);
    target.rl_room_in = Utils.findRequiredViewAsType(source, R.id.rl_room_in, "field 'rl_room_in'", RelativeLayout.class);
    target.cv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_1, "field 'cv_avatar_1'", ImageView.class);
    target.cv_avatar_2 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_2, "field 'cv_avatar_2'", ImageView.class);
    target.cv_avatar_3 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_3, "field 'cv_avatar_3'", ImageView.class);
    target.viewSpace3 = Utils.findRequiredView(source, R.id.view_space_3, "field 'viewSpace3'");
    target.viewSpace2 = Utils.findRequiredView(source, R.id.view_space_2, "field 'viewSpace2'");
    target.viewSpace1 = Utils.findRequiredView(source, R.id.view_space_1, "field 'viewSpace1'");
    // ll_people_avatar is cast to RelativeLayout, and ll_room_people on the next line is cast to
    // LinearLayout, so each layout element must keep exactly that class or a subclass.
    target.llPeopleAvatar = Utils.findRequiredViewAsType(source, R.id.ll_people_avatar, "field 'llPeopleAvatar'", RelativeLayout.class);
    target.llRoomPeople = Utils.findRequiredViewAsType(source, R.id.ll_room_people, "field 'llRoomPeople'", LinearLayout.class);
    target.ivHeadwear3 = Utils.findRequiredViewAsType(source, R.id.iv_headwear_3, "field 'ivHeadwear3'", ImageView.class);
    target.ivHeadwear2 = Utils.findRequiredViewAsType(source, R.id.iv_headwear_2, "field 'ivHeadwear2'", ImageView.class);
    target.ivHeadwear1 = Utils.findRequiredViewAsType(source, R.id.iv_headwear_1, "field 'ivHeadwear1'", ImageView.class);
    target.viewAvatarSpace = Utils.findRequiredView(source, R.id.view_avatar_space, "field 'viewAvatarSpace'");
    target.llPlayName = Utils.findRequiredViewAsType(source, R.id.ll_play_name, "field 'llPlayName'", LinearLayout.class);
    target.ivHeadwearPlayer = Utils.findRequiredViewAsType(source, R.id.iv_headwear_player, "field 'ivHeadwearPlayer'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", ConstraintLayout.class);
    // The layout id bn_coin is bound to the field llRecharge and cast to LinearLayout. The view
    // with that id must be a LinearLayout or a subclass, and unbind releases it through
    // viewLlRecharge.
    view = Utils.findRequiredView(source, R.id.bn_coin, "field 'llRecharge' and method 'onViewClicked'");
    target.llRecharge = Utils.castView(view, R.id.bn_coin, "field 'llRecharge'", LinearLayout.class);
    viewLlRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_share, "field 'bnShare' and method 'onViewClicked'");
    target.bnShare = view;
    viewBnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivYunduo = Utils.findRequiredViewAsType(source, R.id.iv_yunduo, "field 'ivYunduo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bn_music, "field 'bnMusic' and method 'onViewClicked'");
    target.bnMusic = view;
    viewBnMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCatchCount = Utils.findRequiredViewAsType(source, R.id.tv_catch_count, "field 'tvCatchCount'", TextView.class);
    // Bound for its click only: no fragment field receives this view, so the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.bn_msg, "method 'onViewClicked'");
    viewBnMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before this.target is cleared, so the nulling below can go through the
    // local reference.
    WaWaFragment target = this.target;
    // A repeated call finds target already null and throws, so a repeated release is reported
    // rather than silently ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so the binding is marked released even if a later step
    // throws.
    this.target = null;

    // Drops the fragment's references to its views, so the view hierarchy can be garbage-collected
    // while the fragment object lives on. These assignments mirror the constructor's lookups one
    // for one.
    target.wifi_content = null;
    target.toolbar = null;
    target.tvCount = null;
    target.ivService = null;
    target.ivCamera = null;
    target.tvBeginText = null;
    target.rlJiantou = null;
    target.rvChat = null;
    target.cvAvatar = null;
    target.tvPeopleName = null;
    target.rlPeopleInfo = null;
    target.tvThisPay = null;
    target.tvCoin = null;
    target.tvCoin2 = null;
    target.llBottom = null;
    target.rlRoot = null;
    target.rlCatchDoll = null;
    target.llBottom1 = null;
    target.ivLeft = null;
    target.ivUp = null;
    target.ivRight = null;
    target.ivBottom = null;
    target.ivGo = null;
    target.rlBottom2 = null;
    target.ivJiantou = null;
    target.video = null;
    target.video1 = null;
    target.videoPlaying = null;
    target.tvAnimation = null;
    target.tvRoomNum = null;
    target.wawa_name = null;
    target.ivReadyGo = null;
    target.rl_loading = null;
    target.ivGetCoin = null;
    target.ivClose = null;
    target.rlGetCoin = null;
    target.rivDoll = null;
    target.rlWawaOpen = null;
    target.tvWawaOpen = null;
    target.rlYunduo = null;
    target.rlWawaEnter = null;
    target.rl_enter_layout = null;
    target.dav = null;
    target.ctrl = null;
    target.bnRoom = null;
    target.baojiaProgress = null;
    target.baojiaText = null;
    target.baojiaFrame = null;
    target.tvPeopleStatus = null;
    target.ivAiWo = null;
    target.wifi_icon = null;
    target.wifi_desc = null;
    target.ll_changwan_ka = null;
    target.tv_cw_count = null;
    target.tvCoupon = null;
    target.tvCoupon2 = null;
    target.rl_video = null;
    target.rl_play_people = null;
    target.rl_room_in = null;
    target.cv_avatar_1 = null;
    target.cv_avatar_2 = null;
    target.cv_avatar_3 = null;
    target.viewSpace3 = null;
    target.viewSpace2 = null;
    target.viewSpace1 = null;
    target.llPeopleAvatar = null;
    target.llRoomPeople = null;
    target.ivHeadwear3 = null;
    target.ivHeadwear2 = null;
    target.ivHeadwear1 = null;
    target.viewAvatarSpace = null;
    target.llPlayName = null;
    target.ivHeadwearPlayer = null;
    target.rlTopLayout = null;
    target.llRecharge = null;
    target.bnShare = null;
    target.ivYunduo = null;
    target.bnMusic = null;
    target.tvCatchCount = null;

    // Listeners are removed through the private copies because the fragment fields were nulled
    // just above. Each removal also releases the anonymous listener's reference to the fragment.
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewRlJiantou.setOnClickListener(null);
    viewRlJiantou = null;
    viewRlPeopleInfo.setOnClickListener(null);
    viewRlPeopleInfo = null;
    viewRlCatchDoll.setOnClickListener(null);
    viewRlCatchDoll = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvUp.setOnClickListener(null);
    viewIvUp = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvBottom.setOnClickListener(null);
    viewIvBottom = null;
    viewIvGo.setOnClickListener(null);
    viewIvGo = null;
    viewIvGetCoin.setOnClickListener(null);
    viewIvGetCoin = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBnRoom.setOnClickListener(null);
    viewBnRoom = null;
    viewBaojiaFrame.setOnClickListener(null);
    viewBaojiaFrame = null;
    viewRlVideo.setOnClickListener(null);
    viewRlVideo = null;
    viewLlRecharge.setOnClickListener(null);
    viewLlRecharge = null;
    viewBnShare.setOnClickListener(null);
    viewBnShare = null;
    viewBnMusic.setOnClickListener(null);
    viewBnMusic = null;
    // bn_msg is detached here as well, even though no fragment field ever held it, because its
    // listener also captured the fragment.
    viewBnMsg.setOnClickListener(null);
    viewBnMsg = null;
  }
}
