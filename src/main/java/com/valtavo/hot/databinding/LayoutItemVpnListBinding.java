package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.hot.data.entity.GroupBean;

/**
 * Public fields for the views with ids in layout_item_vpn_list, plus the group variable that
 * fills the icon and name.
 */
public abstract class LayoutItemVpnListBinding extends ViewDataBinding {

  public final ImageView ivArrow;

  public final LinearLayout layoutRoot;

  public final LinearLayout layoutServers;

  public final RecyclerView subRecycler;

  protected GroupBean mGroup;

  protected LayoutItemVpnListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, LinearLayout layoutRoot, LinearLayout layoutServers,
      RecyclerView subRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.layoutRoot = layoutRoot;
    this.layoutServers = layoutServers;
    this.subRecycler = subRecycler;
  }

  public abstract void setGroup(GroupBean group);

  public GroupBean getGroup() {
    return mGroup;
  }
}
