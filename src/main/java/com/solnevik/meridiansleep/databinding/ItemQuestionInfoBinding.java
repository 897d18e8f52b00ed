/*
 * Wraps the item_question_info layout, which has a ConstraintLayout root, an ImageView and an
 * FTextView. inflate builds the view tree unattached, optionally adds it to the parent, and hands
 * the root to bind. bind checks the two child ids in turn and throws, naming the first one not
 * found.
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

public final class ItemQuestionInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final FTextView tvTitle;

  private ItemQuestionInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivFlag, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivFlag = ivFlag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_question_info, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // container is the root view itself rather than a looked-up child, so it cannot be missing
      // and holds the same object as rootView. A root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemQuestionInfoBinding((ConstraintLayout) rootView, container, ivFlag, tvTitle);
    }
    // This line is reached only through a break, so id holds iv_flag or tv_title, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
