/*
 * Maps Android layout resource ids to data binding classes for ten layouts. getDataBinder turns an
 * R.layout id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that
 * the root view's tag names that layout and builds the matching *BindingImpl. getLayoutId does the
 * reverse, from a tag string back to an R.layout id, through InnerLayoutIdLookup.
 * convertBrIdToString turns a binding variable id into its name through InnerBrLookup.
 * collectDependencies supplies one further mapper to consult alongside this one.
 */
package com.valtavo.hot;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.fast.hot.vpn.R;
import com.valtavo.hot.databinding.ActivityMainBindingImpl;
import com.valtavo.hot.databinding.ActivityProtocolBindingImpl;
import com.valtavo.hot.databinding.ActivityStatusBindingImpl;
import com.valtavo.hot.databinding.ActivityTopBarBaseBindingImpl;
import com.valtavo.hot.databinding.ActivityVpnListBindingImpl;
import com.valtavo.hot.databinding.ActivityWelcomeBindingImpl;
import com.valtavo.hot.databinding.DialogGeneralBindingImpl;
import com.valtavo.hot.databinding.DialogWaitingBindingImpl;
import com.valtavo.hot.databinding.ItemSubServersBindingImpl;
import com.valtavo.hot.databinding.LayoutItemVpnListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats 0 as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPROTOCOL = 2;

  private static final int LAYOUT_ACTIVITYSTATUS = 3;

  private static final int LAYOUT_ACTIVITYTOPBARBASE = 4;

  private static final int LAYOUT_ACTIVITYVPNLIST = 5;

  private static final int LAYOUT_ACTIVITYWELCOME = 6;

  private static final int LAYOUT_DIALOGGENERAL = 7;

  private static final int LAYOUT_DIALOGWAITING = 8;

  private static final int LAYOUT_ITEMSUBSERVERS = 9;

  private static final int LAYOUT_LAYOUTITEMVPNLIST = 10;

  /**
   * The capacity of 10 matches the ten entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each key is a generated R.layout id and each value is a local constant, so the switch in
    // getDataBinder can use fixed case labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protocol, LAYOUT_ACTIVITYPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_status, LAYOUT_ACTIVITYSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top_bar_base, LAYOUT_ACTIVITYTOPBARBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vpn_list, LAYOUT_ACTIVITYVPNLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_general, LAYOUT_DIALOGGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_waiting, LAYOUT_DIALOGWAITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_servers, LAYOUT_ITEMSUBSERVERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_vpn_list, LAYOUT_LAYOUTITEMVPNLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that was never put here, the result is 0. The method then skips straight to
    // returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout reached through a view with no tag is treated as an error, not as a miss,
      // so it throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must equal this exact string. Any other tag throws IllegalArgumentException,
          // so a known layout with a wrong tag fails loudly, while an unknown layout id quietly
          // yields null.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTOCOL: {
          if ("layout/activity_protocol_0".equals(tag)) {
            return new ActivityProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATUS: {
          if ("layout/activity_status_0".equals(tag)) {
            return new ActivityStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOPBARBASE: {
          if ("layout/activity_top_bar_base_0".equals(tag)) {
            return new ActivityTopBarBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_top_bar_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVPNLIST: {
          if ("layout/activity_vpn_list_0".equals(tag)) {
            return new ActivityVpnListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vpn_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGENERAL: {
          if ("layout/dialog_general_0".equals(tag)) {
            return new DialogGeneralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_general is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWAITING: {
          if ("layout/dialog_waiting_0".equals(tag)) {
            return new DialogWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_waiting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBSERVERS: {
          if ("layout/item_sub_servers_0".equals(tag)) {
            return new ItemSubServersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sub_servers is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMVPNLIST: {
          if ("layout/layout_item_vpn_list_0".equals(tag)) {
            return new LayoutItemVpnListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_vpn_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. Every input that does not throw then reaches the final
    // return null, because no layout in this table has a case here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_waiting_0" gives R.layout.dialog_waiting. An unknown string gets
    // null from the map, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, such as 4, so callers can receive
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds a single entry, the mapper from the data binding library's baseAdapters
    // package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable ids here match those the bindings test in setVariable: 2 is selectedServer in
   * ActivityMainBindingImpl and 5 is succeed in ActivityStatusBindingImpl.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "group");
      sKeys.put(2, "selectedServer");
      sKeys.put(3, "server");
      sKeys.put(5, "succeed");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, so the two lookups stay
   * consistent for all ten layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_protocol_0", R.layout.activity_protocol);
      sKeys.put("layout/activity_status_0", R.layout.activity_status);
      sKeys.put("layout/activity_top_bar_base_0", R.layout.activity_top_bar_base);
      sKeys.put("layout/activity_vpn_list_0", R.layout.activity_vpn_list);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/dialog_general_0", R.layout.dialog_general);
      sKeys.put("layout/dialog_waiting_0", R.layout.dialog_waiting);
      sKeys.put("layout/item_sub_servers_0", R.layout.item_sub_servers);
      sKeys.put("layout/layout_item_vpn_list_0", R.layout.layout_item_vpn_list);
    }
  }
}
