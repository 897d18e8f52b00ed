/*
 * Binds the item_personal_file_health layout to a holder of six typed children plus the root. It
 * checks the same ids as the body item except tv_title. inflate builds the tree, optionally
 * attaches it, and calls bind. bind resolves iv_blur, iv_unlock, line_space, ll_blur, ll_content
 * and tv_value in that order, and throws on the first one missing. Once constructed, all fields
 * refer to views in that single root.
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

public final class ItemPersonalFileHealthBinding implements ViewBinding {
  /**
   * Receives the root cast to ConstraintLayout at construction; getRoot is the only way to read
   * it.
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
  public final FTextView tvValue;

  private ItemPersonalFileHealthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBlur, @NonNull ImageView ivUnlock, @NonNull View lineSpace,
      @NonNull ConstraintLayout llBlur, @NonNull LinearLayout llContent,
      @NonNull FTextView tvValue) {
    this.rootView = rootView;
    this.ivBlur = ivBlur;
    this.ivUnlock = ivUnlock;
    this.lineSpace = lineSpace;
    this.llBlur = llBlur;
    this.llContent = llContent;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalFileHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalFileHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes layout params; attaching is deferred to the check below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_file_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalFileHealthBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // The root's type is not checked until the constructor call, after every child lookup has
    // succeeded.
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
      // Typed as plain View, so the id alone decides the match.
      View lineSpace = ViewBindings.findChildViewById(rootView, id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.ll_blur;
      // The returned view is cast to ConstraintLayout on assignment, so a mismatched class under
      // ll_blur throws ClassCastException here.
      ConstraintLayout llBlur = ViewBindings.findChildViewById(rootView, id);
      if (llBlur == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_value;
      FTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast of the root happens here, so a root that is not a ConstraintLayout fails only
      // once all six children were found.
      return new ItemPersonalFileHealthBinding((ConstraintLayout) rootView, ivBlur, ivUnlock,
          lineSpace, llBlur, llContent, tvValue);
    }
    // getResourceName converts the failing id to its full name so the exception identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
