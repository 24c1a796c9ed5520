package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Public fields for the views with ids in dialog_general. No variables are bound.
 */
public abstract class DialogGeneralBinding extends ViewDataBinding {

  public final TextView btnCancel;

  public final ImageView btnClose;

  public final TextView btnPositive;

  public final LinearLayout layoutTop;

  public final TextView tvContent;

  public final TextView tvTitle;

  protected DialogGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, ImageView btnClose, TextView btnPositive, LinearLayout layoutTop,
      TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnPositive = btnPositive;
    this.layoutTop = layoutTop;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }
}
