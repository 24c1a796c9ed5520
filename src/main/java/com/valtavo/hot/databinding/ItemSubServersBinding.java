package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valtavo.hot.data.entity.RouteBean;

/**
 * Exposes tv_server_time from item_sub_servers, plus the server variable that fills the icon
 * and name.
 */
public abstract class ItemSubServersBinding extends ViewDataBinding {

  public final TextView tvServerTime;

  protected RouteBean mServer;

  protected ItemSubServersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvServerTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvServerTime = tvServerTime;
  }

  public abstract void setServer(RouteBean server);

  public RouteBean getServer() {
    return mServer;
  }
}
