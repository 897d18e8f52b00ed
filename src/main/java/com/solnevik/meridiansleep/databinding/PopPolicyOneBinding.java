/*
 * Binds the pop_policy_one layout: a ConstraintLayout root with two ImageView children and two
 * FTextView children. inflate builds the tree and passes the root to bind. bind checks the four
 * children in declaration order and throws on the first that is missing, so callers of either
 * inflate or bind get a binding with every field set or none at all.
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

public final class PopPolicyOneBinding implements ViewBinding {
  /**
   * Exposed through getRoot as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAgreeAndContinue;

  @NonNull
  public final ImageView ivDisagree;

  @NonNull
  public final FTextView tvContent;

  @NonNull
  public final FTextView tvTitle;

  /**
   * Private; bind is the only caller, so its arguments have already been null-checked.
   */
  private PopPolicyOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAgreeAndContinue, @NonNull ImageView ivDisagree,
      @NonNull FTextView tvContent, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.ivDisagree = ivDisagree;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays detached and gets no layout params from a parent.
   */
  @NonNull
  public static PopPolicyOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPolicyOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_policy_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPolicyOneBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // If ivAgreeAndContinue and ivDisagree are found but tvContent is missing, id is left as
    // R.id.tv_content when the break happens, so the exception names tv_content.
    missingId: {
      id = R.id.iv_agree_and_continue;
      ImageView ivAgreeAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAndContinue == null) {
        break missingId;
      }

      id = R.id.iv_disagree;
      ImageView ivDisagree = ViewBindings.findChildViewById(rootView, id);
      if (ivDisagree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      FTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopPolicyOneBinding((ConstraintLayout) rootView, ivAgreeAndContinue, ivDisagree,
          tvContent, tvTitle);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
