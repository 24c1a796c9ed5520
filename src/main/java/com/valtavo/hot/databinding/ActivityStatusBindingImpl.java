/*
 * Binds the status screen layout, where the succeed variable selects the title and subtitle
 * strings. setSucceed sets dirty bit 0x1 and invalidateAll sets bit 0x2. executeBindings runs when
 * either bit is set, unboxes succeed (null counts as false) and writes one of two string resources
 * to each text view.
 */
package com.valtavo.hot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.fast.hot.vpn.R;

public class ActivityStatusBindingImpl extends ActivityStatusBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 3 to 5 come from these ids. Slots 1 and 2 are the title and subtitle, which are bound
    // without ids, and slot 0 is the LinearLayout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_close, 3);
    sViewsWithIds.put(R.id.iv_state, 4);
    sViewsWithIds.put(R.id.frame_ad, 5);
  }
  // views
  private final android.widget.LinearLayout mboundView0;

  public ActivityStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root, the two text views and the three id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags that mapBindings used to find the two text views, because they are now
    // reached through fields.
    this.tvSubTitleResult.setTag(null);
    this.tvTitleResult.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 falls inside the 0x3 mask, so the first pass writes both texts even before
        // succeed is set.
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
    // Id 5 is "succeed" in DataBinderMapperImpl's InnerBrLookup. Any other id returns false.
    if (5 == variableId) {
        setSucceed((java.lang.Boolean) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSucceed(java.lang.Boolean Succeed) {
    this.mSucceed = Succeed;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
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
        // Copying and clearing under the lock means a setSucceed during binding sets fresh bits
        // for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxTvSubTitleResultAndroidStringConnectionSucceededTvTitleResultAndroidStringDisconnectionSucceeded = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxTvSubTitleResultAndroidStringIpIsHiddenTvSubTitleResultAndroidStringIpIsDanger = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxSucceed = false;
    java.lang.Boolean succeed = mSucceed;

    if ((dirtyFlags & 0x3L) != 0) {



            // When succeed is null, the unboxed value stays false, which selects the disconnection
            // texts.
            if (succeed != null) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(succeed)
                androidxDatabindingViewDataBindingSafeUnboxSucceed = androidx.databinding.ViewDataBinding.safeUnbox(succeed);
            }
        // Bits 0x4 to 0x20 record which branch of each choice applies. They go only into the local
        // copy, never back into mDirtyFlags.
        if((dirtyFlags & 0x3L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxSucceed) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(succeed) ? @string/connection_succeeded : @string/disconnection_succeeded
        androidxDatabindingViewDataBindingSafeUnboxTvSubTitleResultAndroidStringConnectionSucceededTvTitleResultAndroidStringDisconnectionSucceeded = ((androidxDatabindingViewDataBindingSafeUnboxSucceed) ? (tvTitleResult.getResources().getString(R.string.connection_succeeded)) : (tvTitleResult.getResources().getString(R.string.disconnection_succeeded)));
        // read androidx.databinding.ViewDataBinding.safeUnbox(succeed) ? @string/ip_is_hidden : @string/ip_is_danger
        androidxDatabindingViewDataBindingSafeUnboxTvSubTitleResultAndroidStringIpIsHiddenTvSubTitleResultAndroidStringIpIsDanger = ((androidxDatabindingViewDataBindingSafeUnboxSucceed) ? (tvSubTitleResult.getResources().getString(R.string.ip_is_hidden)) : (tvSubTitleResult.getResources().getString(R.string.ip_is_danger)));
    }
    // For example, after setSucceed(true), the title shows connection_succeeded and the subtitle
    // ip_is_hidden. After false or null, they show disconnection_succeeded and ip_is_danger.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitleResult, androidxDatabindingViewDataBindingSafeUnboxTvSubTitleResultAndroidStringIpIsHiddenTvSubTitleResultAndroidStringIpIsDanger);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleResult, androidxDatabindingViewDataBindingSafeUnboxTvSubTitleResultAndroidStringConnectionSucceededTvTitleResultAndroidStringDisconnectionSucceeded);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): succeed
      flag 1 (0x2L): null
  flag mapping end*/
}
