/*
 * Exposes the progress bar and web view of the dynamic_webview_activity layout as fields, through
 * static inflate and bind factories that hand the work to ViewDataBinding. ViewDataBinding's
 * mapper creates the concrete subclass for this layout id. The non-deprecated forms fill in
 * DataBindingUtil's default component and forward to the deprecated overloads, which take the
 * component explicitly.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import module.login.R;

public abstract class DynamicWebviewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * The subclass passes in views it has already found; _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected DynamicWebviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static DynamicWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil was given as its default, and null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DynamicWebviewActivityBinding>inflateInternal(inflater, R.layout.dynamic_webview_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DynamicWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DynamicWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false for attaching gives a detached tree that the caller has to place
    // itself.
    return ViewDataBinding.<DynamicWebviewActivityBinding>inflateInternal(inflater, R.layout.dynamic_webview_activity, null, false, component);
  }

  public static DynamicWebviewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DynamicWebviewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding from the layout id, and the cast relies on it returning a
    // subclass of this type.
    return (DynamicWebviewActivityBinding)bind(component, view, R.layout.dynamic_webview_activity);
  }
}
