/*
 * Binds the pop_select_sleep_time layout. inflate builds the tree and passes its root to bind,
 * which resolves eight children by id: the same six as the plan-time popup plus the tv_name and
 * tv_note texts. The private constructor stores them with the ConstraintLayout root. Callers use
 * those public fields directly and take getRoot as the tree to display.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class PopSelectSleepTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout timeContainer;

  @NonNull
  public final NumberWheelView timeHour;

  @NonNull
  public final NumberWheelView timeMinute;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final FTextView tvConfirm;

  @NonNull
  public final FTextView tvName;

  @NonNull
  public final FTextView tvNote;

  private PopSelectSleepTimeBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull RelativeLayout timeContainer, @NonNull NumberWheelView timeHour,
      @NonNull NumberWheelView timeMinute, @NonNull ImageView tvClose,
      @NonNull FTextView tvConfirm, @NonNull FTextView tvName, @NonNull FTextView tvNote) {
    this.rootView = rootView;
    this.line = line;
    this.timeContainer = timeContainer;
    this.timeHour = timeHour;
    this.timeMinute = timeMinute;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.tvName = tvName;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectSleepTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach, so the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself rather than
    // parent. parent is used only for layout params here, and must be non-null when attachToParent
    // is true, since addView is called on it.
    View root = inflater.inflate(R.layout.pop_select_sleep_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectSleepTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in declaration order, and the first null jumps past the return with id left
    // pointing at that view; e.g. a layout lacking tv_note but with everything else passes seven
    // checks and fails on the eighth.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.time_container;
      RelativeLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_hour;
      NumberWheelView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = R.id.time_minute;
      NumberWheelView timeMinute = ViewBindings.findChildViewById(rootView, id);
      if (timeMinute == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      FTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_name;
      FTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      FTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new PopSelectSleepTimeBinding((ConstraintLayout) rootView, line, timeContainer,
          timeHour, timeMinute, tvClose, tvConfirm, tvName, tvNote);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
