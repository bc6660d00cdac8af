/*
 * Binds and clears the one image field of the picture activity: the constructor finds the required
 * view under the given root and stores it, and unbind clears both the field and the stored target.
 */
package com.talrera.module.myinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.voicebroadcast.R;

public class BigPictureShowActivity_ViewBinding implements Unbinder {
  private BigPictureShowActivity target;

  @UiThread
  public BigPictureShowActivity_ViewBinding(BigPictureShowActivity target, View source) {
    this.target = target;

    target.ivBigPicture = Utils.findRequiredViewAsType(source, R.id.iv_big_picture, "field 'ivBigPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPictureShowActivity target = this.target;
    // A second unbind call throws, because the first one already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBigPicture = null;
  }
}
