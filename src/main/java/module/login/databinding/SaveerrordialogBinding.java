/*
 * Binds the saveerrordialog layout: a LinearLayout root with cancel and support buttons, a
 * download container, an image, the text views first, second and third, a linkcheck layout, and
 * the server label and URL. inflate makes the tree detached and passes it to bind. bind looks up
 * eleven children by id in a fixed order and builds the holder only when every one is found.
 * Otherwise it throws, naming the first missing id. The fields are final, so the holder keeps
 * pointing at the tree it was bound to.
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

public final class SaveerrordialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final RelativeLayout download;

  @NonNull
  public final TextView first;

  @NonNull
  public final ImageView imageView36;

  @NonNull
  public final LinearLayout linkcheck;

  @NonNull
  public final TextView second;

  @NonNull
  public final LinearLayout serverUrlLayout;

  @NonNull
  public final TextView serverlabel;

  @NonNull
  public final TextView serverurl;

  @NonNull
  public final TextView third;

  private SaveerrordialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton contactSupport,
      @NonNull RelativeLayout download, @NonNull TextView first, @NonNull ImageView imageView36,
      @NonNull LinearLayout linkcheck, @NonNull TextView second,
      @NonNull LinearLayout serverUrlLayout, @NonNull TextView serverlabel,
      @NonNull TextView serverurl, @NonNull TextView third) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contactSupport = contactSupport;
    this.download = download;
    this.first = first;
    this.imageView36 = imageView36;
    this.linkcheck = linkcheck;
    this.second = second;
    this.serverUrlLayout = serverUrlLayout;
    this.serverlabel = serverlabel;
    this.serverurl = serverurl;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the returned root is not in any
   * hierarchy.
   */
  @NonNull
  public static SaveerrordialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveerrordialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that the parent only contributes layout params, and the
    // explicit addView below does the attaching. This means attachToParent set to true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.saveerrordialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveerrordialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    // A break jumps past the constructor call to the throw after this block, and id still holds
    // the id whose lookup returned null.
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

      // first is checked fourth and third is checked last. If all eleven views were absent, only
      // cancel_button would be reported, and the missing third would go unnamed.
      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.linkcheck;
      LinearLayout linkcheck = ViewBindings.findChildViewById(rootView, id);
      if (linkcheck == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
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

      id = R.id.third;
      TextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // Every lookup succeeded. Casting rootView to LinearLayout assumes the layout root has that
      // type, and any other root throws ClassCastException.
      return new SaveerrordialogBinding((LinearLayout) rootView, cancelButton, contactSupport,
          download, first, imageView36, linkcheck, second, serverUrlLayout, serverlabel, serverurl,
          third);
    }
    // For example, if the first ten views are found and only third is absent, id equals R.id.third
    // and the message ends with third's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
