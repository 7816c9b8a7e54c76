/*
 * Holds typed references to one inflated child_monitor_item layout. Its LinearLayout root doubles
 * as btn, and it has an arrow view and a content TextView below it. Both inflate overloads end in
 * bind, which looks up the two children and throws NullPointerException naming the first ID it
 * cannot find.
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

public final class ChildMonitorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final View btnArrow;

  @NonNull
  public final TextView content;

  private ChildMonitorItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btn,
      @NonNull View btnArrow, @NonNull TextView content) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnArrow = btnArrow;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildMonitorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildMonitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.child_monitor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildMonitorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn is taken from the root by cast rather than by lookup, because findChildViewById
      // searches only below rootView. As a result btn and getRoot return the same object.
      LinearLayout btn = (LinearLayout) rootView;

      id = R.id.btn_arrow;
      View btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new ChildMonitorItemBinding((LinearLayout) rootView, btn, btnArrow, content);
    }
    // The ID left from the last lookup is the missing one, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
