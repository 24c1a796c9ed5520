/*
 * Declares the protocol screen binding, which exposes just the AutoCollapseTextView and has no
 * binding variables.
 */
package com.valtavo.hot.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.shadowsocks.widget.AutoCollapseTextView;

public abstract class ActivityProtocolBinding extends ViewDataBinding {

  public final AutoCollapseTextView tvProtocol;

  protected ActivityProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCollapseTextView tvProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    // Filled from slot 1 of the bindings array by ActivityProtocolBindingImpl.
    this.tvProtocol = tvProtocol;
  }
}
