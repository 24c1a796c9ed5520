package com.valtavo.hot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.fast.hot.vpn.R;

public class ItemSubServersBindingImpl extends ItemSubServersBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root, 1 and 2 are the bound icon and name, 3 is tv_server_time.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_server_time, 3);
  }
  // views
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.ImageView mboundView1;
  private final android.widget.TextView mboundView2;

  public ItemSubServersBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSubServersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
        setServer((com.valtavo.hot.data.entity.RouteBean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setServer(com.valtavo.hot.data.entity.RouteBean Server) {
    this.mServer = Server;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String serverRouteIcon = null;
    java.lang.String serverRouteName = null;
    com.valtavo.hot.data.entity.RouteBean server = mServer;

    if ((dirtyFlags & 0x3L) != 0) {


        if (server != null) {
            // read server.routeIcon
            serverRouteIcon = server.getRouteIcon();
            // read server.routeName
            serverRouteName = server.getRouteName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.valtavo.hot.ui.BindingAdapterUtils.setServerLogo(this.mboundView1, serverRouteIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, serverRouteName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): server
      flag 1 (0x2L): null
  flag mapping end*/
}
