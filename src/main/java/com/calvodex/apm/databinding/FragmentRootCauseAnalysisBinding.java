/*
 * Gives typed, non-null access to the four identified children of the fragment_root_cause_analysis
 * layout and to its ConstraintLayout root. The inflate overloads create the view tree and call
 * bind. bind looks up content_web_view, description_image, divider and monitor_name in that order
 * and throws on the first one absent.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;
import com.calvodex.apm.utils.CustomWebView;

public final class FragmentRootCauseAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomWebView contentWebView;

  @NonNull
  public final ImageView descriptionImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView monitorName;

  /**
   * Reached only from bind, so every argument has already been found.
   */
  private FragmentRootCauseAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomWebView contentWebView, @NonNull ImageView descriptionImage,
      @NonNull View divider, @NonNull TextView monitorName) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
    this.descriptionImage = descriptionImage;
    this.divider = divider;
    this.monitorName = monitorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootCauseAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootCauseAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root itself, which is what bind needs;
    // attaching is done by the next step.
    View root = inflater.inflate(R.layout.fragment_root_cause_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootCauseAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.content_web_view;
      // Must resolve to CustomWebView or a subclass; another view class under this id throws
      // ClassCastException on assignment.
      CustomWebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.monitor_name;
      TextView monitorName = ViewBindings.findChildViewById(rootView, id);
      if (monitorName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentRootCauseAnalysisBinding((ConstraintLayout) rootView, contentWebView,
          descriptionImage, divider, monitorName);
    }
    // If divider is missing, the name has the form package:id/divider and the exception message
    // ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
