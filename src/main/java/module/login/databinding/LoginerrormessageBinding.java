/*
 * Binds the loginerrormessage layout: a LinearLayout root with cancel and support buttons, a
 * download container, a title, an image, the error text, and server label and URL views inside
 * their own layout. inflate produces the tree without attaching it and passes it to bind. bind
 * looks up nine children by id in a fixed order. It constructs the holder only if every lookup
 * succeeds; otherwise it throws with the name of the first id it could not find. All fields are
 * final and set once in the private constructor.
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

public final class LoginerrormessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final RelativeLayout download;

  @NonNull
  public final TextView errorMessageTitle;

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

  private LoginerrormessageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton contactSupport,
      @NonNull RelativeLayout download, @NonNull TextView errorMessageTitle,
      @NonNull ImageView imageView36, @NonNull TextView originalErrorMessage,
      @NonNull LinearLayout serverUrlLayout, @NonNull TextView serverlabel,
      @NonNull TextView serverurl) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contactSupport = contactSupport;
    this.download = download;
    this.errorMessageTitle = errorMessageTitle;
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
   * Convenience overload: no parent, no attach, so the caller receives a free-standing root.
   */
  @NonNull
  public static LoginerrormessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginerrormessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attach is false. Attaching is
    // done by addView afterwards, so attachToParent set to true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.loginerrormessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginerrormessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    // Breaking out of this labeled block bypasses the return and lands on the throw, and id keeps
    // the value of the lookup that came back null.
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

      // This is the view that the loginerrordialog binding does not have. It is checked fourth, so
      // a missing title is reported only when the three views before it were found.
      id = R.id.error_message_title;
      TextView errorMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTitle == null) {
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

      // All nine children exist at this point. The cast requires the layout root to be a
      // LinearLayout and throws ClassCastException for any other root class.
      return new LoginerrormessageBinding((LinearLayout) rootView, cancelButton, contactSupport,
          download, errorMessageTitle, imageView36, originalErrorMessage, serverUrlLayout,
          serverlabel, serverurl);
    }
    // For instance, if every view up to imageView36 is found but original_error_message is absent,
    // the message ends with original_error_message's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
