package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes only progress_start from activity_welcome. No variables are bound.
 */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {

  public final ProgressBar progressStart;

  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressStart = progressStart;
  }
}
