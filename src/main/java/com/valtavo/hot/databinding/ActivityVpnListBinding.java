package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Public fields for the views with ids in activity_vpn_list. No variables are bound.
 */
public abstract class ActivityVpnListBinding extends ViewDataBinding {

  public final LinearLayout layoutSmart;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  protected ActivityVpnListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutSmart, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSmart = layoutSmart;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
