/*
 * Binds the pop_exit_member layout: a ConstraintLayout root holding one ImageView and two
 * FTextView children. Either inflate overload produces the tree and hands it to bind. bind checks
 * the three children in order and either returns a complete binding or throws naming the missing
 * ID. The public final fields are fixed at construction and point at the same view objects for the
 * binding's lifetime.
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

public final class PopExitMemberBinding implements ViewBinding {
  /**
   * Exposed only via getRoot, the single accessor the ViewBinding interface defines.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final FTextView tvCancel;

  @NonNull
  public final FTextView tvConfirm;

  private PopExitMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull FTextView tvCancel, @NonNull FTextView tvConfirm) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopExitMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopExitMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at the inflater so that attaching is done in one place below, only
    // when attachToParent is true; that path requires parent to be non-null.
    View root = inflater.inflate(R.layout.pop_exit_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopExitMemberBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out with id still set to the ID just searched.
    missingId: {
      id = R.id.iv_image;
      // The first lookup is the image. If it is missing, neither FTextView is searched.
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      FTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      FTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast succeeds only when rootView is a ConstraintLayout.
      return new PopExitMemberBinding((ConstraintLayout) rootView, ivImage, tvCancel, tvConfirm);
    }
    // Reached only after a break, so id is always the failing one. Example: a tree with iv_image
    // and tv_cancel but no tv_confirm reports R.id.tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
