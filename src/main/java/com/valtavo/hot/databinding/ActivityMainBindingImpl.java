/*
 * Binds the main screen layout. The constructor collects 15 views into a bindings array, hands the
 * id-bearing ones to ActivityMainBinding, keeps three more as private fields, and then schedules a
 * first bind. Changes are tracked in the mDirtyFlags bit set: bit 0x2 marks a new selectedServer
 * and bit 0x4 marks a full invalidate. executeBindings reads and clears those bits, then updates
 * only the views whose bits were set.
 */
package com.valtavo.hot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.fast.hot.vpn.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slot 0 is the root and slots 1 to 3 are bound
    // views that have no id, so neither appears here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_account, 4);
    sViewsWithIds.put(R.id.btn_servers, 5);
    sViewsWithIds.put(R.id.iv_fire, 6);
    sViewsWithIds.put(R.id.round_progress, 7);
    sViewsWithIds.put(R.id.btn_connect, 8);
    sViewsWithIds.put(R.id.frame_ad_home, 9);
    sViewsWithIds.put(R.id.drawer_return, 10);
    sViewsWithIds.put(R.id.rate_us, 11);
    sViewsWithIds.put(R.id.share, 12);
    sViewsWithIds.put(R.id.privacy_policy, 13);
    sViewsWithIds.put(R.id.terms_of_service, 14);
  }
  // views
  private final android.widget.ImageView mboundView1;
  private final android.widget.TextView mboundView2;
  private final android.widget.TextView mboundView3;

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 15 slots are the root at 0, the three bound views at 1 to 3, and the eleven id views at
    // 4 to 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast depends on the slot numbers put into sViewsWithIds. The root, bindings[0], is the
    // DrawerLayout.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[8]
      , (android.widget.LinearLayout) bindings[5]
      , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.FrameLayout) bindings[9]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[11]
      , (com.valtavo.hot.ui.RoundProgress) bindings[7]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[14]
      );
    // Clears the tags that mapBindings used to locate these views, now that they are held in
    // fields.
    this.drawer.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flag value with 0x4 and requests the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x4 is set, but executeBindings tests the server views with mask 0x6, so a full
        // invalidate also rewrites the logo and name (with nulls if no server is set).
        mDirtyFlags = 0x4L;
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
    // Id 2 is "selectedServer" in DataBinderMapperImpl's InnerBrLookup. Any other id leaves
    // everything unchanged and returns false.
    if (2 == variableId) {
        setSelectedServer((com.valtavo.hot.data.entity.RouteBean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectedServer(com.valtavo.hot.data.entity.RouteBean SelectedServer) {
    this.mSelectedServer = SelectedServer;
    synchronized(this) {
        // Setting only bit 0x2 means the next pass updates the logo and name but skips the version
        // text, since 0x2 & 0x4 is 0.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means a setter call during binding sets fresh bits
        // for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxSelectedServerRouteName = null;
    java.lang.String selectedServerRouteIcon = null;
    com.valtavo.hot.data.entity.RouteBean selectedServer = mSelectedServer;

    if ((dirtyFlags & 0x6L) != 0) {



        // With a null server, both locals stay null and are still passed to the adapters below.
        if (selectedServer != null) {
            // read selectedServer.routeIcon
            selectedServerRouteIcon = selectedServer.getRouteIcon();
            // read selectedServer.routeName
            androidxDatabindingViewDataBindingSafeUnboxSelectedServerRouteName = selectedServer.getRouteName();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        com.valtavo.hot.ui.BindingAdapterUtils.setServerLogo(this.mboundView1, selectedServerRouteIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxSelectedServerRouteName);
    }
    // The version text is written only after invalidateAll, for example when the flags are 0x4,
    // and not after a plain setSelectedServer, when they are 0x2.
    if ((dirtyFlags & 0x4L) != 0) {

        com.valtavo.hot.ui.BindingAdapterUtils.setVersionText(this.mboundView3, ("1.1.3"));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): selectedServer
      flag 2 (0x4L): null
  flag mapping end*/
}
