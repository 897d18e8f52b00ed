/*
 * Binds the activity_report_sleep layout and exposes only its root. No child is looked up, so bind
 * just checks and casts the view it is given. The inflate overloads end in bind, as in the other
 * bindings.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnevik.meridiansleep.R;

public final class ActivityReportSleepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityReportSleepBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSleepBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference rootView, this check is what rejects null. Without it,
    // the cast below would accept null and produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a ConstraintLayout fails here with ClassCastException.
    return new ActivityReportSleepBinding((ConstraintLayout) rootView);
  }
}
