/*
 * Declares the status screen binding: a close button, an ad frame, a state image, two result text
 * views and the succeed variable. ActivityStatusBindingImpl implements the setter and chooses the
 * texts from it.
 */
package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityStatusBinding extends ViewDataBinding {

  public final ImageView btnClose;

  public final FrameLayout frameAd;

  public final ImageView ivState;

  public final TextView tvSubTitleResult;

  public final TextView tvTitleResult;

  /**
   * Boxed, so it can be null. ActivityStatusBindingImpl treats null the same as false.
   */
  protected Boolean mSucceed;

  protected ActivityStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, FrameLayout frameAd, ImageView ivState, TextView tvSubTitleResult,
      TextView tvTitleResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.frameAd = frameAd;
    this.ivState = ivState;
    this.tvSubTitleResult = tvSubTitleResult;
    this.tvTitleResult = tvTitleResult;
  }

  /**
   * Implemented in ActivityStatusBindingImpl. The same variable can also be set through
   * setVariable with id 5.
   */
  public abstract void setSucceed(Boolean succeed);
}
