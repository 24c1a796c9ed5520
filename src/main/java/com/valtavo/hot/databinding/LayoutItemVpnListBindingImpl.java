package com.valtavo.hot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.fast.hot.vpn.R;

public class LayoutItemVpnListBindingImpl extends LayoutItemVpnListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the layout_root root, 1 and 2 are the bound icon and name, 3 to 5 are views
    // with ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_servers, 3);
    sViewsWithIds.put(R.id.iv_arrow, 4);
    sViewsWithIds.put(R.id.sub_recycler, 5);
  }
  // views
  private final android.widget.ImageView mboundView1;
  private final android.widget.TextView mboundView2;

  public LayoutItemVpnListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LayoutItemVpnListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[4]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.LinearLayout) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      );
    this.layoutRoot.setTag(null);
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
    if (1 == variableId) {
        setGroup((com.valtavo.hot.data.entity.GroupBean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroup(com.valtavo.hot.data.entity.GroupBean Group) {
    this.mGroup = Group;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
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
    java.lang.String groupIcon = null;
    java.lang.String groupName = null;
    com.valtavo.hot.data.entity.GroupBean group = mGroup;

    if ((dirtyFlags & 0x3L) != 0) {


        if (group != null) {
            // read group.icon
            groupIcon = group.getIcon();
            // read group.name
            groupName = group.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.valtavo.hot.ui.BindingAdapterUtils.setServerLogo(this.mboundView1, groupIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): group
      flag 1 (0x2L): null
  flag mapping end*/
}
