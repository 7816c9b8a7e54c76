/*
 * Resolves this module's layouts to their binding classes. getDataBinder turns a layout resource
 * id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then picks the binding class from
 * the root view's tag, which also separates the sw600dp variants. getLayoutId maps a tag back to
 * its resource id, and convertBrIdToString maps BR ids to their names. All tables are filled in
 * static initializers and are only read afterward. collectDependencies adds the base adapters
 * mapper alongside this one.
 */
package module.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.login.databinding.DynamicWebviewActivityBindingImpl;
import module.login.databinding.FragmentLoginBindingImpl;
import module.login.databinding.FragmentLoginModuleTroubleshootBindingImpl;
import module.login.databinding.FragmentLoginModuleWelcomeScreenBindingImpl;
import module.login.databinding.FragmentNewWelcomeScreenBindingImpl;
import module.login.databinding.FragmentNewWelcomeScreenBindingSw600dpImpl;
import module.login.databinding.FragmentOnBoardingBindingImpl;
import module.login.databinding.FragmentOnBoardingBindingSw600dpImpl;
import module.login.databinding.LoginTfaFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means "not a layout of this module".
   */
  private static final int LAYOUT_DYNAMICWEBVIEWACTIVITY = 1;

  private static final int LAYOUT_FRAGMENTLOGIN = 2;

  private static final int LAYOUT_FRAGMENTLOGINMODULETROUBLESHOOT = 3;

  private static final int LAYOUT_FRAGMENTLOGINMODULEWELCOMESCREEN = 4;

  private static final int LAYOUT_FRAGMENTNEWWELCOMESCREEN = 5;

  private static final int LAYOUT_FRAGMENTONBOARDING = 6;

  private static final int LAYOUT_LOGINTFAFRAGMENT = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_webview_activity, LAYOUT_DYNAMICWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_module_troubleshoot, LAYOUT_FRAGMENTLOGINMODULETROUBLESHOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_module_welcome_screen, LAYOUT_FRAGMENTLOGINMODULEWELCOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_welcome_screen, LAYOUT_FRAGMENTNEWWELCOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_tfa_fragment, LAYOUT_LOGINTFAFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layout ids from other modules map to 0 and fall through to the final null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the resource folder and layout the view was inflated from; a view without a
      // tag cannot be matched and fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DYNAMICWEBVIEWACTIVITY: {
          if("layout/dynamic_webview_activity_0".equals(tag)) {
            return new DynamicWebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_webview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINMODULETROUBLESHOOT: {
          if("layout/fragment_login_module_troubleshoot_0".equals(tag)) {
            return new FragmentLoginModuleTroubleshootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_module_troubleshoot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINMODULEWELCOMESCREEN: {
          if("layout/fragment_login_module_welcome_screen_0".equals(tag)) {
            return new FragmentLoginModuleWelcomeScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_module_welcome_screen is invalid. Received: " + tag);
        }
        // Both folders share one resource id, so only the tag can choose the class. For example,
        // "layout-sw600dp/fragment_new_welcome_screen_0" gives the Sw600dp binding.
        case  LAYOUT_FRAGMENTNEWWELCOMESCREEN: {
          if("layout/fragment_new_welcome_screen_0".equals(tag)) {
            return new FragmentNewWelcomeScreenBindingImpl(component, view);
          }
          if("layout-sw600dp/fragment_new_welcome_screen_0".equals(tag)) {
            return new FragmentNewWelcomeScreenBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_welcome_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDING: {
          // The tags are distinct strings, so the order of these two checks does not change the
          // result.
          if("layout-sw600dp/fragment_on_boarding_0".equals(tag)) {
            return new FragmentOnBoardingBindingSw600dpImpl(component, view);
          }
          if("layout/fragment_on_boarding_0".equals(tag)) {
            return new FragmentOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINTFAFRAGMENT: {
          if("layout/login_tfa_fragment_0".equals(tag)) {
            return new LoginTfaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_tfa_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout still only has its first view's tag checked, and the method then returns
    // null, so no layout here gets a binding through this overload.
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
    // A null tag and an unknown tag both return 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so ids outside 0 to 8 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds only the base adapters mapper, so its bindings are looked up as well as this
    // module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys and names mirror the constants in BR one for one; a change to BR needs the same change
     * here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "domainString");
      sKeys.put(3, "model");
      sKeys.put(4, "passWord");
      sKeys.put(5, "portNo");
      sKeys.put(6, "serverName");
      sKeys.put(7, "userName");
      sKeys.put(8, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The two sw600dp tags map to the same resource ids as their default-folder tags, so several
     * tags can yield one id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/dynamic_webview_activity_0", R.layout.dynamic_webview_activity);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_module_troubleshoot_0", R.layout.fragment_login_module_troubleshoot);
      sKeys.put("layout/fragment_login_module_welcome_screen_0", R.layout.fragment_login_module_welcome_screen);
      sKeys.put("layout/fragment_new_welcome_screen_0", R.layout.fragment_new_welcome_screen);
      sKeys.put("layout-sw600dp/fragment_new_welcome_screen_0", R.layout.fragment_new_welcome_screen);
      sKeys.put("layout-sw600dp/fragment_on_boarding_0", R.layout.fragment_on_boarding);
      sKeys.put("layout/fragment_on_boarding_0", R.layout.fragment_on_boarding);
      sKeys.put("layout/login_tfa_fragment_0", R.layout.login_tfa_fragment);
    }
  }
}
