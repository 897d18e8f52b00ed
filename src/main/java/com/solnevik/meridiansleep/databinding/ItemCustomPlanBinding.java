/*
 * Inflates or wraps the item_custom_plan layout and keeps typed references to its ConstraintLayout
 * root, one ImageView and three FTextView children. Both inflate overloads end in bind, which
 * finds each child by id in order. It builds the holder once all are found, and otherwise throws
 * naming the first id not found.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemCustomPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final FTextView tvContent;

  @NonNull
  public final FTextView tvTime;

  @NonNull
  public final FTextView tvTitle;

  /**
   * Private, so an instance exists only once bind has found every view; the fields are then fixed.
   */
  private ItemCustomPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlag,
      @NonNull FTextView tvContent, @NonNull FTextView tvTime, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching; the parent, if given, still supplies the root's
    // layout params, and the attach happens by hand below.
    View root = inflater.inflate(R.layout.item_custom_plan, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ItemCustomPlanBinding((ConstraintLayout) rootView, ivFlag, tvContent, tvTime,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
