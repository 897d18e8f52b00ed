/*
 * Binds the item_personal_file_body layout to a holder of seven typed child views plus the root.
 * inflate builds the tree and hands it to bind. bind looks up iv_blur, iv_unlock, line_space,
 * ll_blur, ll_content, tv_title and tv_value in that order, and throws NullPointerException naming
 * the first id not found. Unlike the music item bindings, the root is not also exposed as a public
 * field; callers reach it only through getRoot.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class ItemPersonalFileBodyBinding implements ViewBinding {
  /**
   * Set from the root cast to ConstraintLayout in bind; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final View lineSpace;

  @NonNull
  public final ConstraintLayout llBlur;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FTextView tvTitle;

  @NonNull
  public final FTextView tvValue;

  private ItemPersonalFileBodyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBlur,
      @NonNull ImageView ivUnlock, @NonNull View lineSpace, @NonNull ConstraintLayout llBlur,
      @NonNull LinearLayout llContent, @NonNull FTextView tvTitle, @NonNull FTextView tvValue) {
    this.rootView = rootView;
    this.ivBlur = ivBlur;
    this.ivUnlock = ivUnlock;
    this.lineSpace = lineSpace;
    this.llBlur = llBlur;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalFileBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalFileBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation receives the parent for layout params but does not attach. Attachment happens
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_personal_file_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalFileBodyBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // No cast of the root happens until construction, so a root of the wrong type is only detected
    // after all seven children are found.
    missingId: {
      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.line_space;
      // Declared as plain View, so any widget class carrying this id satisfies the check.
      View lineSpace = ViewBindings.findChildViewById(rootView, id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.ll_blur;
      // The result is cast to ConstraintLayout on assignment, and a view of another class under
      // ll_blur throws ClassCastException here.
      ConstraintLayout llBlur = ViewBindings.findChildViewById(rootView, id);
      if (llBlur == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // Must be a LinearLayout; a different class under ll_content fails at this assignment with
      // ClassCastException.
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      FTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // only at this step.
      return new ItemPersonalFileBodyBinding((ConstraintLayout) rootView, ivBlur, ivUnlock,
          lineSpace, llBlur, llContent, tvTitle, tvValue);
    }
    // getResourceName maps the saved id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
