package com.valtavo.hot.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * dialog_waiting has no views with ids and no variables, so only the root is reachable.
 */
public abstract class DialogWaitingBinding extends ViewDataBinding {

  protected DialogWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
