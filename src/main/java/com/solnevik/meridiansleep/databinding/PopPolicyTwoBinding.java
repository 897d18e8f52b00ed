/*
 * Binds the pop_policy_two layout: a ConstraintLayout root plus two ImageView and three FTextView
 * children. Both inflate overloads end in bind, which resolves the five children in the order the
 * fields are declared and is the only caller of the private constructor. The first missing child
 * stops it with a NullPointerException naming that child's resource.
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

public final class PopPolicyTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAgreeAndContinue;

  @NonNull
  public final ImageView ivDisagree;

  /**
   * Filled from R.id.tv_accept, the third lookup in bind.
   */
  @NonNull
  public final FTextView tvAccept;

  @NonNull
  public final FTextView tvContent;

  @NonNull
  public final FTextView tvTitle;

  private PopPolicyTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAgreeAndContinue, @NonNull ImageView ivDisagree,
      @NonNull FTextView tvAccept, @NonNull FTextView tvContent, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.ivDisagree = ivDisagree;
    this.tvAccept = tvAccept;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root cast in bind, typed ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPolicyTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches only afterwards, since inflating with attachToRoot true would
   * return parent, not the layout root bind needs; parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static PopPolicyTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_policy_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPolicyTwoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // Lookups run ivAgreeAndContinue, ivDisagree, tvAccept, tvContent, tvTitle; if only tvTitle is
    // absent, four views are found first and the message then names tv_title.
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

      id = R.id.tv_accept;
      FTextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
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

      // Runs only after all five views are found; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new PopPolicyTwoBinding((ConstraintLayout) rootView, ivAgreeAndContinue, ivDisagree,
          tvAccept, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
