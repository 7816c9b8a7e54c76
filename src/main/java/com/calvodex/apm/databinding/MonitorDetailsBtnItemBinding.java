/*
 * Wraps one inflated button row and checks that its four required children exist, throwing a
 * NullPointerException that names the first absent ID. Inflate, with or without a parent, hands
 * the root to bind, which is the only path to the private constructor and so guarantees every
 * public field is non-null.
 */
package com.calvodex.apm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.apm.R;

/**
 * Binds monitor_details_btn_item, one tappable row of the details screens. As in
 * child_monitor_item, the root is itself the btn field.
 */
public final class MonitorDetailsBtnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's own ID name.
   */
  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final View btnArrow;

  @NonNull
  public final TextView btnSubtext;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final View infoInverted;

  private MonitorDetailsBtnItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btn,
      @NonNull View btnArrow, @NonNull TextView btnSubtext, @NonNull TextView btnText,
      @NonNull View infoInverted) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnArrow = btnArrow;
    this.btnSubtext = btnSubtext;
    this.btnText = btnText;
    this.infoInverted = infoInverted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorDetailsBtnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorDetailsBtnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monitor_details_btn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorDetailsBtnItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn needs no lookup because it is the root, so it can never be the missing view; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout btn = (LinearLayout) rootView;

      // Lookups run btn_arrow, btn_subtext, btn_text, info_inverted; id is reassigned before each,
      // so after a break it holds the first one missing.
      id = R.id.btn_arrow;
      View btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btn_subtext;
      TextView btnSubtext = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtext == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.info_inverted;
      View infoInverted = ViewBindings.findChildViewById(rootView, id);
      if (infoInverted == null) {
        break missingId;
      }

      return new MonitorDetailsBtnItemBinding((LinearLayout) rootView, btn, btnArrow, btnSubtext,
          btnText, infoInverted);
    }
    // Reached only by a break; a row lacking btn_text but having the two earlier views reports
    // btn_text even if info_inverted is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
