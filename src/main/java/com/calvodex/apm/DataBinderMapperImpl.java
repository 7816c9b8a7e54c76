/*
 * Resolves this module's two data-binding layouts to their binding classes and back again.
 * getDataBinder turns a layout resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one tag string that
 * layout expects and builds the matching *Impl. getLayoutId goes the other way, from a tag string
 * to a layout resource id, and convertBrIdToString gives the name of a binding variable id. Ids
 * this mapper does not know give null or 0, so a merged mapper can ask its other mappers instead.
 */
package com.calvodex.apm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvodex.apm.databinding.BottomSheetActionsBindingImpl;
import com.calvodex.apm.databinding.TempBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's mapper: the data-binding layouts of com.calvodex.apm (bottom_sheet_actions and
 * temp) to their *Impl classes. androidx.databinding.DataBinderMapperImpl joins it with the
 * mappers of the other modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean the layout is not one of this module's.
   */
  private static final int LAYOUT_BOTTOMSHEETACTIONS = 1;

  private static final int LAYOUT_TEMP = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvodex.apm.R.layout.bottom_sheet_actions, LAYOUT_BOTTOMSHEETACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.calvodex.apm.R.layout.temp, LAYOUT_TEMP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module maps to 0, skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag the root cannot be matched to a layout variant, so this throws rather than
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEETACTIONS: {
          // Only the "_0" tag is accepted; a root of this layout carrying any other tag throws
          // instead of falling through to null.
          if ("layout/bottom_sheet_actions_0".equals(tag)) {
            return new BottomSheetActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMP: {
          if ("layout/temp_0".equals(tag)) {
            return new TempBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for temp is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so a known layout whose first view is tagged still ends at
      // null; only an untagged first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both null and unknown tags give 0; for example "layout/temp_0" gives R.layout.temp.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped, to "_all"; SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper is returned so that callers collecting dependencies consult it as
    // well as this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in nested holder classes so each map is filled when its class is first used by
   * convertBrIdToString or getLayoutId, not when the mapper is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/bottom_sheet_actions_0", com.calvodex.apm.R.layout.bottom_sheet_actions);
      sKeys.put("layout/temp_0", com.calvodex.apm.R.layout.temp);
    }
  }
}
