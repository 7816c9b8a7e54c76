/*
 * View binding for the saveerrormessage layout. It holds typed references to the LinearLayout root
 * and seventeen child views. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated view straight to bind. bind
 * looks up each required child by ID in a fixed order. It builds the binding only when every
 * lookup succeeds, and otherwise throws naming the first ID it could not find.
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

public final class SaveerrormessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is non-null once an instance exists, because bind refuses to
   * call the constructor unless all seventeen lookups returned a view.
   */
  @NonNull
  public final LinearLayout apmTroubleshoot;

  @NonNull
  public final TextView apmTroubleshootText;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton checkVpn;

  @NonNull
  public final MaterialButton contactSupport;

  @NonNull
  public final RelativeLayout download;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView first1;

  @NonNull
  public final ImageView imageView36;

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

  @NonNull
  public final TextView zero;

  @NonNull
  public final TextView zero1;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate methods that
   * delegate to it.
   */
  private SaveerrormessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout apmTroubleshoot, @NonNull TextView apmTroubleshootText,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton checkVpn,
      @NonNull MaterialButton contactSupport, @NonNull RelativeLayout download,
      @NonNull TextView errorMessage, @NonNull TextView first, @NonNull TextView first1,
      @NonNull ImageView imageView36, @NonNull TextView second,
      @NonNull LinearLayout serverUrlLayout, @NonNull TextView serverlabel,
      @NonNull TextView serverurl, @NonNull TextView third, @NonNull TextView zero,
      @NonNull TextView zero1) {
    this.rootView = rootView;
    this.apmTroubleshoot = apmTroubleshoot;
    this.apmTroubleshootText = apmTroubleshootText;
    this.cancelButton = cancelButton;
    this.checkVpn = checkVpn;
    this.contactSupport = contactSupport;
    this.download = download;
    this.errorMessage = errorMessage;
    this.first = first;
    this.first1 = first1;
    this.imageView36 = imageView36;
    this.second = second;
    this.serverUrlLayout = serverUrlLayout;
    this.serverlabel = serverlabel;
    this.serverurl = serverurl;
    this.third = third;
    this.zero = zero;
    this.zero1 = zero1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveerrormessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root carries no parent-supplied layout parameters
    // until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveerrormessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when the caller asked for it. This keeps
    // root pointing at the inflated layout itself rather than at the parent, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.saveerrormessage, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws a NullPointerException, so
      // callers must pair true with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveerrormessageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after any break, it still holds the ID
    // whose lookup failed and can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and falls through
    // to the throw below.
    missingId: {
      id = R.id.apm_troubleshoot;
      // findChildViewById returns null when no descendant of rootView carries this ID, which is
      // the case that triggers the break.
      LinearLayout apmTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (apmTroubleshoot == null) {
        break missingId;
      }

      id = R.id.apm_troubleshoot_text;
      TextView apmTroubleshootText = ViewBindings.findChildViewById(rootView, id);
      if (apmTroubleshootText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.check_vpn;
      MaterialButton checkVpn = ViewBindings.findChildViewById(rootView, id);
      if (checkVpn == null) {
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

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.first_1;
      TextView first1 = ViewBindings.findChildViewById(rootView, id);
      if (first1 == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
      if (imageView36 == null) {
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

      id = R.id.zero;
      TextView zero = ViewBindings.findChildViewById(rootView, id);
      if (zero == null) {
        break missingId;
      }

      id = R.id.zero_1;
      TextView zero1 = ViewBindings.findChildViewById(rootView, id);
      if (zero1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a different root type would
      // raise ClassCastException here rather than the missing-ID error.
      return new SaveerrormessageBinding((LinearLayout) rootView, apmTroubleshoot,
          apmTroubleshootText, cancelButton, checkVpn, contactSupport, download, errorMessage,
          first, first1, imageView36, second, serverUrlLayout, serverlabel, serverurl, third, zero,
          zero1);
    }
    // For example, if the layout lacks cancel_button, id still holds R.id.cancel_button here, and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
