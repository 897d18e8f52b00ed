/*
 * Binds the pop_login_error layout: a ConstraintLayout root with one ImageView and two FTextView
 * children. inflate produces the tree and passes it to bind, which resolves the three children in
 * order. bind builds the binding only when all of them exist and otherwise throws naming the first
 * absent ID. Fields are final and public, so callers read them directly after binding.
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

public final class PopLoginErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here iv_agree_and_continue is an ImageView, while the same ID in pop_interrupt_exception is
   * bound as an FTextView. Each binding types the field from its own layout.
   */
  @NonNull
  public final ImageView ivAgreeAndContinue;

  @NonNull
  public final FTextView tvContent;

  @NonNull
  public final FTextView tvTitle;

  private PopLoginErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAgreeAndContinue, @NonNull FTextView tvContent,
      @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoginErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, the view joins parent only through the explicit addView when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pop_login_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLoginErrorBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null, and id holds that lookup's ID.
    missingId: {
      id = R.id.iv_agree_and_continue;
      // If this ID maps to a non-ImageView in the tree, the assignment throws ClassCastException
      // before the null check.
      ImageView ivAgreeAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAndContinue == null) {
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

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new PopLoginErrorBinding((ConstraintLayout) rootView, ivAgreeAndContinue, tvContent,
          tvTitle);
    }
    // Example: with iv_agree_and_continue present and tv_content absent, id is R.id.tv_content and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
