/*
 * Binds BindAlipayActivity's views from a source view. It looks up the two EditTexts and the
 * commit view by id, and ButterKnife fails if any is missing or of the wrong type. Commit clicks
 * go to onViewClicked through a debouncing listener. unbind clears these fields and the listener,
 * and may run only once.
 */
package com.talrera.module.cash;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View bnCommitView;

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    target.etAcount = Utils.findRequiredViewAsType(source, R.id.et_acount, "field 'etAcount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bn_commit, "field 'bnCommit' and method 'onViewClicked'");
    target.bnCommit = view;
    // Kept apart from target.bnCommit so unbind can still remove the click listener after the
    // target's field is nulled.
    bnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAcount = null;
    target.etName = null;
    target.bnCommit = null;

    // Removing the listener stops later clicks from reaching a target whose fields are now null.
    bnCommitView.setOnClickListener(null);
    bnCommitView = null;
  }
}
