/*
 * Binds the item_personal_file_viscera layout to a holder of seven typed children plus the root.
 * Compared with the body item, it adds iv_title_blur and drops line_space. inflate builds the tree
 * and passes its root to bind. bind resolves iv_blur, iv_title_blur, iv_unlock, ll_blur,
 * ll_content, tv_title and tv_value in that order and throws NullPointerException naming the first
 * absent id. The root is not repeated as a public field and is reached through getRoot.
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

public final class ItemPersonalFileVisceraBinding implements ViewBinding {
  /**
   * Set from the root cast to ConstraintLayout after all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBlur;

  @NonNull
  public final ImageView ivTitleBlur;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final ConstraintLayout llBlur;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FTextView tvTitle;

  @NonNull
  public final FTextView tvValue;

  private ItemPersonalFileVisceraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBlur, @NonNull ImageView ivTitleBlur, @NonNull ImageView ivUnlock,
      @NonNull ConstraintLayout llBlur, @NonNull LinearLayout llContent, @NonNull FTextView tvTitle,
      @NonNull FTextView tvValue) {
    this.rootView = rootView;
    this.ivBlur = ivBlur;
    this.ivTitleBlur = ivTitleBlur;
    this.ivUnlock = ivUnlock;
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
  public static ItemPersonalFileVisceraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalFileVisceraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by hand afterwards and only when
    // requested, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_personal_file_viscera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalFileVisceraBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // Checks run in declaration order. For example, a layout lacking both iv_title_blur and
    // tv_value reports iv_title_blur.
    missingId: {
      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_title_blur;
      // The view found is cast to ImageView on assignment, so another class under iv_title_blur
      // fails here with ClassCastException.
      ImageView ivTitleBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBlur == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.ll_blur;
      // A view under ll_blur that is not a ConstraintLayout throws ClassCastException at this
      // assignment.
      ConstraintLayout llBlur = ViewBindings.findChildViewById(rootView, id);
      if (llBlur == null) {
        break missingId;
      }

      id = R.id.ll_content;
      // Must be a LinearLayout, or this assignment throws ClassCastException.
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

      // The root is cast only here, so a root that is not a ConstraintLayout is caught after every
      // child lookup has passed.
      return new ItemPersonalFileVisceraBinding((ConstraintLayout) rootView, ivBlur, ivTitleBlur,
          ivUnlock, llBlur, llContent, tvTitle, tvValue);
    }
    // getResourceName maps the int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
