/*
 * Wraps the item_sleep_report_habit layout, a ConstraintLayout root with two FTextViews. inflate
 * creates the view tree unattached, adds it to the parent only when asked, and passes the root to
 * bind. bind looks up tv_time and then tvTitle, and throws naming the first missing one.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemSleepReportHabitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FTextView tvTime;

  @NonNull
  public final FTextView tvTitle;

  private ItemSleepReportHabitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FTextView tvTime, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSleepReportHabitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSleepReportHabitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sleep_report_habit, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSleepReportHabitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_time;
      FTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This layout's title id is tvTitle rather than the tv_title used in other item layouts
      // here, so the lookup must keep that spelling.
      id = R.id.tvTitle;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemSleepReportHabitBinding((ConstraintLayout) rootView, tvTime, tvTitle);
    }
    // If tv_time is absent, the message names tv_time even when tvTitle is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
