/*
 * Wraps the pop_date_picker layout: a DateWheelLayout, a RelativeLayout, a plain View, an
 * ImageView and an FTextView under a ConstraintLayout root. The inflate overloads produce the view
 * tree and pass it to bind. bind resolves all five children in a fixed order and builds the
 * binding only when every one is present. Otherwise it throws naming the first missing ID, so
 * callers never see a partly filled binding.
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

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class PopDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DateWheelLayout calendarPickerBodyVertical;

  @NonNull
  public final RelativeLayout dateContaner;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final FTextView tvConfirm;

  private PopDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DateWheelLayout calendarPickerBodyVertical, @NonNull RelativeLayout dateContaner,
      @NonNull View line, @NonNull ImageView tvClose, @NonNull FTextView tvConfirm) {
    this.rootView = rootView;
    this.calendarPickerBodyVertical = calendarPickerBodyVertical;
    this.dateContaner = dateContaner;
    this.line = line;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received; no new view is made.
    return rootView;
  }

  @NonNull
  public static PopDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params. The caller must add it
    // somewhere before it can show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_date_picker, parent, false);
    // The inflater was told not to attach, so adding happens only here. A null parent with a true
    // flag fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // The block can only be left by the return or by a break. Falling past it means some lookup
    // came back null.
    missingId: {
      id = R.id.calendar_picker_body_vertical;
      // The generic lookup casts to the assigned type. A view with this ID but of another class
      // raises ClassCastException here rather than null.
      DateWheelLayout calendarPickerBodyVertical = ViewBindings.findChildViewById(rootView, id);
      if (calendarPickerBodyVertical == null) {
        break missingId;
      }

      id = R.id.date_contaner;
      RelativeLayout dateContaner = ViewBindings.findChildViewById(rootView, id);
      if (dateContaner == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      return new PopDatePickerBinding((ConstraintLayout) rootView, calendarPickerBodyVertical,
          dateContaner, line, tvClose, tvConfirm);
    }
    // getResourceName turns the int ID back into its package:type/entry form so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
