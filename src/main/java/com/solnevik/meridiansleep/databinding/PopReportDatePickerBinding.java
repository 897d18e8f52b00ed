/*
 * Binds the pop_report_date_picker layout, holding a DateWheelLayout, a RelativeLayout
 * dateContaner, a View named line, the ImageView tvClose and the FTextView tvConfirm under a
 * ConstraintLayout root. Either inflate overload builds the tree and passes its root to bind, the
 * only place the private constructor is called. bind checks the five children one at a time and
 * throws on the first one absent, so a binding never holds a null view.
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

public final class PopReportDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The date wheel widget, found from R.id.calendar_picker_body_vertical.
   */
  @NonNull
  public final DateWheelLayout calendarPickerBodyVertical;

  @NonNull
  public final RelativeLayout dateContaner;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.line.
   */
  @NonNull
  public final View line;

  /**
   * An ImageView despite the tv prefix; bind assigns the view under R.id.tv_close to an ImageView
   * variable, so another view class there would fail with ClassCastException.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final FTextView tvConfirm;

  private PopReportDatePickerBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static PopReportDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReportDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_report_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReportDatePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // A break from any lookup leaves id holding that lookup's id; for example, if date_contaner is
    // missing, the calendar wheel was found first and the error names date_contaner.
    missingId: {
      id = R.id.calendar_picker_body_vertical;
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

      return new PopReportDatePickerBinding((ConstraintLayout) rootView,
          calendarPickerBodyVertical, dateContaner, line, tvClose, tvConfirm);
    }
    // getResourceName converts that numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
