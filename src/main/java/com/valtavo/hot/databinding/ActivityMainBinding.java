/*
 * Declares the views of the main screen layout as public final fields, plus the selectedServer
 * variable that the layout binds. ActivityMainBindingImpl finds the views, passes them to this
 * constructor and implements setSelectedServer.
 */
package com.valtavo.hot.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valtavo.hot.data.entity.RouteBean;
import com.valtavo.hot.ui.RoundProgress;

public abstract class ActivityMainBinding extends ViewDataBinding {

  public final ImageView btnAccount;

  public final TextView btnConnect;

  public final LinearLayout btnServers;

  public final DrawerLayout drawer;

  public final ImageView drawerReturn;

  public final FrameLayout frameAdHome;

  public final ImageView ivFire;

  public final TextView privacyPolicy;

  public final TextView rateUs;

  public final RoundProgress roundProgress;

  public final TextView share;

  public final TextView termsOfService;

  /**
   * Protected so that ActivityMainBindingImpl can store the value in setSelectedServer and read it
   * in executeBindings.
   */
  protected RouteBean mSelectedServer;

  /**
   * The views arrive already found and cast by the subclass. _localFieldCount is the number of
   * observable fields the base class tracks, which the subclass passes as 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnAccount, TextView btnConnect, LinearLayout btnServers, DrawerLayout drawer,
      ImageView drawerReturn, FrameLayout frameAdHome, ImageView ivFire, TextView privacyPolicy,
      TextView rateUs, RoundProgress roundProgress, TextView share, TextView termsOfService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccount = btnAccount;
    this.btnConnect = btnConnect;
    this.btnServers = btnServers;
    this.drawer = drawer;
    this.drawerReturn = drawerReturn;
    this.frameAdHome = frameAdHome;
    this.ivFire = ivFire;
    this.privacyPolicy = privacyPolicy;
    this.rateUs = rateUs;
    this.roundProgress = roundProgress;
    this.share = share;
    this.termsOfService = termsOfService;
  }

  /**
   * Implemented in ActivityMainBindingImpl. The same variable can also be set through setVariable
   * with id 2.
   */
  public abstract void setSelectedServer(RouteBean selectedServer);
}
