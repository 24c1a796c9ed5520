/*
 * Declares a binding for a top bar layout and keeps five views as public final fields: the return
 * button, the root LinearLayout, a top line view, the title text and a content FrameLayout.
 */
package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTopBarBaseBinding extends ViewDataBinding {

  public final ImageView btnReturn;

  public final LinearLayout rootView;

  public final View topLine;

  public final AppCompatTextView tvTitle;

  public final FrameLayout viewContent;

  protected ActivityTopBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnReturn, AppCompatImageView ivTitleRight, AppCompatTextView rightText,
      LinearLayout rootView, RelativeLayout topBar, View topLine, TextView title,
      AppCompatTextView tvTitle, FrameLayout viewContent) {
    // The base class receives the component, the root and the local field count. Then the five
    // views are stored in fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReturn = btnReturn;
    this.rootView = rootView;
    this.topLine = topLine;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }
}
