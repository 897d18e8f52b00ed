/*
 * Binds the pop_write_off layout: inflate builds it, and bind resolves four FTextViews (tv_cancel,
 * tv_confirm, tv_message and tv_title) under the ConstraintLayout root, which the private
 * constructor then stores. Callers reach those views through the final public fields and display
 * getRoot.
 */
package com.solnevik.meridiansleep.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.meridiansleep.R;
import com.solnevik.meridiansleep.view.FTextView;

public final class PopWriteOffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FTextView tvCancel;

  @NonNull
  public final FTextView tvConfirm;

  @NonNull
  public final FTextView tvMessage;

  @NonNull
  public final FTextView tvTitle;

  /**
   * Private, so an instance exists only through bind, after all four views were found.
   */
  private PopWriteOffBinding(@NonNull ConstraintLayout rootView, @NonNull FTextView tvCancel,
      @NonNull FTextView tvConfirm, @NonNull FTextView tvMessage, @NonNull FTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned View is the layout root; parent contributes layout params
    // only and, if attachToParent is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.pop_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWriteOffBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // All four ids refer to FTextViews, checked in the order cancel, confirm, message, title; with
    // tv_message and tv_title both absent, the message names tv_message.
    missingId: {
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new PopWriteOffBinding((ConstraintLayout) rootView, tvCancel, tvConfirm, tvMessage,
          tvTitle);
    }
    // The failing id becomes its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
