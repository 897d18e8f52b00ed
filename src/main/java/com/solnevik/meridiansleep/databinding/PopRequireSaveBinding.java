/*
 * Binds the pop_require_save layout: a ConstraintLayout root with ImageView ivConfirm and
 * FTextViews tvMessage and tvTitle. The inflate overloads hand their inflated root to bind. bind
 * looks the three children up in that order, throws on the first missing one, and otherwise calls
 * the private constructor with all of them.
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

public final class PopRequireSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.iv_confirm, the first lookup in bind.
   */
  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final FTextView tvMessage;

  @NonNull
  public final FTextView tvTitle;

  private PopRequireSaveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivConfirm,
      @NonNull FTextView tvMessage, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.ivConfirm = ivConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRequireSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so bind receives the layout root rather than parent, then
   * attaches only when asked; attachToParent true with a null parent throws NullPointerException
   * at addView.
   */
  @NonNull
  public static PopRequireSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_require_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRequireSaveBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // For example, with iv_confirm present and tv_message missing, id still holds R.id.tv_message
    // at the break, and that name reaches the exception.
    missingId: {
      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      FTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all three views found; rootView must be a ConstraintLayout for the cast.
      return new PopRequireSaveBinding((ConstraintLayout) rootView, ivConfirm, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
