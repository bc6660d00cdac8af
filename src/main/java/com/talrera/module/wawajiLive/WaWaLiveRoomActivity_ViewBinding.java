/*
 * Connects the room activity to its layout: the constructor finds each view by id, stores it in
 * the activity's fields and routes chat text changes and the two click views to the activity's
 * methods. unbind undoes all of this and may run only once.
 */
package com.talrera.module.wawajiLive;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WaWaLiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which throws if it finds this already null.
   */
  private WaWaLiveRoomActivity target;

  private View etChatView;
  private TextWatcher etChatTextWatcher;
  private View tvSendView;
  private View ivHotWordView;

  @UiThread
  public WaWaLiveRoomActivity_ViewBinding(WaWaLiveRoomActivity target, View source) {
    this.target = target;

    // The findRequired helpers throw when the id is missing from the layout, naming the field in
    // the message.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_chat, "field 'etChat' and method 'afterTextChanged'");
    target.etChat = Utils.castView(view, R.id.et_chat, "field 'etChat'", EditText.class);
    etChatView = view;
    // The activity method runs from onTextChanged, not afterTextChanged, so chatText updates on
    // every keystroke. castParam casts the CharSequence to Editable.
    etChatTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etChatTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession; tv_send and
    // iv_hotWord share onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llChatBottom = Utils.findRequiredViewAsType(source, R.id.chat_frame, "field 'llChatBottom'", LinearLayout.class);
    target.obScrollView = Utils.findRequiredViewAsType(source, R.id.obScrollView, "field 'obScrollView'", NestedScrollView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagFlowLayout.class);
    target.scHotWord = Utils.findRequiredViewAsType(source, R.id.sc_hotWord, "field 'scHotWord'", ScrollView.class);
    target.hotwordFrame = Utils.findRequiredView(source, R.id.hotword_frame, "field 'hotwordFrame'");
    // iv_hotWord has no field in the activity; only its click listener is kept, so unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.iv_hotWord, "method 'onViewClicked'");
    ivHotWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaWaLiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and then the watcher and listeners stops the views from calling back
    // into the activity.
    target.llContainer = null;
    target.etChat = null;
    target.tvSend = null;
    target.llChatBottom = null;
    target.obScrollView = null;
    target.tagLayout = null;
    target.scHotWord = null;
    target.hotwordFrame = null;

    ((TextView) etChatView).removeTextChangedListener(etChatTextWatcher);
    etChatTextWatcher = null;
    etChatView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivHotWordView.setOnClickListener(null);
    ivHotWordView = null;
  }
}
