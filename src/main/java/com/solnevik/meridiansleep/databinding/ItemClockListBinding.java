/*
 * Binds the item_clock_list layout to its ConstraintLayout root and four FTextView children.
 * Either inflate method inflates the layout without letting the inflater attach it, optionally
 * adds it to parent, and passes the root to bind. bind finds the four children by id in field
 * order and builds the binding only when all are present; the first missing one ends the search
 * with a NullPointerException naming its id.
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

public final class ItemClockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FTextView tvContent;

  @NonNull
  public final FTextView tvTime;

  @NonNull
  public final FTextView tvTimeDesc;

  @NonNull
  public final FTextView tvTimeSub;

  /**
   * Private, so bind is the only way to get an instance and every view passed here has already
   * passed its null check.
   */
  private ItemClockListBinding(@NonNull ConstraintLayout rootView, @NonNull FTextView tvContent,
      @NonNull FTextView tvTime, @NonNull FTextView tvTimeDesc, @NonNull FTextView tvTimeSub) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTimeDesc = tvTimeDesc;
    this.tvTimeSub = tvTimeSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params suited to
    // parent and still returns the item's own root rather than parent.
    View root = inflater.inflate(R.layout.item_clock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order matters only for the error: if tv_time and tv_time_sub are both absent, the
      // second lookup fails first and the message names tv_time.
      id = R.id.tv_content;
      FTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      FTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_desc;
      FTextView tvTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDesc == null) {
        break missingId;
      }

      id = R.id.tv_time_sub;
      FTextView tvTimeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSub == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the ConstraintLayout cast can still throw
      // ClassCastException for a root of another type.
      return new ItemClockListBinding((ConstraintLayout) rootView, tvContent, tvTime, tvTimeDesc,
          tvTimeSub);
    }
    // id still holds the failing lookup's value because each break leaves the block right after
    // that id was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
