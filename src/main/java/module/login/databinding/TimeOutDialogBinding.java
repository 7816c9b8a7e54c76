/*
 * View binding for the time_out_dialog layout, exposing a text field for a new time-out interval
 * and its TextInputLayout. inflate delegates to bind, which finds both children by ID. If either
 * is missing, bind throws an exception naming that ID.
 */
package module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import module.login.R;

public final class TimeOutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newTimeOutInterval;

  @NonNull
  public final TextInputLayout timeOutLayout;

  private TimeOutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newTimeOutInterval, @NonNull TextInputLayout timeOutLayout) {
    this.rootView = rootView;
    this.newTimeOutInterval = newTimeOutInterval;
    this.timeOutLayout = timeOutLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view manually below, so bind always receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.time_out_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeOutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text field is looked up first, so when both views are missing the exception names
      // new_time_out_interval.
      id = R.id.new_time_out_interval;
      EditText newTimeOutInterval = ViewBindings.findChildViewById(rootView, id);
      if (newTimeOutInterval == null) {
        break missingId;
      }

      id = R.id.time_out_layout;
      TextInputLayout timeOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeOutLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type raises
      // ClassCastException at this cast.
      return new TimeOutDialogBinding((LinearLayout) rootView, newTimeOutInterval, timeOutLayout);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
