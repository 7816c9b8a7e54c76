/*
 * Builds an alarm row binding by inflating alarm_item, or from a root already inflated, then
 * looking up its four children by id. Every path ends in bind, which either returns a binding with
 * all fields non-null or throws. Callers that reuse a row can call bind on its root directly
 * instead of inflating again.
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

/**
 * Typed references to the views of one alarm row: icon, name, time and short message.
 */
public final class AlarmItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmDate;

  @NonNull
  public final TextView alarmMessage;

  @NonNull
  public final TextView alarmName;

  @NonNull
  public final ImageView descriptionImage;

  private AlarmItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alarmDate,
      @NonNull TextView alarmMessage, @NonNull TextView alarmName,
      @NonNull ImageView descriptionImage) {
    this.rootView = rootView;
    this.alarmDate = alarmDate;
    this.alarmMessage = alarmMessage;
    this.alarmName = alarmName;
    this.descriptionImage = descriptionImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is attached below when attachToParent
    // is true, and a null parent there fails at addView.
    View root = inflater.inflate(R.layout.alarm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so when a view is missing the break carries its id out
    // of the block; alarm_date is checked first and description_image last.
    missingId: {
      id = R.id.alarm_date;
      TextView alarmDate = ViewBindings.findChildViewById(rootView, id);
      if (alarmDate == null) {
        break missingId;
      }

      id = R.id.alarm_message;
      TextView alarmMessage = ViewBindings.findChildViewById(rootView, id);
      if (alarmMessage == null) {
        break missingId;
      }

      id = R.id.alarm_name;
      TextView alarmName = ViewBindings.findChildViewById(rootView, id);
      if (alarmName == null) {
        break missingId;
      }

      id = R.id.description_image;
      ImageView descriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AlarmItemBinding((ConstraintLayout) rootView, alarmDate, alarmMessage, alarmName,
          descriptionImage);
    }
    // The missing id is turned into its resource name so the NullPointerException says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
