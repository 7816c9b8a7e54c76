/*
 * Binds the loginerrordialog layout: a LinearLayout root with two buttons, an image, error and
 * server-URL text views and their containers. inflate creates the tree detached and hands it to
 * bind. bind looks up eight children by id in a fixed order. Only when all eight are present does
 * it build the holder; otherwise it throws, naming the first absent id. The fields are final, so a
 * binding always refers to the tree it was built from.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import module.login.R;

public final class LoginerrordialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final RelativeLayout download;

  @NonNull
  public final ImageView imageView36;

  @NonNull
  public final TextView originalErrorMessage;

  @NonNull
  public final LinearLayout serverUrlLayout;

  @NonNull
  public final TextView serverlabel;

  @NonNull
  public final TextView serverurl;

  private LoginerrordialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton contactSupport,
      @NonNull RelativeLayout download, @NonNull ImageView imageView36,
      @NonNull TextView originalErrorMessage, @NonNull LinearLayout serverUrlLayout,
      @NonNull TextView serverlabel, @NonNull TextView serverurl) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contactSupport = contactSupport;
    this.download = download;
    this.imageView36 = imageView36;
    this.originalErrorMessage = originalErrorMessage;
    this.serverUrlLayout = serverUrlLayout;
    this.serverlabel = serverlabel;
    this.serverurl = serverurl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root comes back detached and gets no parent-derived layout
   * params.
   */
  @NonNull
  public static LoginerrordialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginerrordialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the parent only shapes the layout params, and attaching
    // happens just below. A null parent with attachToParent set to true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.loginerrordialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginerrordialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contactSupport;
      MaterialButton contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.download;
      RelativeLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.original_error_message;
      TextView originalErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (originalErrorMessage == null) {
        break missingId;
      }

      id = R.id.server_url_layout;
      LinearLayout serverUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverUrlLayout == null) {
        break missingId;
      }

      id = R.id.serverlabel;
      TextView serverlabel = ViewBindings.findChildViewById(rootView, id);
      if (serverlabel == null) {
        break missingId;
      }

      id = R.id.serverurl;
      TextView serverurl = ViewBindings.findChildViewById(rootView, id);
      if (serverurl == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. Casting rootView to LinearLayout assumes
      // that is the layout's root type, and any other type fails with ClassCastException.
      return new LoginerrordialogBinding((LinearLayout) rootView, cancelButton, contactSupport,
          download, imageView36, originalErrorMessage, serverUrlLayout, serverlabel, serverurl);
    }
    // For example, if cancel_button is found but contactSupport is not, id equals
    // R.id.contactSupport and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
