/*
 * Inflates or wraps the pop_confirm layout and keeps typed handles to its root ConstraintLayout
 * and four FTextView children. Both inflate overloads end in bind, which finds each child by ID
 * once and throws if any is absent. A built instance therefore has every field set. Callers place
 * getRoot in a window or container and set text or listeners through the public fields.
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

public final class PopConfirmBinding implements ViewBinding {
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

  private PopConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull FTextView tvCancel,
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
  public static PopConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attach set to false lets it build layout params from
    // that parent without adding the view. Adding is done by hand just below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this labeled block thus
    // leaves id naming the first view not found.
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

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new PopConfirmBinding((ConstraintLayout) rootView, tvCancel, tvConfirm, tvMessage,
          tvTitle);
    }
    // Example: if tv_cancel and tv_confirm resolve but tv_message does not, id still holds
    // R.id.tv_message, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
