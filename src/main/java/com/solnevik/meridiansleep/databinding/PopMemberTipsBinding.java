/*
 * Binds the pop_member_tips layout, a ConstraintLayout root with cancel, confirm, message and
 * title FTextView children. The no-parent inflate delegates to the full overload, which inflates
 * detached, optionally attaches, then binds. bind looks each child up once by ID and throws on the
 * first one absent. Holding a binding thus guarantees all four references are non-null.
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

public final class PopMemberTipsBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; the binding never replaces it.
   */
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

  private PopMemberTipsBinding(@NonNull ConstraintLayout rootView, @NonNull FTextView tvCancel,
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
  public static PopMemberTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the result must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMemberTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at the inflater so that attaching happens only through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_member_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMemberTipsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first. A break from any step leaves id on the view that was not found.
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
      // The last check: reaching the constructor means all four lookups returned views.
      FTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws otherwise.
      return new PopMemberTipsBinding((ConstraintLayout) rootView, tvCancel, tvConfirm, tvMessage,
          tvTitle);
    }
    // Example: a tree holding only tv_cancel stops at the second lookup, so the message names
    // R.id.tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
